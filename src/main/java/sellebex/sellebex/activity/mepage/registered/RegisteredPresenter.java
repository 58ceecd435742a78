/*
 * Issues the three sign-up requests through a Retrofit interface created in `Frist`. Each request
 * carries `token` and `tokenTime` from `Constants`, and each is wrapped by the inherited `observe`
 * before subscribing. The switch and send-code responses are untyped, so they are re-serialized
 * with Gson for JSON parsing. Registration yields a typed `LoginEntity` whose user goes to the
 * view. Each `Subscription` is stored so that `detachView` can cancel pending requests.
 */
package sellebex.sellebex.activity.mepage.registered;

import android.util.Log;

import com.google.gson.Gson;

import sellebex.sellebex.entity.LoginEntity;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class RegisteredPresenter extends BasePresenterImpl<RegisteredContract.View>
        implements RegisteredContract.Presenter {

    RegisteredInterface registeredInterface;
    /**
     * Each field holds only the latest subscription for its request, so calling a method again
     * overwrites it and `detachView` cancels only the most recent one.
     */
    private Subscription getPermissionSubscription, sendValidationSubscription, registeredSubscription;

    @Override
    public void Frist() {
        registeredInterface = RetrofitManager.getInstace().create(RegisteredInterface.class);
    }

    @Override
    public void getPermission() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("type", "registerController");
        getPermissionSubscription = observe(registeredInterface.getPermission(map))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the view gets no callback, so its switches
                        // stay null and every input stays visible and optional.
                        Log.e("TAG", "onError:联网获取注册开关联网失败=" + e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The body arrives as an untyped object, so it is turned back into a JSON
                        // string for the view's `JSONObject` parsing.
                        String json = new Gson().toJson(o);
                        mView.returnPermisson(json);
                    }
                });


    }

    @Override
    public void sendValidation(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("mobile", phone);

        sendValidationSubscription = observe(registeredInterface.sendValidation(map)
        ).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "发送验证码失败==" + e);
            }

            @Override
            public void onNext(Object o) {
                String json = new Gson().toJson(o);
                Log.e("TAG", "onResponse: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    // Only a reported success reaches `countDown`. A server refusal shows the
                    // server's message instead, and a malformed reply is just printed, so no
                    // countdown starts.
                    if (isSuccess) {
                        mView.countDown(message);
                    } else {
                        Utils.setToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void Registered(String userName, String mobile, String email,
                           String password, String newPassword, String mobileCode) {

        // These go out as form fields; unlike the other two requests, the values travel in the
        // body rather than the query string.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("userName", userName);
        map.put("email", email);
        map.put("password", password);
        map.put("mobile", mobile);
        map.put("mobileCode", mobileCode);


        registeredSubscription = observe(registeredInterface.Registered(map)
        ).subscribe(new Subscriber<LoginEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport or conversion failures show a fixed failure toast, while a server-side
                // refusal shows the server's own message below.
                Log.e("TAG", "发送注册失败==" + e);
                Utils.setToast("注册失败");
            }

            @Override
            public void onNext(LoginEntity mLoginEntity) {
                // On success only the nested user is passed on; the view does the caching and the
                // closing.
                if (mLoginEntity.isSuccess()) {
                    LoginEntity.EntityBean.UserBean user = mLoginEntity.getEntity().getUser();
                    mView.registeredOnNext(user);

                } else {
                    Utils.setToast(mLoginEntity.getMessage());
                }
            }
        });


    }

    private interface RegisteredInterface {

        @POST("/webapp/websiteProfile/info")
        Observable<Object> getPermission(@QueryMap HashMap<String, String> map);

        @POST("/webapp/sendPhoneRegister")
        Observable<Object> sendValidation(@QueryMap HashMap<String, String> map);

        @FormUrlEncoded
        @POST("/webapp/createuser")
        Observable<LoginEntity> Registered(@FieldMap HashMap<String, String> map);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null checks cover requests that were never started, and the `isUnsubscribed` check
        // skips ones that already finished or were cancelled.
        if (getPermissionSubscription != null && !getPermissionSubscription.isUnsubscribed()) {
            getPermissionSubscription.unsubscribe();
        }
        if (sendValidationSubscription != null && !sendValidationSubscription.isUnsubscribed()) {
            sendValidationSubscription.unsubscribe();
        }
        if (registeredSubscription != null && !registeredSubscription.isUnsubscribed()) {
            registeredSubscription.unsubscribe();
        }
    }


}
