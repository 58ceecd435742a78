/*
 * Runs the login screen: it shows the last saved account as a hint, checks the password locally
 * and hands account logins to the presenter, and starts third-party authorization through ShareSDK
 * with itself as the listener. ShareSDK answers through onComplete, onError or onCancel.
 * onComplete picks the value that identifies the user and the presenter posts it to the server: a
 * unionid from exported Wechat data, a QQ token the presenter looks up, or the platform user id.
 * One ProgressDialog is shown before each request and closed by the callbacks, or by the presenter
 * through errorMessage and exitProgressDialog.
 */
package sellebex.sellebex.activity.mepage.loginpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.forgetpwd.ForgetPwdActivity;
import sellebex.sellebex.activity.mepage.registered.RegisteredActivity;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPageActivity extends MVPBaseActivity<LoginPageContract.View, LoginPagePresenter> implements LoginPageContract.View, PlatformActionListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_QQ)
    TextView tvQQ;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_weibo)
    TextView tvWeibo;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    private final String TAG = "URL";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the ids up in the activity's current content, so the layout has to be
        // in place by the time super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this);
        // Frist creates the presenter's request interface; login and getNetSubmit dereference it,
        // so it has to run before any button can trigger a request.
        mPresenter.Frist();

        progressDialog = new ProgressDialog(this);
        //将上次登录的账号显示出来
        String user_last_time = SPCacheUtils.getString(LoginPageActivity.this, "user_last_time");
        if (!TextUtils.isEmpty(user_last_time)) {
            etAccount.setHint(user_last_time);
        }
        // The third-party row is hidden only when Constants.INVITE equals "OFF" exactly; any other
        // value, including "off", shows it.
        if (Constants.INVITE.equals("OFF")) {
            shareLl.setVisibility(View.GONE);
        } else {
            shareLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_QQ, R.id.tv_back, R.id.tv_weixin, R.id.tv_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                //登录
                login();
                break;
            case R.id.tv_register:
                //注册
                startActivity(new Intent(this, RegisteredActivity.class));
                // Register replaces this screen, while forgot-password below leaves it on the back
                // stack to return to.
                finish();
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_QQ:
                //qq第三方登录
                Utils.showProgressDialog(progressDialog);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // The listener must be set before showUser or authorize, because the result
                // arrives only through this activity's onComplete, onError or onCancel.
                qq.setPlatformActionListener(this);
                qq.showUser(null);
                //执行登录，登录后在回调里面获取用户资料
                qq.authorize();
                //取消授权
                if (qq.isAuthValid()) {
                    Log.e("TAG", "取消授权==QQ==");
                    qq.removeAccount(true);
                }
                break;
            case R.id.tv_weixin:
                Utils.showProgressDialog(progressDialog);//显示等待对话框
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.showUser(null);
                //取消授权
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                break;
            case R.id.tv_weibo:
                //微博登录授权
                Utils.showProgressDialog(progressDialog);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.SSOSetting(false);
                weibo.authorize();
                break;
            case R.id.tv_back:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                Utils.hideSoftInput(this);
                finish();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("TAG", "登录成功");
        String user_name = platform.getDb().getUserName();
        String platformDbUserId = platform.getDb().getUserId();
        String user_icon = platform.getDb().getUserIcon();
        String platformName = platform.getName();
        // For Wechat the exported data is read as JSON for "unionid". If parsing fails or the key
        // is absent, getString throws and the platform user id is used instead, so getNetSubmit
        // always gets a value.
        if (TextUtils.equals(platformName, Wechat.NAME)) {
            String exportedData = platform.getDb().exportData();
            String unionId;
            try {
                JSONObject jsonObject = new JSONObject(exportedData);
                unionId = jsonObject.getString("unionid");
            } catch (JSONException e) {
                platformDbUserId = platform.getDb().getUserId();
                unionId = platformDbUserId;
                e.printStackTrace();
            }
            mPresenter.getNetSubmit(this, user_name, unionId, user_icon, platformName);

        } else if (TextUtils.equals(platformName, QQ.NAME)) {
            // QQ takes an extra step: the presenter fetches a unionid with this token and then
            // calls getNetSubmit itself, falling back to platformDbUserId.
            String platformToken = platform.getDb().getToken();

            Log.e("TAG", "onComplete: ======我要走这个方法了");
            Log.e("TAG", "onComplete: ===token===" + platformToken);
            mPresenter.onCompleteUnionid(this, platformToken, user_name, platformDbUserId, user_icon, platformName);
        } else {
            // Any other platform, such as SinaWeibo, is identified by its platform user id.
            mPresenter.getNetSubmit(this, user_name, platformDbUserId, user_icon, platformName);
        }
    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        Log.i("TAG", "onError++" + "第三方登录失败");
        // Dialog and toast work is posted with runOnUiThread so it runs on the main thread,
        // whichever thread ShareSDK calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
                // Any Wechat failure is shown as a prompt to install the Wechat client; other
                // platforms get a generic failure toast.
                if (platform.getName().equals("Wechat")) {
                    Utils.setToast(LoginPageActivity.this, "亲，请安装微信客户端");
                } else {
                    Utils.setToast(LoginPageActivity.this, "登录失败");
                }
            }
        });
    }


    @Override
    public void onCancel(Platform platform, int i) {
        Log.i("TAG", "onCancel:=====" + "第三方登录取消");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
                Utils.setToast(LoginPageActivity.this, "取消登录");
            }
        });
    }

    /**
     * 正常登录，主要验证是否为空
     */
    private void login() {
        hideSoftInput();
        // The account starts as the hint, which is either the last saved account or the layout's
        // own hint, and is replaced by typed text when there is any. An empty field therefore logs
        // in as the previous user.
        String account = etAccount.getHint().toString();
        //为空的时候默认是上次登录的账号
        if (!TextUtils.isEmpty(etAccount.getText().toString())) {
            account = etAccount.getText().toString();
        }
        String password = etPassword.getText().toString();
        // The password must be non-empty and at least 6 characters. For example, "12345" stops at
        // the length check with a toast and nothing is sent. The account itself is not checked.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(LoginPageActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 6) {
            Toast.makeText(LoginPageActivity.this, "密码不能少于六位", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.login(this, account, password);
    }

    /**
     * Shared by the platform cases, the ShareSDK callbacks and the presenter's View calls; it is
     * created in initData.
     */
    private ProgressDialog progressDialog;

    @Override
    public void errorMessage(String message) {
        // The presenter calls this on failures, and with an empty string after success; the
        // message is ignored and only the dialog is closed.
        Utils.exitProgressDialog(progressDialog);//退出等待对话框
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }
}
