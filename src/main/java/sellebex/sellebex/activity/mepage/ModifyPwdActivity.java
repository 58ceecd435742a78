/*
 * Lets the user set a new password in one of two modes, chosen by the Forgetpwd intent extra. In
 * forgotten-password mode the old-password row is hidden and the request sends the Forget extra as
 * forgetToken. Otherwise it sends the user id and the old password. modifyPassword validates the
 * fields and stops at the first failure. Both requests share one callback that shows the server's
 * message and closes the screen on success.
 */
package sellebex.sellebex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：忘记密码进入时（Forgetpwd=1，Forget=找回密码的token）只填新密码，
 * 登录后进入时填原密码和新密码
 */
public class ModifyPwdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    //1表示从忘记密码进入
    private int forgetPwd;
    /**
     * Null if the intent has no Forget extra; it is only sent in forgotten-password mode.
     */
    private String forgetToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, which selects the logged-in mode.
        forgetPwd = getIntent().getIntExtra("Forgetpwd", 0);
        forgetToken = getIntent().getStringExtra("Forget");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("修改密码");
        if (forgetPwd == 1) {
            rlOldPwd.setVisibility(View.GONE);
        }
    }

    /**
     * 检查输入后提交新密码
     */
    private void modifyPassword() {
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        // Checks run in this order and return at the first failure; the old password is required
        // only outside forgotten mode. Inputs are trimmed first, so " abc12 " counts as five
        // characters and fails the six-character minimum. Trailing spaces also cannot cause a
        // confirm mismatch.
        if (forgetPwd != 1 && TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showToast(this, "原密码不能为空");
            return;
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(this, "密码不能为空");
            return;
        } else if (newPwd.length() < 6) {
            ToastUtils.showToast(this, "密码不能少于六位");
            return;
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showToast(this, "两次输入的密码不一致");
            return;
        }
        if (forgetPwd == 1) {
            // Forgotten mode identifies the request by forgetToken instead of user id and old
            // password.
            OkHttpUtils.post().url(Constants.SENDTOKEN)
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("forgetToken", forgetToken)
                    .addParams("newPwd", newPwd)
                    .build()
                    .execute(modifyCallback);
        } else {
            OkHttpUtils.post().url(Constants.MODIFYPWD)
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("oldPwd", oldPwd)
                    .addParams("newPwd", newPwd)
                    .build()
                    .execute(modifyCallback);
        }
    }

    /**
     * Shared by both request branches; as a field initializer it exists before any click can reach
     * modifyPassword.
     */
    private final StringCallback modifyCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("TAG", "修改密码联网失败==" + e);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                ToastUtils.showToast(ModifyPwdActivity.this, jsonObject.getString("message"));
                // The message shows whatever the outcome, but only success closes the screen, so a
                // rejected old password leaves the fields for another try.
                if (jsonObject.getBoolean("success")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The binding sends both the back arrow and the submit button here, and the view id picks the
     * action.
     */
    @OnClick({R.id.iv_back, R.id.bt_modify_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_modify_pwd:
                modifyPassword();
                break;
        }
    }
}
