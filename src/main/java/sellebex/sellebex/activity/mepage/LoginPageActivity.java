/*
 * Lets a user sign in either with account and password or through Sina Weibo, WeChat or QQ using
 * ShareSDK. onCreate binds the views and prefills the last account and avatar from PrefUtils;
 * clicks arrive in onViewClicked, which either validates and posts a password login or starts a
 * platform login with this activity as the listener. The platform callbacks show an error on
 * failure or cancel, or pass the platform's user data to thirdPartyLogin, which posts it to the
 * server and then opens BundingLoginActivity for an unbound account or stores the user. Both
 * successful paths write user_id, user_name, user_icon and user_last_time, set Constants.ID, post
 * a Login EventMessage on EventBus and finish the screen.
 */
package sellebex.sellebex.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.entity.LoginEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.bundinglogin.BundingLoginActivity;
import sellebex.sellebex.activity.mepage.forgetpwd.ForgetPwdActivity;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener so it can be handed to each ShareSDK platform and receive its
 * result; the callbacks wrap their UI work in runOnUiThread.
 */
public class LoginPageActivity extends AppCompatActivity implements PlatformActionListener {

    /**
     * Filled by ButterKnife.bind(this) in onCreate; they must stay non-private for the binding
     * class to assign them.
     */
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_forget_pwd)
    RelativeLayout LlForgetPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    //表示登录的实体类
    private LoginEntity.EntityBean entityBean;
    //表示用户名和密码
    private String userName;
    /**
     * Set from the trimmed input fields by attemptLogin; userName is later saved as user_last_time
     * on either successful path.
     */
    private String password;
    //表示要跳转的Intent
    private Intent returnIntent = new Intent();
    //等待提示框
    private ProgressDialog progressDialog;
    //qq登录
    private Platform qqPlatform;
    //微信登录
    private Platform wechatPlatform;
    //微博登录
    private Platform sinaWeiboPlatform;

    /**
     * ButterKnife.bind must come before the uses of etUser and ivHead below, and ShareSDK.initSDK
     * before any getPlatform call in onViewClicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        // One dialog instance is shared by the three platform logins; it is shown on the click and
        // dismissed by onError, onCancel or the thirdPartyLogin reply.
        progressDialog = new ProgressDialog(LoginPageActivity.this);
        //获得曾经登录的名字，并且显示
        String lastAccount = PrefUtils.getString(this, "user_last_time");
        if (!TextUtils.isEmpty(lastAccount)) {
            etUser.setText(lastAccount);
        }
        //回显记住的用户的头像
        String iconUrl=PrefUtils.getString(this, "user_icon");
        // The saved icon is appended to Constants.MAIN_URL; head_img is shown while loading and if
        // the load fails.
        if(!TextUtils.isEmpty(iconUrl)){
            Glide.with(this).load(Constants.MAIN_URL+iconUrl).apply(new RequestOptions().placeholder(R.drawable.head_img).error(R.drawable.head_img)).into(ivHead);
        }

    }

    /**
     * Each case branches on the clicked view's id; these ids have to match the six the binding
     * class attaches listeners to.
     */
    @OnClick({R.id.ll_forget_pwd, R.id.bt_login, R.id.tv_registered, R.id.ll_weibo, R.id.ll_weixin, R.id.ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_forget_pwd:
                returnIntent.setClass(this, ForgetPwdActivity.class);
                startActivity(returnIntent);
                break;
            case R.id.bt_login:
                attemptLogin();
                break;
            case R.id.tv_registered:
                returnIntent.setClass(this, RegisteredActivity.class);
                startActivity(returnIntent);
                // Registering closes this screen, whereas the forgot-password screen opens on top
                // of it and leaves it on the back stack.
                finish();
                break;
            case R.id.ll_weibo:
                //新浪微博登录
                ToastUtils.showDialog(progressDialog);
                // Each platform case shows the progress dialog before starting, since the result
                // comes back later through the listener methods below.
                sinaWeiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaWeiboPlatform.setPlatformActionListener(this);
                sinaWeiboPlatform.SSOSetting(false);
                sinaWeiboPlatform.authorize();
                break;
            case R.id.ll_weixin:
                //微信登录
                ToastUtils.showDialog(progressDialog);
                wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                wechatPlatform.setPlatformActionListener(this);
                // Unlike the other two, WeChat is started with showUser(null), and a still-valid
                // authorization is then removed with removeAccount(true).
                wechatPlatform.showUser(null);
                if (wechatPlatform.isAuthValid()) {
                    wechatPlatform.removeAccount(true);
                }
                break;
            case R.id.ll_qq:
                //qq登录
                ToastUtils.showDialog(progressDialog);
                qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                qqPlatform.setPlatformActionListener(this);
                qqPlatform.authorize(); //第三方登录
                break;
        }
    }

    /**
     * 请求网络进行登录操作
     */
    private void attemptLogin() {
        // Both inputs are trimmed, so a password of only spaces counts as empty, and "pass12 "
        // becomes "pass12" (6 chars), which passes the length check.
        userName = etUser.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        //判断号码或者密码是否为空
        if (TextUtils.isEmpty(userName)) {
            // Checks run in order and return at the first failure: empty account, then empty
            // password, then fewer than six characters, so "abc12" (5 chars) is rejected at the
            // third check.
            ToastUtils.showToast(this, "用户名不能为空");
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        } else if (password.length() < 6) {
            ToastUtils.showToast(this, "密码不能少于六位");
            return;
        }
        // Sends the TokenUtils token pair together with the account and password as form
        // parameters; the reply goes to handleLoginResponse.
        OkHttpUtils.post().url(Constants.MAIN_URL + "/webapp/login?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("account", userName)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the user gets no message on this path.
                        Log.e("TAG", "登录页面有错误==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleLoginResponse(response);
                    }
                });
    }

    /**
     * 处理登录返回值
     *
     * @param response 登录返回的Json值
     */
    private void handleLoginResponse(String response) {
        try {
            // The reply is read twice: as a JSONObject for message and success, then with Gson
            // into LoginEntity for the user data. If message or success is absent, getString or
            // getBoolean throws JSONException, which is only printed, so nothing else happens.
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                entityBean = new Gson().fromJson(response, LoginEntity.class).getEntity();
                // Constants.ID holds the signed-in user's id for the running process, while
                // user_id in SPCacheUtils keeps it across restarts; the icon and last account feed
                // onCreate's prefill next time.
                Constants.ID = entityBean.getUserId();
                //存储登录用户的ID
                SPCacheUtils.putInt(this, "user_id", entityBean.getUserId());
                // String.valueOf stores a null display name or image as the text "null".
                PrefUtils.putString(this, "user_name", String.valueOf(entityBean.getDisplayName()));
                PrefUtils.putString(this, "user_icon", String.valueOf(entityBean.getPicImg()));
                PrefUtils.putString(this, "user_last_time", userName);
                // Posted before finish so other screens can react to the login; it carries the
                // login URL and the tag Login.
                EventBus.getDefault().post(new EventMessage(Constants.MAIN_URL + "/webapp/login?", "Login"));
                finish();
            } else {
                // On a refused login the server's own message text is shown.
                ToastUtils.showToast(this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //以下三个方法是第三方登录监听(微信、新浪、qq)
    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        // Dismisses the dialog and shows a toast on the UI thread. A platform whose getName()
        // equals "Wechat" gets the install-client message; any other platform gets a generic
        // failure message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.dismissDialog(progressDialog);
                if(platform.getName().equals("Wechat")){
                    ToastUtils.showToast(LoginPageActivity.this, "亲，请安装微信客户端");
                }else{
                    ToastUtils.showToast(LoginPageActivity.this, "登录失败");
                }
            }
        });
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        // Takes the name, id and icon from the platform's stored DB record rather than from
        // hashMap, and sends the platform name as profileType; the dialog stays up until the
        // server replies.
        thirdPartyLogin(platform.getDb().getUserName(),platform.getDb().getUserId(),platform.getDb().getUserIcon(),platform.getName());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling only closes the dialog and tells the user; no request is sent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.dismissDialog(progressDialog);
                ToastUtils.showToast(LoginPageActivity.this, "取消登录");
            }
        });
    }

    /**
     * 提交第三方登录的信息
     */
    private void thirdPartyLogin(final String name, final String loginValue, final String avatar, final String profileType) {
        // The platform user id is sent as loginValue and the platform name as profileType; the
        // avatar goes under the key avator.
        OkHttpUtils.post().url(Constants.MAIN_URL + "/webapp/thirdLogin/return?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime",TokenUtils.getTokenTime())
                .addParams("loginValue",loginValue)
                .addParams("profileType",profileType)
                .addParams("avator",avatar)
                .addParams("name",name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                        ToastUtils.dismissDialog(progressDialog);
                        ToastUtils.showToast(LoginPageActivity.this, "登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw reply at error level under TAG before parsing it.
                        Log.e("TAG", "张三最丑，最烦人===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                LoginEntity bean = new Gson().fromJson(response, LoginEntity.class);
                                // isBinding is compared as the string "false"; any other value,
                                // including "true", takes the bound-account branch.
                                if (bean.getEntity().getIsBinding().equals("false")) {
                                    int userProfileId = bean.getEntity().getUserProfileId();
                                    // An unbound account is handed to BundingLoginActivity with
                                    // its profile id as a string, the platform name, the avatar
                                    // and the display name, and this screen then closes.
                                    returnIntent.setClass(LoginPageActivity.this, BundingLoginActivity.class);
                                    returnIntent.putExtra("userProfileId", String.valueOf(userProfileId));
                                    returnIntent.putExtra("name", profileType);
                                    returnIntent.putExtra("userIcon", bean.getEntity().getUserProfileAvatar());
                                    returnIntent.putExtra("userName",name);
                                    startActivity(returnIntent);
                                    // Here and in the bound branch the dismiss is posted to the UI
                                    // thread, and finish is called right after posting it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.dismissDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                } else {
                                    // For a bound account the user data sits under entity.user
                                    // rather than directly on entity as in the password reply, but
                                    // it is stored under the same keys and announced with the same
                                    // event.
                                    LoginEntity.EntityBean.UserBean userBean = bean.getEntity().getUser();
                                    Constants.ID = userBean.getUserId();
                                    //存储登录用户的ID
                                    SPCacheUtils.putInt(LoginPageActivity.this, "user_id", userBean.getUserId());
                                    PrefUtils.putString(LoginPageActivity.this, "user_name", String.valueOf(userBean.getDisplayName()));
                                    PrefUtils.putString(LoginPageActivity.this, "user_icon", String.valueOf(userBean.getPicImg()));
                                    PrefUtils.putString(LoginPageActivity.this, "user_last_time", userName);
                                    EventBus.getDefault().post(new EventMessage(Constants.MAIN_URL + "/webapp/login?", "Login"));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.dismissDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                }
                            } else {
                                // A refusal closes the dialog and shows the server's message.
                                ToastUtils.dismissDialog(progressDialog);
                                ToastUtils.showToast(LoginPageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON or lacks success or message is only
                            // printed, and none of the branches above runs.
                            e.printStackTrace();
                        }

                    }
                });

    }

}
