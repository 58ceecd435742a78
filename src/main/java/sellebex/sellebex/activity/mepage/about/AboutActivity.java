package sellebex.sellebex.activity.mepage.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
 * 关于我们
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Values from the last successful response. Only the response handler writes and reads them.
     */
    private String logoUrl;
    private String description;
    private String copyright;
    private String icpFiling;
    private String company;

    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_about_content)
    TextView tvAboutContent;
    @BindView(R.id.tv_about_copyright)
    TextView tvAboutCopyright;
    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.about_name)
    TextView aboutName;

    /**
     * Network errors are only logged, and the views keep their layout content. A success=false
     * reply toasts the server message. All five getString reads come before any view update, so a
     * missing key throws JSONException and leaves every view unchanged.
     */
    private void getAbout() {
        OkHttpUtils
                .post()
                .url(Constants.MAIN_URL + "/webapp/websiteProfile/info")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("type", "appAboutUs")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "关于我们联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stops when the activity was destroyed while the request ran, because
                        // Glide rejects loads for a destroyed activity and the views belong to a
                        // dead screen.
                        if (isDestroyed()) return;
                        Log.e("TAG", "==respons====" + response);
                        try {
                            JSONObject result = new JSONObject(response);
                            boolean success = result.getBoolean("success");
                            String message = result.getString("message");
                            if (success) {
                                JSONObject entity = result.getJSONObject("entity");
                                logoUrl = entity.getString("logo");
                                copyright = entity.getString("copyright");
                                description = entity.getString("description");
                                icpFiling = entity.getString("IcpFiling");
                                company = entity.getString("company");
                                Glide
                                        .with(AboutActivity.this)
                                        .load(Constants.MAIN_URL + logoUrl + "")
                                        .into(ivAbout);
                                aboutName.setText(company + "");
                                // The three leading spaces indent the description text.
                                tvAboutContent.setText("   " + description + "");
                                tvAboutName.setText(copyright + "");
                                tvAboutCopyright.setText(icpFiling + "");
                                // The version comes from the installed app, not from the response.
                                tvVersion.setText("v " + ToastUtils.getVersionName(AboutActivity.this));
                            } else {
                                ToastUtils.showToast(AboutActivity.this, message);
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
        setContentView(R.layout.activity_about);
        // Must follow setContentView, so that every bound id already exists in the inflated
        // layout.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于我们");
        getAbout();

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
