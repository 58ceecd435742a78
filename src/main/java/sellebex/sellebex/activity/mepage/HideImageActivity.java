/*
 * Lets the user view and edit the profile passed in as the "hideImage" intent extra, and replace
 * the avatar. An avatar change runs from the popup to onClick, then the camera or gallery, then
 * onActivityResult. From there saveIconToFile writes icon.jpg, uploadAvatarImage posts that file,
 * and on success uploadAvatarUrl binds the returned URL to the account. Profile edits go through
 * saveProfile, which sends the display name plus whichever of user name, email and mobile were
 * blank and could be typed in. A URL binding and a successful profile save both post the same
 * EventBus message tagged Hide, and iconFile is the state shared between saving and uploading.
 */
package sellebex.sellebex.Activity.MePage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.R;
import sellebex.sellebex.Utils.BitmapLoader;
import sellebex.sellebex.Utils.PopupUtils;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.UriPathResolver;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.entity.UserAcountEntity;
import sellebex.sellebex.utils.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the three buttons in the avatar popup, which is inflated at
 * runtime and so lies outside the ButterKnife bindings; clicks on the layout go to onViewClicked
 * instead.
 */
public class HideImageActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.rl_hide_phone)
    RelativeLayout rlHidePhone;
    /**
     * Popup views and buttons, rebuilt on every showPopupWindow call and used by onClick to
     * dismiss the popup.
     */
    private TextView patButton;
    private TextView picturesButton;
    private TextView cancelButton;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Request codes that onActivityResult uses to tell a camera result (1) from a gallery pick
     * (2).
     */
    private final int captureRequestCode = 1;
    private final int pickRequestCode = 2;
    private final int extraRequestCode = 3;

    /**
     * Set by saveIconToFile and read by uploadAvatarImage, so the save must run first for each new
     * avatar.
     */
    private File iconFile;

    /**
     * Recycled in onDestroy when non-null; selectedBitmap holds the last gallery pick.
     */
    private Bitmap pendingBitmap;
    private Bitmap selectedBitmap;


    /**
     * Profile read from the intent in onCreate; loadUserInfo, saveProfile and onViewClicked all
     * decide which fields are editable by whether its values are empty.
     */
    private UserAcountEntity.EntityBean.UserBean userBean;


    /**
     * Loads the avatar from the server path appended to MAIN_URL. Then, for each of user name,
     * email and mobile, it shows the read-only text when a value exists or the input field when it
     * is empty.
     */
    private void loadUserInfo() {
        Glide.with(HideImageActivity.this).load(Constants.MAIN_URL + userBean.getPicImg()).into(ivHideImage);
        tvUser.setText(userBean.getDisplayName());
        // This present-or-empty test matches the one in saveProfile, so only fields shown as
        // editable have their typed text sent.
        if (!TextUtils.isEmpty(userBean.getUserName())) {
            tvUserNaem.setVisibility(View.VISIBLE);
            tvUserNaem.setText(userBean.getUserName());
        } else {
            etName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userBean.getEmail())) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(userBean.getEmail());
        } else {
            etEmail.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userBean.getMobile())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(userBean.getMobile());
        } else {
            etPhone.setVisibility(View.VISIBLE);
        }
    }

    private BitmapLoader bitmapLoader;

    /**
     * Writes the bitmap as a quality-100 JPEG named icon.jpg in the app's external files directory
     * and keeps the File in iconFile for the upload.
     */
    private void saveIconToFile(Bitmap bitmap) {
        // When external storage isn't mounted nothing is written and iconFile keeps its earlier
        // value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalFilesDir = getExternalFilesDir(null);
            iconFile = new File(externalFilesDir, "icon.jpg");
            FileOutputStream iconFos = null;
            try {
                iconFos = new FileOutputStream(iconFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, iconFos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @BindView(R.id.tv_userNaem)
    TextView tvUserNaem;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * 绑定头像网址
     */
    private void uploadAvatarUrl(String picImg) {
        // Binds an uploaded image URL to the user's account. On success it stores the server's
        // picImg under the user_icon preference and posts an EventBus message tagged Hide; a
        // failed request is only logged, and a false success flag does nothing.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/user/updateImg?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("picImg", picImg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "自己修改头像联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseAvatarResponse(response, id);
                    }

                    public void parseAvatarResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String userIcon = entity.getString("picImg");
                                PrefUtils.save(HideImageActivity.this, "user_icon", userIcon);
                                EventBus.getDefault().post(new EventMessage(Constants.MAIN_URL + "/webapp/user/updateImg?", "Hide"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * These start as empty strings, so a value the user already has is sent as an empty parameter.
     * Being fields, text read in an earlier save attempt stays set.
     */
    private String sEmail = "";
    private String sPhone = "";
    private String sName = "";

    /**
     * 修改个人信息
     */
    private void saveProfile() {
        // The display name is always sent; each other value is read from its input only when the
        // profile value was empty. Example: a user with an email but no mobile sends email as an
        // empty string and mobile as the trimmed phone input.
        String sTvUser = tvUser.getText().toString();
        if (TextUtils.isEmpty(userBean.getEmail())) {
            sEmail = etEmail.getText().toString().trim();
        }
        if (TextUtils.isEmpty(userBean.getMobile())) {
            sPhone = etPhone.getText().toString().trim();
        }
        if (TextUtils.isEmpty(userBean.getUserName())) {
            sName = etName.getText().toString().trim();
        }
        Log.e("TAG", "sTvUser=" + sTvUser + "=sTvEmail=" + sEmail + "=sTvPhone=" + sPhone + "=sTvName=" + sName);
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/updateUser?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("showName", sTvUser)
                .addParams("userName", sName)
                .addParams("email", sEmail)
                .addParams("mobile", sPhone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "修改个人信息联网失败==" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseProfileResponse(response, id);
                    }

                    public void parseProfileResponse(String response, int id) {
                        Log.e("TAG", "修改个人信息=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // On success it toasts the server message, posts the same Hide event
                            // as the avatar update and closes the screen; on failure only the
                            // message is shown and the screen stays open.
                            if (success) {
                                ToastUtils.show(HideImageActivity.this, message);
                                EventBus.getDefault().post(new EventMessage(Constants.MAIN_URL + "/webapp/user/updateImg?", "Hide"));
                                finish();
                            } else {
                                ToastUtils.show(HideImageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showPopupWindow() {
        // Inflates a fresh popup each time; the true flag makes it focusable.
        popupView = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);

        new PopupUtils().show(HideImageActivity.this, popupWindow, true);
        // Buttons can only be looked up after popupView has been inflated above.
        bindPopupViews();
        View decorView = getWindow().getDecorView();
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);

    }

    private void bindPopupViews() {
        patButton = popupView.findViewById(R.id.tv_pat);
        picturesButton = popupView.findViewById(R.id.tv_pictures);
        cancelButton = popupView.findViewById(R.id.tv_cancel);
        patButton.setOnClickListener(this);
        picturesButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    /**
     * Uploads iconFile as the multipart field imgFile with file name icon.jpg. The response's
     * error field is parsed as an integer: 0 sends its url on to uploadAvatarUrl, and any other
     * value shows the server message.
     */
    private void uploadAvatarImage() {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/image/appupload")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addFile("imgFile", "icon.jpg", iconFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "上传头像照相==失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseUploadResponse(response, id);
                    }

                    public void parseUploadResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");
                            if (Integer.valueOf(error) == 0) {
                                String url = jsonObject.getString("url");
                                uploadAvatarUrl(url);
                            } else {
                                ToastUtils.show(HideImageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cache path where the camera bitmap is also written as PNG; only the camera branch writes
        // to it.
        String AVATAR_BITMAP_PATH = getCacheDir() + "/tx.png";
        if (requestCode == captureRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // ACTION_IMAGE_CAPTURE started without an output URI returns a small bitmap in the
            // data extra.
            Bitmap avatarBitmap = (Bitmap) data.getExtras().get("data");
            FileOutputStream avatarFos = null;
            try {
                avatarFos = new FileOutputStream(AVATAR_BITMAP_PATH);
                avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, avatarFos);
                ivHideImage.setImageBitmap(avatarBitmap);
                // Order matters: saveIconToFile sets iconFile before uploadAvatarImage reads it.
                saveIconToFile(avatarBitmap);
                uploadAvatarImage();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Gallery picks arrive as a content URI. UriPathResolver turns it into a file path for
            // BitmapLoader, and the result is kept in selectedBitmap so onDestroy can recycle it.
            Uri imgUri = data.getData();
            UriPathResolver resolver = new UriPathResolver(HideImageActivity.this);
            String realPathFromUri = resolver.getPath(imgUri);
            bitmapLoader = new BitmapLoader(this);
            selectedBitmap = bitmapLoader.load(realPathFromUri);
            if (!TextUtils.isEmpty(AVATAR_BITMAP_PATH)) {
                ivHideImage.setImageBitmap(selectedBitmap);
                saveIconToFile(selectedBitmap);
                uploadAvatarImage();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the popup's buttons, and each one dismisses the popup first.
        switch (view.getId()) {
            case R.id.tv_pat:
                popupWindow.dismiss();
                // From API 23 the camera permission is granted at runtime. If it is missing, it is
                // requested with code 222 and onRequestPermissionsResult opens the camera once
                // granted; below API 23 it is granted at install, so the camera opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(HideImageActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
                    } else {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureRequestCode);
                    }
                } else {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureRequestCode);
                }
                break;
            case R.id.tv_pictures:
                popupWindow.dismiss();
                // The pick intent is launched from a worker thread, and its result comes back
                // through onActivityResult with pickRequestCode.
                Thread gallerThread = new Thread() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        HideImageActivity.this.startActivityForResult(intent, pickRequestCode);
                    }
                };
                gallerThread.start();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // Without the extra, loadUserInfo is skipped and the views keep their layout defaults.
        userBean = (UserAcountEntity.EntityBean.UserBean) getIntent().getSerializableExtra("hideImage");
        if (userBean != null) {
            loadUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap pixel memory; the bitmaps must not be drawn afterwards.
        if (pendingBitmap != null) {
            pendingBitmap.recycle();
        }
        if (selectedBitmap != null) {
            selectedBitmap.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 222 is the code used for the camera request in onClick; any other code goes to the
            // superclass.
            case 222:
                // an interrupted request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureRequestCode);
                } else {
                    Toast.makeText(HideImageActivity.this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Taps on tv_user and the three input fields are bound here but match no case, so they do
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_user, R.id.tv_right, R.id.rl_hide_image, R.id.tv_userNaem, R.id.tv_email, R.id.tv_phone, R.id.et_name, R.id.et_phone, R.id.et_email, R.id.rl_hide_pwd})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right: //保存
                saveProfile();
                break;
            case R.id.rl_hide_image:
                showPopupWindow();
                break;
            // These text views are shown only when a value exists, so each toast tells the user
            // that the value is locked.
            case R.id.tv_userNaem:
                if (userBean.getUserName() != null) {
                    ToastUtils.show(this, "账户不可更改");
                }
                break;
            case R.id.tv_email:
                if (userBean.getEmail() != null) {
                    ToastUtils.show(this, "邮箱不可更改");
                }
                break;
            case R.id.tv_phone:
                if (userBean.getMobile() != null) {
                    ToastUtils.show(this, "手机号不可更改");
                }
                break;
            // Opens ModifyPwdActivity with no extras, unlike the forgot-password path, which
            // passes a token.
            case R.id.rl_hide_pwd:
                intent.setClass(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
        }
    }



}
