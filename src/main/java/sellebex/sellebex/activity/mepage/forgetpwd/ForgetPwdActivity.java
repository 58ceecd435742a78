/*
 * Password recovery screen: the user enters a mobile number or email, requests a verification
 * code, then submits the code to the server. sendVerificationCode picks the SMS or the email
 * endpoint by testing the input with isMobileNumber first and isEmailAddress second.
 * verifyFindPassCode sends the input and the code. On success the server returns a token that is
 * forwarded to ModifyPwdActivity with a Forgetpwd flag of 1, and this screen finishes. Every
 * request carries the app token and tokenTime from TokenUtils.
 */
package sellebex.sellebex.activity.mepage.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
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

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.R;
import sellebex.sellebex.Activity.MePage.ModifyPwdActivity;
import sellebex.sellebex.Utils.ButtonCountDownTimer;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_forget)
    EditText etForget;
    @BindView(R.id.et_forget_validation)
    EditText etForgetValidation;
    @BindView(R.id.bt_forget_validation)
    Button btForgetValidation;
    @BindView(R.id.bt_forget_registered)
    Button btForgetRegistered;
    @BindView(R.id.validation_error)
    RelativeLayout validationError;

    /**
     * Sends the typed contact and code without any local format check, so malformed input is left
     * for the server to reject.
     */
    private void verifyFindPassCode() {
        String emailOrMobile = etForget.getText().toString().trim();
        String randomCode = etForgetValidation.getText().toString().trim();
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/user/findPassCheck?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("emailOrMobile", String.valueOf(emailOrMobile))
                .addParams("randomCode", randomCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "获取修改密码token联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseVerifyResponse(response, id);
                    }

                    public void parseVerifyResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                ToastUtils.show(ForgetPwdActivity.this, message);
                                // The entity token goes under the key Forget, and Forgetpwd is set
                                // to 1 in the same bundle.
                                JSONObject entityObject = jsonObject.getJSONObject("entity");
                                String forgetToken = entityObject.getString("token");
                                Intent intent = new Intent(ForgetPwdActivity.this, ModifyPwdActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("Forgetpwd", 1);
                                bundle.putString("Forget", forgetToken);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Finishing removes this screen, so pressing back in
                                // ModifyPwdActivity does not return to it.
                                finish();
                            } else {
                                ToastUtils.show(ForgetPwdActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * True only for exactly 11 digits that start with 1 followed by a digit from 3 to 9; matches()
     * requires the whole string to fit. Example: 13812345678 passes, 12812345678 fails on its
     * second digit, and a 10-digit number fails on length. Empty or null input returns false
     * before matching.
     */
    public static boolean isMobileNumber(String strInput) {
        String strPattern = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(strInput)) {
            return false;
        } else {
            //matches():字符串是否在给定的正则表达式匹配
            return strInput.matches(strPattern);
        }
    }


    /**
     * The mobile test runs first, and input that matches neither pattern only shows a format-error
     * toast.
     */
    private void sendVerificationCode() {
        String emailOrMobile = etForget.getText().toString().trim();
        if (isMobileNumber(emailOrMobile)) {
            Log.e("TAG", "isMobileNO(emailOrMobile)==" + isMobileNumber(emailOrMobile));
            // The SMS path asks for a code with sendType findpass.
            OkHttpUtils.post()
                    .url(Constants.MAIN_URL + "/webapp/sendPhoneRegister?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("mobile", String.valueOf(emailOrMobile))
                    .addParams("sendType", "findpass")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "忘记密码发送验证码联网失败==" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseSmsResponse(response, id);
                        }

                        public void parseSmsResponse(String response, int id) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    String entity = jsonObject.getString("entity");
                                    // On success it starts a countdown on the send button of 60000
                                    // ms in 1000 ms steps, which is 60 ticks.
                                    new ButtonCountDownTimer(ForgetPwdActivity.this, 60000L, 1000L, btForgetValidation).start();
                                    ToastUtils.show(ForgetPwdActivity.this, message);
                                } else {
                                    ToastUtils.show(ForgetPwdActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (isEmailAddress(emailOrMobile)) {
            Log.e("TAG", "isEmail(emailOrMobile)==" + isEmailAddress(emailOrMobile));
            // The email path starts no countdown, and only the server message is shown in either
            // outcome.
            OkHttpUtils.post()
                    .url(Constants.MAIN_URL + "/webapp/user/sendEmailCode?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("email", emailOrMobile)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "找回密码邮箱验证码联网失败=" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseEmailResponse(response, id);
                        }

                        public void parseEmailResponse(String response, int id) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    String entity = jsonObject.getString("entity");
                                    ToastUtils.show(ForgetPwdActivity.this, message);
                                } else {
                                    ToastUtils.show(ForgetPwdActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.show(this, "您输入的格式不正确");
        }
    }

    public boolean isEmailAddress(String strInput) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        //matches():字符串是否在给定的正则表达式匹配
        return Pattern.compile(strPattern).matcher(strInput).matches();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("忘记密码");
    }

    /**
     * ForgetPwdActivity_ViewBinding calls this for the back, send-code and submit buttons.
     */
    @OnClick({R.id.iv_back, R.id.bt_forget_validation, R.id.bt_forget_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_forget_validation:
                sendVerificationCode();
                break;
            case R.id.bt_forget_registered:
                verifyFindPassCode();
                break;
        }
    }
}
