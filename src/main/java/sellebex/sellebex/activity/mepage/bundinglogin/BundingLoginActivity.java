/*
 * Lets a user who signed in through a third-party platform attach that profile to an existing
 * account or to a newly registered one. onCreate reads the profile id, login type, icon and name
 * from the launching Intent, shows them, and asks the server for its registration switches. The
 * tab handler flips oldAccountMode, which decides which form rows are visible and whether the
 * submit button calls bindOldAccount or bindNewAccount. The switches arrive asynchronously and are
 * kept in fields, so applyRegisterSwitches takes effect on whichever comes second: choosing the
 * new-account tab or the server response. A successful bind saves the user id, name and icon,
 * connects the socket, posts a Login EventMessage on EventBus and closes the screen.
 */
package sellebex.sellebex.activity.mepage.bundinglogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.entity.LoginEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.ButtonCountDownTimer;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.event.EventMessage;
import de.hdodenhof.circleimageview.CircleImageView;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BundingLoginActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_bunding)
    EditText etBunding;
    @BindView(R.id.bt_bunding)
    Button btBunding;
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    /**
     * Third-party profile id from the Intent extra "userProfileId"; it is sent unchanged with both
     * bind requests so the server can link it to the account.
     */
    private String userProfileId;
    private String userName;
    /**
     * Filled from the Intent extra "name"; applyUserInfo compares it with the platform strings to
     * choose the label.
     */
    private String loginType;

    /**
     * Starts true, so the old-account form is the initial choice. onViewClicked flips it, the
     * submit button reads it to pick the request, and the switch response only applies row
     * visibility when it is false.
     */
    private boolean oldAccountMode = true;//老用户
    private String userIcon;
    /**
     * This and the switch fields below hold "ON"/"OFF" values copied from the registerController
     * response. They stay null until loadRegisterSwitches succeeds, and applyRegisterSwitches uses
     * nameRegister to test for that.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    /**
     * Decides whether the verification-code row llBunding is shown when phone registration is on.
     */
    private String phoneProving;
    private String mobileRecovery;
    private String emailRecovery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // required view id in it.
        setContentView(R.layout.activity_bunding_login);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        userProfileId = intent.getStringExtra("userProfileId");
        loginType = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");
        // The back arrow and title are made visible here; iv_back is also one of the ids routed to
        // onViewClicked.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        //应用用户信息
        applyUserInfo();
        //联网获取注册开关
        loadRegisterSwitches();
    }

    /**
     * 应用用户信息
     */
    private void applyUserInfo() {
        // The icon is a relative path, appended to Constants.MAIN_URL both here and for Glide.
        // Glide runs only when a path exists, so an empty icon leaves the layout's own image in
        // place.
        Log.e("TAG", "userIcon=" + Constants.MAIN_URL + userIcon);
        //显示用户头像
        if (!TextUtils.isEmpty(userIcon)) {
            //加载头像
            Glide.with(this).load(Constants.MAIN_URL + userIcon).into(ivBunding);
        }
        //显示用户昵称
        if (!TextUtils.isEmpty(userName)) {
            // The name is only set when non-empty; otherwise the layout text stays.
            tvNameBunging.setText(userName);
        }
        //显示用登陆类型
        if (!TextUtils.isEmpty(loginType)) {
            // Each platform check is independent. "Wechat" and "WEIXIN" map to the same label, and
            // an unrecognised type leaves tvLoginName unchanged.
            if (loginType.equals("Wechat") || loginType.equals("WEIXIN")) {
                tvLoginName.setText("微信登录");
            }
            if (loginType.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (loginType.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }
    }

    /**
     * 绑定新账户
     */
    private void bindNewAccount() {
        // Reads every new-account field, whatever rows the switches hid, so hidden rows still send
        // their current text, which is often empty. The password comes from etOldPwd, the same
        // field the old-account form uses.
        String userNameString = etNewAccount.getText().toString().trim();
        String email = etNewEmail.getText().toString().trim();
        String mobile = etNewMobile.getText().toString().trim();
        String mobileCode = etBunding.getText().toString().trim();
        String password = etOldPwd.getText().toString().trim();
        // token and tokenTime from TokenUtils go with every request in this class. Calling
        // bindNewAccount only sends the request; the result is handled in the callback.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/user/bundingNew?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("userName", userNameString)
                .addParams("email", email)
                .addParams("mobile", mobile)
                .addParams("mobileCode", mobileCode)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged: no toast is shown and the screen stays
                        // open.
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean and getString throw JSONException when a key is missing.
                            // That exception lands in the catch below and is only printed.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                //登录成功
                                //解析实体类
                                Gson gson = new Gson();
                                // In this response the user is nested under entity.user, so the
                                // id, display name and picture are taken from the server's user
                                // object.
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();
                                LoginEntity.EntityBean.UserBean user = entity.getUser();
                                // Publishes the id globally; the same value is persisted below.
                                Constants.ID = user.getUserId();
                                int userId = user.getUserId();
                                String displayName = user.getDisplayName();
                                String picImg = user.getPicImg();
                                //记录userId
                                SPCacheUtils.putInt(BundingLoginActivity.this, "user_id", userId);
                                PrefUtils.save(BundingLoginActivity.this, "user_name", displayName);
                                PrefUtils.save(BundingLoginActivity.this, "user_icon", picImg);
                                // Connects the socket for this user id before the Login event is
                                // posted and the screen finishes.
                                MyAppliction.connectSocket(userId);
                                //获取到数据后，发一个事件出去
                                EventBus.getDefault().post(new EventMessage(Constants.MAIN_URL + "/webapp/login?", "Login"));
                                finish();
                            } else {
                                //登录失败
                                ToastUtils.show(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 绑定已有账户
     */
    private void bindOldAccount() {
        // Whatever the user typed is sent as the "account" parameter, together with the shared
        // password field.
        String username = etOldAccount.getText().toString().trim();
        String password = etOldPwd.getText().toString().trim();
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/user/bundingOld?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("account", username)
                .addParams("password", password)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Same handling as the new-account request: the failure is only logged and
                        // the screen stays open.
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                //登录成功
                                //解析实体类
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();
                                // Unlike the new-account response, the id is read directly from
                                // entity rather than from a nested user object.
                                Constants.ID = entity.getUserId();
                                int userId = entity.getUserId();
                                //记录userId
                                SPCacheUtils.putInt(BundingLoginActivity.this, "user_id", userId);
                                // Saves the name and icon received through the Intent, not values
                                // from the response.
                                PrefUtils.save(BundingLoginActivity.this, "user_name", userName);
                                PrefUtils.save(BundingLoginActivity.this, "user_icon", userIcon);
                                MyAppliction.connectSocket(userId);
                                //获取到数据后，发一个事件出去
                                EventBus.getDefault().post(new EventMessage(Constants.MAIN_URL + "/webapp/login?", "Login"));
                                finish();
                            } else {
                                // On failure the server's message is shown and the form stays open
                                // for another attempt.
                                ToastUtils.show(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发送手机验证码
     */
    private void sendPhoneCode() {
        // The number comes from the new-account mobile field; String.valueOf below returns the
        // same string.
        String phoneNumber = etNewMobile.getText().toString().trim();
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/sendPhoneRegister?")
                .addParams("mobile", String.valueOf(phoneNumber))
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // The value is discarded, but a missing "entity" key throws, which
                                // skips both the countdown and the toast.
                                jsonObject.getString("entity");
                                // Starts a ButtonCountDownTimer on btBunding for 60000 ms with
                                // 1000 ms ticks, that is 60 ticks.
                                new ButtonCountDownTimer(BundingLoginActivity.this, 60000L, 1000L, btBunding).start();
                                ToastUtils.show(BundingLoginActivity.this, message);
                            } else {
                                ToastUtils.show(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 联网获取注册开关
     */
    private void loadRegisterSwitches() {
        // Requests the website profile of type "registerController"; onCreate calls this once.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/websiteProfile/info")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // All six keys must be present, because getString throws at the
                                // first missing one. If the new-account tab is already active when
                                // this arrives, the switches are applied right away; otherwise the
                                // tab click applies them.
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                nameRegister = entity.getString("nameRegister");
                                emailRegister = entity.getString("emailRegister");
                                phoneRegister = entity.getString("phoneRegister");
                                phoneProving = entity.getString("phoneProving");
                                mobileRecovery = entity.getString("mobileRecovery");
                                emailRecovery = entity.getString("emailRecovery");
                                //应用注册开关（新账户表单上）
                                if (!oldAccountMode) applyRegisterSwitches();
                            } else {
                                ToastUtils.show(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 应用注册开关
     */
    private void applyRegisterSwitches() {
        // Returns early until the switches have loaded; the response handler calls this again if
        // the new-account tab is active by then.
        if (nameRegister == null) return;
        // Example: nameRegister "ON", phoneRegister "ON", phoneProving "OFF" and emailRegister
        // "OFF" show the account and mobile rows and hide the code and email rows.
        if (nameRegister.equals("ON")) {
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }
        // Only the exact string "OFF" hides the mobile row. llBunding is touched only in the else
        // branch, so with phone off it keeps its prior state, such as GONE from the old-account
        // tab.
        if (phoneRegister.equals("OFF")) {
            Log.e("TAG", "这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(View.VISIBLE);
            // The code row appears only for exactly "ON"; any other value hides it.
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }
        // As with phone, only "OFF" hides the email row; any other value shows it.
        if (emailRegister.equals("OFF")) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_old_account, R.id.tv_new_account, R.id.bt_bunding, R.id.bt_bd_registered, R.id.iv_back})
    public void onViewClicked(View view) {
        // Dispatches by view id across the five ids wired to this handler.
        switch (view.getId()) {
            // Highlights the old-account tab, hides the email, mobile and code rows and shows
            // rlMobileEmail, so the submit button will call bindOldAccount.
            case R.id.tv_old_account:
                //选择老客户
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                oldAccountMode = true;
                break;
            case R.id.tv_new_account:
                //选择新客户
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));
                // rlMobileEmail is hidden and the server switches decide the rest. Before they
                // load, applyRegisterSwitches returns early and the rows keep their current
                // visibility.
                rlMobileEmail.setVisibility(View.GONE);
                oldAccountMode = false;
                applyRegisterSwitches();
                break;
            case R.id.bt_bunding:
                //发送手机验证码
                sendPhoneCode();
                break;
            // The mode last chosen by a tab click decides which bind request is sent.
            case R.id.bt_bd_registered:
                //绑定注册
                if (oldAccountMode) {
                    //绑定已有账户
                    bindOldAccount();
                } else {
                    //绑定新账户
                    bindNewAccount();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
