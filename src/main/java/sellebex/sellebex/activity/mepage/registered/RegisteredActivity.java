/*
 * Runs the sign-up screen. On start it asks the presenter to create its service and fetch the
 * server's registration switches, then hides whichever account, phone, verification-code and email
 * inputs those switches leave off. The send button asks the presenter for a verification code and
 * starts a countdown on the button once the server accepts. The register button requires the
 * agreement box to be checked and `Utils.isFastClick()` to return true, then validates the inputs
 * against the same switches and hands them to the presenter. On success it caches the user's
 * details, connects the socket, posts a login event and closes.
 */
package sellebex.sellebex.activity.mepage.registered;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import sellebex.sellebex.entity.LoginEntity;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.TimeCountUtil;
import sellebex.sellebex.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends MVPBaseActivity<RegisteredContract.View, RegisteredPresenter> implements RegisteredContract.View {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pwd_input)
    EditText etPwdInput;
    @BindView(R.id.et_pwd_input_again)
    EditText etPwdInputAgain;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rl_validation)
    RelativeLayout rl_validation;
    @BindView(R.id.cv_name)
    TextView cv_name;
    @BindView(R.id.cb_check)
    CheckBox checkBox;
    /**
     * Switch values copied from the server response. They stay null until `returnPermisson` parses
     * a successful reply, and `TextUtils.equals(null, "ON")` is false, so until then every
     * switch-gated check in `Registered` treats its field as optional.
     */
    private String nameRegister, emailRegister, phoneRegister, phoneProving;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void initData() {
        // `Frist` must run before `getPermission`, because `getPermission` calls through the
        // Retrofit interface that `Frist` creates.
        mPresenter.Frist();
        mPresenter.getPermission();
        String nameStr = "我已阅读并同意遵守" + "<font color=\"#ff8053\">" + "《用户协议》和《隐私政策》" + "</font>";
        cv_name.setText(Html.fromHtml(nameStr));
    }


    @Override
    public void returnPermisson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean isSuccess = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (isSuccess) {
                JSONObject entity = jsonObject.getJSONObject("entity");
                nameRegister = entity.getString("nameRegister");
                emailRegister = entity.getString("emailRegister");
                phoneRegister = entity.getString("phoneRegister");
                phoneProving = entity.getString("phoneProving");
                resetView();
            } else {
                Utils.setToast(message);
            }

        } catch (JSONException e) {
            Log.e("TAG", "RegisteredActivity==returnPermisson==解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void countDown(String message) {
        Utils.setToast(message);
        TimeCountUtil.getTimeCountUtil().observerTime(this, btnSend);
    }

    @Override
    public void registeredOnNext(LoginEntity.EntityBean.UserBean user) {

        // The ID and cached values are written before the `LOGIN` event is posted, so subscribers
        // that read them see the new user.
        Constants.ID = user.getUserId();
        SPCacheUtils.putInt(this, "user_id", user.getUserId());
        SPCacheUtils.putString(this, "user_name", user.getDisplayName());
        SPCacheUtils.putString(this, "user_icon", user.getPicImg());
        SPCacheUtils.putString(this, "user_last_system_time", user.getLastSystemTime());
        //连接Socket
        MyAppliction.connectSocket(user.getUserId());
        EventBus.getDefault().post(new EventMessage(Constants.LOGIN, "Login"));
        finish();
    }

    // Hide the input fields whose registration switch is not "ON"
    private void resetView() {
        if (!TextUtils.equals(nameRegister, "ON")) {
            etAccount.setVisibility(View.GONE);
        }

        // `phoneProving` is consulted only when phone registration is on; with phone off, both the
        // phone input and the code row are hidden anyway. This method only ever hides views and
        // never shows them again.
        if (!TextUtils.equals(phoneRegister, "ON")) {
            etPhone.setVisibility(View.GONE);
            rl_validation.setVisibility(View.GONE);
        } else if (!TextUtils.equals(phoneProving, "ON")) {
            rl_validation.setVisibility(View.GONE);
        }
        if (!TextUtils.equals(emailRegister, "ON")) {
            etEmail.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_back, R.id.btn_send, R.id.tv_register, R.id.cv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.btn_send:
                hideSoftInput();
                Log.e("TAG", "手机号，==" + etPhone.getText().toString().trim());
                mPresenter.sendValidation(etPhone.getText().toString().trim());
                break;
            case R.id.tv_register:
                if (checkBox.isChecked()) {
                    // Registration proceeds only when the agreement box is checked and
                    // `Utils.isFastClick()` returns true; otherwise the click does nothing.
                    if (Utils.isFastClick()) {
                        Registered();
                    }
                } else {
                    Toast.makeText(this, "请勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.cv_name:
                startActivity(new Intent(this, PrivacyProtocolActivity.class));
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. Hidden fields are
     * still read and sent, usually as empty strings.
     */
    private void Registered() {
        hideSoftInput();
        String userName = etAccount.getText().toString().trim();
        if (TextUtils.equals(nameRegister, "ON") && TextUtils.isEmpty(userName)) {
            Toast.makeText(RegisteredActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = etPhone.getText().toString().trim();
        if (TextUtils.equals(phoneRegister, "ON") && TextUtils.isEmpty(mobile)) {
            Toast.makeText(RegisteredActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String email = String.valueOf(etEmail.getText()).trim();
        if (TextUtils.equals(emailRegister, "ON") && TextUtils.isEmpty(email)) {
            Toast.makeText(RegisteredActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        String passwrod = etPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(passwrod)) {
            Toast.makeText(RegisteredActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length is measured after trimming, so " abc12 " becomes "abc12" (5 characters) and
        // is rejected.
        if (passwrod.length() < 6) {
            Toast.makeText(RegisteredActivity.this, "请输入不小于6位的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String passwrodAgain = etPwdInputAgain.getText().toString().trim();
        // The confirmation is also trimmed and must match exactly, so "abc123" against "abc124"
        // fails.
        if (!TextUtils.equals(passwrod, passwrodAgain)) {
            Toast.makeText(RegisteredActivity.this, "请确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String mobileCode = etValidation.getText().toString().trim();
        // The code is required only when both phone registration and phone verification are "ON",
        // matching the case in which `resetView` keeps the code row visible.
        if (TextUtils.equals(phoneRegister, "ON")) {
            if (TextUtils.equals(phoneProving, "ON")) {
                if (TextUtils.isEmpty(mobileCode)) {
                    Toast.makeText(RegisteredActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        mPresenter.Registered(userName, mobile, email, passwrod, passwrodAgain, mobileCode);
    }

}
