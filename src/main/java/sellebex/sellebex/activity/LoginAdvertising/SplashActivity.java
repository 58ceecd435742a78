/*
 * Shows a launch image and decides whether the next screen is the guide or the main screen.
 * onCreate fires two independent POSTs. One loads the first typeId 30 image into the welcome view,
 * and the other fetches the app configuration's showWelcome value. A changed value is saved and
 * opens GuideActivity, while an unchanged value, a failed request or an error reply leads to
 * startMainLater, which opens MainActivity after 2000 ms. A touch skips the wait through mIsSkip,
 * and onDestroy clears pending handler callbacks.
 */
package sellebex.sellebex.Activity.LoginAdvertising;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Entity.HomeCourseEntity;
import sellebex.sellebex.activity.MainActivity;
import sellebex.sellebex.R;
import sellebex.sellebex.Server.SessionManager;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏界面显示
 */
public class SplashActivity extends Activity {

    private boolean success;
    /**
     * Created in onCreate and used to log out when the server reports tokenError.
     */
    private SessionManager sessionManager;
    /**
     * Main-thread handler that carries the delayed jump. Its queue is cleared in onDestroy, so the
     * jump cannot fire after the activity is gone.
     */
    private Handler handler = new Handler();
    /**
     * Set by the first touch, which has already started MainActivity. The delayed runnable checks
     * it so startMain does not run a second time.
     */
    private boolean mIsSkip = false;

    /**
     * Compares the server's showWelcome string with the stored one. For example, stored 1 and
     * server 2: the 2 is saved and the guide opens once, then the next launch sees 2 against 2 and
     * goes to main. Network errors and parse errors also end in the delayed jump.
     */
    private void isShowWelcome() {
        OkHttpUtils
                .post()
                .url(Constants.MAIN_URL + "/webapp/websiteProfile/info?type=appConfig")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "是否显示欢迎页连接失败=" + e);
                        startMainLater();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response==" + response);
                        try {
                            JSONObject result = new JSONObject(response);
                            success = result.getBoolean("success");
                            String message = result.getString("message");
                            if (success) {
                                JSONObject entity = result.getJSONObject("entity");
                                String showWelcome = entity.getString("showWelcome");
                                Log.e("TAG", "success=" + showWelcome);
                                if (!TextUtils.equals(PrefUtils.getString(SplashActivity.this, "showWelcome"), showWelcome)){
                                    PrefUtils.putString(SplashActivity.this, "showWelcome", showWelcome);
                                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                   startMainLater();
                                }
                            } else {
                                ToastUtils.showToast(SplashActivity.this, message);
                                // A missing tokenValidateInfo throws JSONException. The catch
                                // below turns it into the same delayed jump.
                                String tokenValidateInfo = result.getString("tokenValidateInfo");
                                if ("tokenError".equals(tokenValidateInfo)) {
                                    sessionManager.logout();
                                }
                                startMainLater();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            startMainLater();
                        }
                    }
                });
    }

    /**
     * 启动页图片
     */
    private void getPic(final ImageView iv_welcome) {
        OkHttpUtils//
                .post()//
                .url(Constants.MAIN_URL + "/webapp/websiteImages?typeId=30")//
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "欢迎页=获取图片联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            boolean success = result.getBoolean("success");
                            String message = result.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                HomeCourseEntity imagesEntity = gson.fromJson(response, HomeCourseEntity.class);
                                List<HomeCourseEntity.EntityBean> images = imagesEntity.getEntity();
                                if (images == null || images.isEmpty()) return;
                                String imagePath = images.get(0).getImagesUrl();
                                String url = Constants.MAIN_URL + imagePath;
                                if (Util.isOnMainThread()) {
                                    Glide
                                            .with(SplashActivity.this)
                                            .load(url)
                                            .into(iv_welcome);
                                }

                            } else {
                                ToastUtils.showToast(SplashActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 两秒后进入主页（点过屏幕则已进入）；取不到配置时也是如此
     */
    private void startMainLater() {
        // The flag is checked when the delay ends, so a touch during the two seconds makes this
        // runnable do nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsSkip) {
                    startMain();
                }
            }
        }, 2000);
    }

    /**
     * Finishing after the start keeps back from returning to the splash screen.
     */
    private void startMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView iv_welcome = findViewById(R.id.iv_welcome);
        sessionManager = new SessionManager(SplashActivity.this, 0);

        Log.e("TAG", "isStartMain==" + PrefUtils.getBoolean(SplashActivity.this, "start_main"));
        // Both requests run in parallel, so the configuration reply may move on before the image
        // has loaded.
        getPic(iv_welcome);
        isShowWelcome();
    }

    @Override
    protected void onDestroy() {
        // 移除消息队列中所有未执行的消息
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch starts MainActivity. Later touches find mIsSkip already set, and
        // every touch still reaches the default handling.
        if (!this.mIsSkip) {
            this.mIsSkip = true;
            startMain();
        }
        return super.onTouchEvent(event);
    }
}
