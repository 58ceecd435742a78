/*
 * Sends the login screen's requests and turns the replies into saved session state. Frist must run
 * first, because it builds loginPageInterface, which login and getNetSubmit both use. login posts
 * account and password, and parseData stores the user, connects the socket, posts a LOGIN event
 * and finishes the activity. Third-party logins reach getNetSubmit directly from the activity or,
 * for QQ, through onCompleteUnionid. The server then reports either an unbound profile, which
 * leads to BundingLoginActivity, or a bound user, who is stored. detachView cancels the pending
 * subscriptions.
 */
package sellebex.sellebex.activity.mepage.loginpage;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.wechat.friends.Wechat;

import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.activity.mepage.bundinglogin.BundingLoginActivity;
import sellebex.sellebex.entity.LoginEntity;
import sellebex.sellebex.http.HttpCommonInterceptor;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class LoginPagePresenter extends BasePresenterImpl<LoginPageContract.View> implements LoginPageContract.Presenter {
    /**
     * Kept so detachView can cancel an in-flight request; each new call overwrites the field
     * without cancelling the previous subscription.
     */
    private Subscription loginSubscription;
    private Subscription getNetSubmitSubscription;
    LoginPageInterface loginPageInterface;
    private final String TAG = "URL";

    /**
     * Paths are relative to the base URL of the Retrofit instance that creates this interface.
     * login sends its map as a form body and getNetSubmit sends its map as query parameters.
     */
    private interface LoginPageInterface {
        @FormUrlEncoded
        @POST("/webapp/login")
        Observable<LoginEntity> login(@FieldMap HashMap<String, String> loginBeanHashMap);

        //验证是否注册
        @POST("/webapp/thirdLogin/return")
        Observable<LoginEntity> getNetSubmit(@QueryMap HashMap<String, String> loginBeanHashMap);

        /**
         * Used only through the separate Retrofit built in onCompleteUnionid, posting two form
         * fields to that base URL's root and returning the raw reply as a Call.
         */
        @FormUrlEncoded
        @POST("/")
        Call<String> onCompleteUnionid(@Field("access_token") String accessToken, @Field("unionid") String unionid);
    }

    @Override
    public void Frist() {
        // Has to run before login or getNetSubmit, since both dereference loginPageInterface.
        loginPageInterface = RetrofitManager.getInstace().create(LoginPageInterface.class);
    }

    /**
     * 检查qq登录是否已经注册过了
     */
    @Override
    public void onCompleteUnionid(final LoginPageActivity activity, final String access_token, final String platformDbUserName, final String platformDbUserId, final String platformDbUserIcon, final String platformName) {
        Log.e("TAG", "onCompleteUnionid: =======我现在在这里！！");
        // A dedicated client is built on each call, with a 5 s connect timeout, 10 s write and
        // read timeouts, and appUuid and osName headers, because this request needs its own base
        // URL.
        OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        okHttp.connectTimeout(5, TimeUnit.SECONDS);
        okHttp.writeTimeout(10, TimeUnit.SECONDS);
        okHttp.readTimeout(10, TimeUnit.SECONDS);
        okHttp.addInterceptor(new HttpCommonInterceptor.Builder()
                .addHeaderParams("appUuid", Build.SERIAL)
                .addHeaderParams("osName", "android")
                .build());

        Retrofit qqRetrofit = new Retrofit.Builder()
                .client(okHttp.build())//okhttp
                .baseUrl("https://graph.qq.com/oauth2.0/me/")
                .addConverterFactory(GsonConverterFactory.create())//Gson 转化
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //rx转化
                .build();
        LoginPageInterface myLoginPageInterface = qqRetrofit.create(LoginPageInterface.class);

        Call<String> unionidCall = myLoginPageInterface.onCompleteUnionid(access_token, String.valueOf(1));
        unionidCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply is not read as JSON directly. The text from the first "{" through the
                // first "}" of response.toString() is parsed. For example, x{"unionid":"ab"}y
                // yields {"unionid":"ab"} and unionid "ab".
                String result = response.toString();
                Log.e("TAG", "onResponse: " + result);
                String unionid = "";
                try {
                    String substring = result.substring(result.indexOf("{"), result.indexOf("}") + 1);
                    Log.i("TAG", "onResponse: substring===" + substring);
                    JSONObject jsonObject = new JSONObject(substring);
                    unionid = jsonObject.getString("unionid");
                    Log.i("TAG", "onResponse: unionid==" + unionid);
                    // Each handled outcome ends in getNetSubmit: a non-empty unionid becomes
                    // loginValue, while an empty value, a JSON failure or a network failure falls
                    // back to platformDbUserId.
                    if (!TextUtils.isEmpty(unionid)) {
                        getNetSubmit(activity, platformDbUserName, unionid, platformDbUserIcon, platformName);
                    } else {
                        getNetSubmit(activity, platformDbUserName, platformDbUserId, platformDbUserIcon, platformName);
                    }
                } catch (JSONException e) {
                    getNetSubmit(activity, platformDbUserName, platformDbUserId, platformDbUserIcon, platformName);
                    Log.e("TAG", "联合登录数据解析失败：" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("TAG", "onError: ===qq联合" + t.getLocalizedMessage());
                getNetSubmit(activity, platformDbUserName, platformDbUserId, platformDbUserIcon, platformName);
            }
        });

    }

    @Override
    public void login(final LoginPageActivity activity, final String account, String password) {
        // The dialog is closed both on error and on a reply; parseData then decides what the reply
        // means.
        mView.showProgressDialog();

        HashMap<String, String> loginBeanHashMap = new HashMap<>();

        loginBeanHashMap.put("token", Constants.getToken());
        loginBeanHashMap.put("tokenTime", Constants.getTime());
        loginBeanHashMap.put("account", account);
        loginBeanHashMap.put("password", password);
        loginSubscription = observe(loginPageInterface.login(loginBeanHashMap)).subscribe(new Observer<LoginEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "登录页面有错误==" + e);
                mView.exitProgressDialog();
                Utils.setToast("登录失败");

            }

            @Override
            public void onNext(final LoginEntity loginEntity) {
                mView.exitProgressDialog();
                parseData(activity, loginEntity, account);
            }
        });
    }

    /**
     * Only a success reply changes state. It stores the user id in Constants.ID and SPCacheUtils,
     * along with the name, icon, last system time and the account used, which the activity later
     * shows as the hint. String.valueOf turns a null name or icon into the text "null". On failure
     * the server message is shown and the activity stays open.
     */
    private void parseData(LoginPageActivity activity, LoginEntity loginEntity, String account) {
        if (loginEntity.isSuccess()) {
            LoginEntity.EntityBean userBean = loginEntity.getEntity();
            Constants.ID = userBean.getUserId();
            SPCacheUtils.putInt(activity, "user_id", userBean.getUserId());
            SPCacheUtils.putString(activity, "user_name", String.valueOf(userBean.getDisplayName()));
            SPCacheUtils.putString(activity, "user_icon", String.valueOf(userBean.getPicImg()));
            SPCacheUtils.putString(activity, "user_last_system_time", userBean.getLastSystemTime());
            SPCacheUtils.putString(activity, "user_last_time", account);
            //实现socket注册
            MyAppliction.connectSocket(userBean.getUserId());

            // Posted sticky, so a subscriber that registers after this activity has finished still
            // receives it.
            EventBus.getDefault().postSticky(new EventMessage(Constants.LOGIN, "Login"));
            Utils.hideSoftInput(activity);
            activity.finish();

        } else {
            Utils.setToast(loginEntity.getMessage());
        }
    }

    public void getNetSubmit(final LoginPageActivity activity, final String userName, String loginValue, String avatorPath, String profileType) {

        // Wechat.NAME is sent as "WEIXIN"; every other platform name is sent as ShareSDK reports
        // it.
        if (TextUtils.equals(profileType, Wechat.NAME)) {
            profileType = "WEIXIN";
        }
        HashMap<String, String> loginBeanHashMap = new HashMap<>();
        loginBeanHashMap.put("token", Constants.getToken());
        loginBeanHashMap.put("tokenTime", Constants.getTime());
        loginBeanHashMap.put("loginValue", loginValue);
        loginBeanHashMap.put("profileType", profileType);
        loginBeanHashMap.put("avator", avatorPath);
        loginBeanHashMap.put("name", userName);

        // profileType is reassigned above, so it is not effectively final; this copy lets the
        // anonymous Observer read it.
        final String finalProfileType = profileType;
        getNetSubmitSubscription = observe(loginPageInterface.getNetSubmit(loginBeanHashMap)).subscribe(new Observer<LoginEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                mView.errorMessage(e.getLocalizedMessage());
                Utils.setToast("登录失败");
            }

            @Override
            public void onNext(LoginEntity loginEntity) {
                Log.e("TAG", "===" + loginEntity);
                // On success the getIsBinding string decides. Exactly "false" means the profile is
                // not yet linked, so the profile id, platform label, avatar and name go to
                // BundingLoginActivity; any other value is treated as bound.
                if (loginEntity.isSuccess()) {
                    //登录或注册成功
                    if (loginEntity.getEntity().getIsBinding().equals("false")) {
                        //第一次进来

                        int userProfileId = loginEntity.getEntity().getUserProfileId();
                        Intent intent = new Intent();
                        intent.setClass(activity, BundingLoginActivity.class);
                        intent.putExtra("userProfileId", String.valueOf(userProfileId));
                        intent.putExtra("name", finalProfileType);
                        intent.putExtra("userIcon", loginEntity.getEntity().getUserProfileAvatar());
                        intent.putExtra("userName", userName);
                        activity.startActivity(intent);
                        // errorMessage("") is how the presenter closes the activity's dialog; the
                        // text itself is ignored.
                        mView.errorMessage("");
                        activity.finish();
                    } else {
                        //已经绑定过了
                        LoginEntity.EntityBean.UserBean userBean = loginEntity.getEntity().getUser();
                        Constants.ID = userBean.getUserId();
                        SPCacheUtils.putInt(activity, "user_id", userBean.getUserId());
                        SPCacheUtils.putString(activity, "user_name", String.valueOf(userBean.getDisplayName()));
                        SPCacheUtils.putString(activity, "user_icon", String.valueOf(userBean.getPicImg()));
                        //实现socket上线
                        MyAppliction.connectSocket(userBean.getUserId());

                        EventBus.getDefault().post(new EventMessage(Constants.LOGIN, "Login"));
                        mView.errorMessage("");
                        activity.finish();

                    }

                } else {
                    mView.errorMessage("");
                    Utils.setToast(loginEntity.getMessage());
                }
            }
        });

    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels whichever of the two latest requests is still running, so their callbacks do not
        // reach mView or an activity after detaching.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (getNetSubmitSubscription != null && !getNetSubmitSubscription.isUnsubscribed()) {
            getNetSubmitSubscription.unsubscribe();
        }
    }

}
