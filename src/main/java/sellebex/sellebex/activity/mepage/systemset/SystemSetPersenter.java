/*
 * Fetches the site profile through Retrofit, reads the Android version and download path from its
 * "entity" object, compares that version with the installed one and reports the result to the
 * view. First must run before checkVersion. The request's subscription is kept so detachView can
 * cancel it.
 */
package sellebex.sellebex.activity.mepage.systemset;

import android.app.Activity;

import com.google.gson.Gson;

import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.mvp.BasePresenterImpl;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class SystemSetPersenter extends BasePresenterImpl<SystemSetContract.View> implements SystemSetContract.Persenter {
    private SystemSetInterface systemSetInterface;
    private Subscription checkVersionSubscription;

    @Override
    public void First() {
        // checkVersion calls this field, so First has to be called beforehand; the activity does
        // this in initData.
        systemSetInterface = RetrofitManager.getInstace().create(SystemSetInterface.class);
    }

    @Override
    public void checkVersion(final Activity activity,String type) {
        checkVersionSubscription = observe(systemSetInterface.checkVersion(type))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object object) {
                        // The body arrives as an untyped Object; turning it back into JSON lets
                        // org.json read the nested "entity" fields.
                        String json = new Gson().toJson(object);
                        String android_version;
                        String android_downUrl;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonentity = jsonObject.getJSONObject("entity");
                            android_version = jsonentity.getString("android_version");
                            android_downUrl = jsonentity.getString("android_downUrl");
                            // The comparison result is passed through unchanged; the activity
                            // treats -1 as "update available".
                            int compareVersion = Utils.compareVersion(Utils.getVersionName(activity), android_version);
                            // The returned path is relative and is joined to MAIN_URL to make the
                            // download address.
                            mView.updataVersion(compareVersion,Constants.MAIN_URL+android_downUrl);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private interface SystemSetInterface{
        @POST("/webapp/websiteProfile/info")
        Observable<Object> checkVersion(@Query("type") String type);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling an unfinished request stops onNext from calling mView after the view has
        // detached.
        if (checkVersionSubscription != null && !checkVersionSubscription.isUnsubscribed()) {
            checkVersionSubscription.unsubscribe();
        }
    }
}
