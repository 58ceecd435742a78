/*
 * Sends course actions to the server and to ShareSDK, and asks for runtime permissions.
 * requestShareConfig posts the session token with type shareSDK. A successful reply with an entity
 * initializes ShareSDK and then tells the page, through CourseView.setShareEnabled, to enable
 * sharing. Any other parsed reply disables it. shareCourse sends a course to the WeChat platform
 * and toasts the outcome. addCollection and cancelCollection share one request path that differs
 * only in endpoint and in the icon shown after the server reports success.
 */
package sellebex.sellebex.Activity.course;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.Entity.ShareEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.utils.Constants;

/**
 * 课程收藏、分享（引导页申请权限也用它）
 */
public class CourseCollectionPresenter {

    /**
     * Request code the activity receives back in onRequestPermissionsResult for this request.
     */
    private static final int PERMISSION_REQUEST = 100;

    /**
     * 申请存储、相机权限
     */
    public static void requestPermissions(Activity activity) {
        // All three permissions go in one system dialog request; the user's answer arrives later
        // in the activity, not here.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, PERMISSION_REQUEST);
    }

    /**
     * 获取分享配置，取到后开启分享
     */
    public <T extends Activity & CourseView> void requestShareConfig(final T activity) {
        // The bounded type lets one argument act both as the Context for ShareSDK.initSDK and as
        // the CourseView to notify.
        OkHttpUtils.post()
                .url(Constants.SETSHARESDK)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("type", "shareSDK")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only logs, so setShareEnabled is not called and the
                        // page keeps whatever share state it had.
                        Log.e("TAG", "分享配置联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success together with a non-null entity is the only case that enables
                        // sharing.
                        ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                        if (shareEntity.isSuccess() && shareEntity.getEntity() != null) {
                            // The SDK is initialized before the page is told, so sharing is
                            // switched on only after setup has run.
                            ShareSDK.initSDK(activity);
                            activity.setShareEnabled("true");
                        } else {
                            activity.setShareEnabled("false");
                        }
                    }
                });
    }

    /**
     * 分享课程
     */
    public void shareCourse(final Activity activity, CoursePlayEntity.EntityBean.CourseBean course) {
        // The share carries only a title (the course name) and text (the course title).
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(course.getCourseName());
        params.setText(course.getTitle());
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(activity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(activity, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(activity, "取消分享");
            }
        });
        // The result comes back through the listener set just above, which is attached before this
        // call.
        platform.share(params);
    }

    /**
     * 收藏课程
     */
    public void addCollection(Activity activity, int courseId, ImageView ivCollection) {
        // The filled icon replaces the current one only after the server confirms the favorite was
        // created.
        changeCollection(activity, Constants.MAIN_URL + "/webapp/user/createfavorites?", courseId, ivCollection,
                R.drawable.details_collection_tj);
    }

    /**
     * 取消收藏
     */
    public void cancelCollection(Activity activity, int courseId, ImageView ivCollection) {
        // The request is the same as in addCollection, but to the delete endpoint, and it restores
        // the empty icon on success.
        changeCollection(activity, Constants.MAIN_URL + "/webapp/user/deleteFaveorite?", courseId, ivCollection,
                R.drawable.details_collection);
    }

    /**
     * Posts token, token time, course id and the global user id to url. Every parsed reply shows
     * the server's message, so a refused change still gets a toast while the icon stays as it was.
     */
    private void changeCollection(final Activity activity, String url, int courseId, final ImageView ivCollection,
                                  final int icon) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("courseId", String.valueOf(courseId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the icon is unchanged and no toast is shown.
                        Log.e("TAG", "收藏联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                ivCollection.setImageResource(icon);
                            }
                            ToastUtils.showToast(activity, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key ends here with only a stack trace.
                            // If success was already read as true, the icon has changed even
                            // though no toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
