/*
 * Registration screen. On creation it fetches the server's registration switches and shows or
 * hides the account, phone, code and email sections to match them. The code button posts the
 * entered phone number to request a validation code, and on success starts a 60-second countdown
 * on that button. The register button posts every field; on success it stores the returned user
 * id, name and avatar, posts a login EventBus message and closes the screen. The six switch
 * strings are written only by the switch callback, and applyFieldVisibility reads them, so it must
 * run after they are filled.
 */
package sellebex.sellebex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.entity.LoginEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.ButtonCountDownTimer;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.SPCacheUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */

public class RegisteredActivity extends AppCompatActivity {

    @BindView(R.id.et_user_zh)
    EditText etUserZh;
    @BindView(R.id.et_user_sj)
    EditText etUserSj;
    @BindView(R.id.et_user_yx)
    EditText etUserYx;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.bt_validation)
    Button btValidation;
    @BindView(R.id.bt_registered)
    Button btRegistered;
    @BindView(R.id.ll_number)
    LinearLayout ll_number;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_validation)
    LinearLayout ll_validation;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;

    /**
     * These six switch values are filled from the server reply in loadRegisterSwitches.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String mobileRecovery;
    private String emailRecovery;

    /**
     * 1.请求网络,获取注册的开关
     * 参数：type="registerController"
     */
    private void loadRegisterSwitches() {
        // The type parameter selects the registration switches from the website profile endpoint.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/websiteProfile/info")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure is only logged, so each section keeps the visibility it has in
                        // the layout.
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        parseResponse(response, i);
                    }

                    private void parseResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                //成功，解析数据
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                // getString throws if any of these keys is missing. The catch then
                                // skips applyFieldVisibility, so the layout's default visibility
                                // remains.
                                nameRegister = entity.getString("nameRegister");
                                emailRegister = entity.getString("emailRegister");
                                phoneRegister = entity.getString("phoneRegister");
                                phoneProving = entity.getString("phoneProving");
                                mobileRecovery = entity.getString("mobileRecovery");
                                emailRecovery = entity.getString("emailRecovery");


                                // Runs only after all six switch strings have been assigned.
                                applyFieldVisibility();


                            } else {
                                //失败
                                ToastUtils.show(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void applyFieldVisibility() {
        // The account section shows only on an exact "ON", while the phone and email sections hide
        // only on an exact "OFF" and show for any other value. The code row is set only when the
        // phone section is shown: for example, phoneRegister "ON" with phoneProving "OFF" shows
        // the phone and hides the code. When the phone is "OFF", ll_validation is left as it was.
        if (nameRegister.equals("ON")) {
            ll_account.setVisibility(View.VISIBLE);
        } else {
            ll_account.setVisibility(View.GONE);
        }

        if (phoneRegister.equals("OFF")) {
            ll_number.setVisibility(View.GONE);
        } else {
            ll_number.setVisibility(View.VISIBLE);

            if (phoneProving.equals("ON")) {
                //需要验证码
                Log.e("TAG", "phoneProving=" + phoneProving);
                ll_validation.setVisibility(View.VISIBLE);
            } else {
                ll_validation.setVisibility(View.GONE);
            }
        }
        if (emailRegister.equals("OFF")) {
            ll_email.setVisibility(View.GONE);
        } else {
            ll_email.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 2.注册
     */
    private void register() {

        // All five inputs are read and trimmed. Fields in hidden sections are still sent, with
        // whatever text they hold.
        String phoneNo = etUserSj.getText().toString().trim();
        String email = String.valueOf(etUserYx.getText()).trim();
        String validationCode = etValidation.getText().toString().trim();
        String account = etUserZh.getText().toString().trim();
        String password = etPwd.getText().toString().trim();

        // Nothing is checked on this side. The server judges the input, and its message is shown
        // when it refuses.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/createuser?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("userName", account)
                .addParams("email", email)
                .addParams("password", password)
                .addParams("mobile", phoneNo)
                .addParams("mobileCode", validationCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "发送注册失败==" + e);
                        ToastUtils.show(RegisteredActivity.this, "注册失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        parseResponse(response, i);
                    }

                    private void parseResponse(String response, int i) {
                        Log.e("TAG", "没时间==="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                //成功
                                LoginEntity loginEntity = new Gson().fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();
                                LoginEntity.EntityBean.UserBean loginUsers = entity.getUser();
                                //保存数据
                                Constants.ID = loginUsers.getUserId();

                                // The id is stored through SPCacheUtils, but the name and icon
                                // through PrefUtils, so readers have to use the matching store for
                                // each key.
                                SPCacheUtils.putInt(RegisteredActivity.this, "user_id", loginUsers.getUserId());
                                PrefUtils.putString(RegisteredActivity.this,"user_name",loginUsers.getDisplayName());
                                PrefUtils.putString(RegisteredActivity.this,"user_icon",loginUsers.getPicImg());

                                // Posted before finish so that EventBus subscribers receive the
                                // login event with the login URL and the "Login" tag.
                                EventBus.getDefault().post(new EventMessage(Constants.MAIN_URL + "/webapp/login?","Login"));

                                finish();

                            } else {
                                //显示失败的原因
                                ToastUtils.show(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void sendValidationCode() {
        // The phone number is read straight from the input with no format check. The server
        // decides whether it is valid.
        Log.e("TAG", "手机号，==" +etUserSj.getText().toString().trim());
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/sendPhoneRegister?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("mobile", String.valueOf(etUserSj.getText().toString().trim()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        parseResponse(response, i);
                    }

                    private void parseResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                //成功
                                jsonObject.getString("entity");
                                // A total of 60000 ms in 1000 ms ticks, that is 60 ticks, running
                                // on the btValidation button.
                                ButtonCountDownTimer buttonCountDownTimer = new ButtonCountDownTimer(RegisteredActivity.this, 60000L, 1000L, btValidation);
                                buttonCountDownTimer.start();
                                //显示成功的原因
                                ToastUtils.show(RegisteredActivity.this, message);
                            } else {
                                //显示失败的原因
                                ToastUtils.show(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // Bound before loadRegisterSwitches because its callback writes to the LinearLayout
        // fields.
        ButterKnife.bind(this);

        loadRegisterSwitches();
    }

    /**
     * Both buttons share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.bt_validation, R.id.bt_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_validation:
                sendValidationCode();
                break;
            case R.id.bt_registered:
                //注册
                register();
                break;
        }
    }
}
