/*
 * Shows a swipeable guide of server-supplied images and then hands off to the main screen.
 * onCreate starts an asynchronous POST for the image list, and its callback fills the shared
 * entity field and installs GuidePagerAdapter, or goes straight to MainActivity when the list is
 * null. The adapter builds one Glide-loaded ImageView per entry and, on API 23 and above, opens a
 * permission dialog the first time a page is instantiated. The page listener shows the start
 * button only on the last page, and pressing that button stores start_main before opening
 * MainActivity.
 */
package sellebex.sellebex.Activity.LoginAdvertising;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.course.CourseCollectionPresenter;
import sellebex.sellebex.Entity.HomeCourseEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.MainActivity;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    private ImageButton start_main;
    /**
     * Image list from the server response. It stays null until a successful response arrives, and
     * both the adapter's page count and the last-page check read it.
     */
    private List<HomeCourseEntity.EntityBean> entity;
    /**
     * Set to true when the permission dialog is first shown, so later page instantiations do not
     * open another one. Nothing in this class sets it back to false.
     */
    private boolean mRequestingPermission = false;


    /**
     * Requests the guide images of typeId 28 with the stored token pair and parses a successful
     * body with Gson into HomeCourseEntity. A null list skips the guide and opens MainActivity.
     * Otherwise the pager gets its adapter. When success is false the server message is toasted
     * and no adapter is set, and a JSON parse failure is only printed.
     */
    private void getGuidePic() {
        OkHttpUtils
                .post()
                .url(Constants.MAIN_URL + "/webapp/websiteImages?typeId=28")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "获取浏览图联网失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = new JSONObject(response);
                            boolean success = result.getBoolean("success");
                            String message = result.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                HomeCourseEntity imagesEntity = gson.fromJson(response, HomeCourseEntity.class);
                                entity = imagesEntity.getEntity();
                                if (entity == null) {
                                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    viewPager.setAdapter(new GuidePagerAdapter());
                                }
                                // A second MyOnPageChangeListener is added here beside the one
                                // from onCreate. Both set the same button visibility for a page.
                                viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
                            } else {
                                ToastUtils.showToast(GuideActivity.this, message);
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
        setContentView(R.layout.activity_guide);

        // The response handler uses viewPager, which is assigned a few lines below. This relies on
        // the callback arriving after onCreate has returned.
        getGuidePic();


        // Writes true under the wifi key each time the guide is created.
        PrefUtils.putBoolean(this, "wifi", true);
        start_main = findViewById(R.id.btn_start_main);
        viewPager = findViewById(R.id.viewpager);


        start_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists start_main as true and logs the stored value back. It then opens
                // MainActivity and finishes, so back does not return to the guide.
                if (v == start_main) {
                    String START_MAIN = "start_main";
                    PrefUtils.putBoolean(GuideActivity.this, START_MAIN, true);
                    Log.e("TAG", "CacheUtils.getBoolean(SplashActivity.this, START_MAIN);=" + PrefUtils.getBoolean(GuideActivity.this, START_MAIN));
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //初始化ViewPager的事件的监听器
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * 新建ViewPageAdapter实现选择屏的适配器
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Zero pages until the image list arrives, then one page per image.
            return entity == null ? 0 : entity.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key object of each page is the ImageView itself, as returned from
            // instantiateItem.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added, once the pager drops that page.
            container.removeView((View) object);
        }

        /**
         * Buttons of the permission dialog. showPermissionDialog fills them in before it attaches
         * their listeners.
         */
        private Button confirmButton;
        private Button cancelButton;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A fresh ImageView per page loads MAIN_URL plus the entry's relative path, cropped to
            // fill the view. The view is added to the container and returned as the page key.
            ImageView imageView = new ImageView(GuideActivity.this);
            String imagePath = entity.get(position).getImagesUrl();
            String url = Constants.MAIN_URL + imagePath;
            Glide
                    .with(GuideActivity.this)
                    .load(url)
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView);

            container.addView(imageView);
            // The dialog is offered only on API 23 or higher, where runtime permissions apply. The
            // flag limits it to one showing, even as the pager instantiates neighbouring pages.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!mRequestingPermission) {
                    mRequestingPermission = true;
                    Log.e("TAG", "最开始的权限申请，，，one");
                    // 只弹出一个dialog对话框
                    showPermissionDialog();
                }

            }
            return imageView;
        }

        /**
         * Builds a full-width dialog from permission_dialog that a touch outside does not close.
         * Cancel clears start_main, writes -0 into showWelcome and ends the process. Because
         * SplashActivity opens the guide whenever the stored showWelcome differs from the server's
         * value, a server value of 1 against the stored -0 brings the guide back on the next
         * launch. Confirm dismisses the dialog and hands the request to CourseCollectionPresenter.
         */
        private void showPermissionDialog() {
            final Dialog dialog = new Dialog(GuideActivity.this, R.style.my_dialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(GuideActivity.this).inflate(
                    R.layout.permission_dialog, null);
            dialog.setContentView(root);
                     /* 只有true 是点击mDailog以外的地方就消失 */
            dialog.setCanceledOnTouchOutside(false);

            //初始化控件
            confirmButton = dialog.findViewById(R.id.bt_login_determine);
            cancelButton = dialog.findViewById(R.id.bt_login_cancel);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.select_anim);

            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = GuideActivity.this.getResources().getDisplayMetrics().widthPixels; // 宽度设置为屏幕的宽度
            // Measuring with unspecified specs (0, 0) gives the layout's natural height. That
            // height becomes the window height, so the dialog wraps its content.
            root.measure(0, 0);
            p.height = root.getMeasuredHeight();
            p.alpha = 0x09;
            // The attributes must be written back for the width, height and alpha changes to take
            // effect.
            dialogWindow.setAttributes(p);
            dialog.show();

            //给取消按钮设置点击事件，点击取消就退出程序
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String START_MAIN = "start_main";
                    PrefUtils.putBoolean(GuideActivity.this, START_MAIN, false);
                    PrefUtils.putString(GuideActivity.this, "showWelcome", "-0");
                    // Ends the whole process, not just this activity.
                    System.exit(0);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CourseCollectionPresenter.requestPermissions(GuideActivity.this);

                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 禁用返回按键
     *
     * @param keyCode “返回Back”按键的键值
     * @param event   为返回键按下时的事件
     * @return 按下返回键时返回true
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true consumes the back key, so it never closes the guide. All other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现ViewPager.OnPageChangeListener接口，监听用户滑动的状态
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * A position equal to size - 1 marks the last page. With 3 images, page 2 shows the button
         * and pages 0 and 1 hide it.
         */
        @Override
        public void onPageSelected(int position) {
            //判断当前的条目是否是最后一个条目，如果是，就让开始使用的按钮显示，否则隐藏
            if (position == (entity.size() - 1)) {
                //最后一个页面，开始按钮显示
                start_main.setVisibility(View.VISIBLE);
            } else {
                //不是最后一个页面，开始按钮隐藏
                start_main.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
