/*
 * Hosts the app's bottom-tab screens and the actions around them. One container shows the home,
 * course, me, test, information or broadcast fragment; selectTab hides whatever exists, then shows
 * the cached fragment or adds a new one, except the course tab, which is rebuilt each time so it
 * gets the current subjectId and courseType. Bottom radio buttons, the menu popup, home category
 * taps and jumpToFragment(String) all end in selectTab and record the tab index in position, which
 * the back key uses to return home before exiting. On start it also checks the server for a newer
 * APK and fetches the invite value kept in Constants.INVITE.
 */
package sellebex.sellebex.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.utils.Log;

import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.clazz.activity.classlist.ClassListActivity;
import sellebex.sellebex.fragment.main.BroadcastFragment;
import sellebex.sellebex.fragment.main.course.CourseFragment;
import sellebex.sellebex.fragment.main.home.HomeNewFragment;
import sellebex.sellebex.fragment.main.infomation.InfomationFragment;
import sellebex.sellebex.fragment.main.me.MeFragment;
import sellebex.sellebex.fragment.main.test.TestFragment;
import sellebex.sellebex.http.RetrofitManager;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.DialogUtil;
import sellebex.sellebex.utils.PopupWindowUtils;
import sellebex.sellebex.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Transaction shared by selectTab and hideFragment; hideFragment adds its hide operations to
     * whichever transaction selectTab has just begun.
     */
    private FragmentTransaction ft;
    @BindView(R.id.Rl_main_menu)
    RelativeLayout RlMainMenu;
    private Intent intent;
    private HomeNewFragment homeFragment;
    private CourseFragment courseFragment;
    private TestFragment examinationFragment;
    private BroadcastFragment broadcastFragment;
    private MeFragment meFragment;
    private InfomationFragment infomationFragment;
    private boolean isExit = false;
    /**
     * Index of the tab last chosen, in selectTab's numbering; onKeyDown treats any value other
     * than 0 as a reason to go back to home first.
     */
    private int position;
    /**
     * Id of the bottom button the listener last handled, used to ignore repeated events for the
     * same button.
     */
    private int mCheckedId = 0;
    /**
     * Passed to CourseFragment as sellType, together with subjectId, whenever the course tab is
     * built; a home category sets "" with a subject id, while bottom buttons and the popup set a
     * type with subjectId 0.
     */
    private String courseType = "";
    private int subjectId = 0;
    private PopupWindow mPopupWindow;
    /**
     * Retrofit client for the two profile requests declared at the bottom of this class.
     */
    private MainInterface mMainInterface;
    private RadioGroup rg_bottom_tag;
    /**
     * Set by each selectTab; both jumpToFragment(Fragment) and jumpToFragmentNoBackStack reuse it,
     * which works because onCreate calls selectTab(0) before anything else can.
     */
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //屏蔽fragment保存的状态
        if (savedInstanceState != null) {
            // Dropping the saved fragment state stops the framework from recreating old fragments
            // that no field points to; selectTab would otherwise add a second copy beside them.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        rg_bottom_tag = this.findViewById(R.id.rg_bottom_tag);//底部菜单
        // Checked before the listener is attached, so no change event fires and the home tab is
        // selected explicitly below.
        rg_bottom_tag.check(R.id.rb_home);//设置默认首页
        mMainInterface = RetrofitManager.getInstace().create(MainInterface.class);
        selectTab(0);
        checkVersion();
        rg_bottom_tag.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // The isSidBack extra in the launching Intent asks for the logged-in-elsewhere warning.
        if (getIntent().getBooleanExtra("isSidBack", false)) {
            showLimitDialog();
        }
        getNetInvite();
    }

    /**
     * Asks the server for the appAboutUs profile and starts an APK download when the installed
     * version name compares as older than android_version; request errors are only logged and
     * parse errors only printed.
     */
    private void checkVersion() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("type", "appAboutUs");
        mMainInterface.checkVersion(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: " + "检查版本更新" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(Object response) {
                // The Retrofit result arrives as a generic Object, so Gson turns it back into JSON
                // text and org.json then reads the entity fields.
                String json = new Gson().toJson(response);
                try {
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("entity");
                    String android_version = jsonObject.getString("android_version");
                    String android_downUrl = jsonObject.getString("android_downUrl");
                    int comparison = Utils.compareVersion(Utils.getVersionName(MainActivity.this), android_version);
                    // Only a result of exactly -1 starts the update; 0, 1 or any other value
                    // leaves the app as it is.
                    if (comparison == -1) {
                        updateApk(Constants.MAIN_URL + android_downUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });
    }

    //自动更新
    private void updateApk(String downurl) {
        // Hands the download to AllenVersionChecker, showing progress as a notification instead of
        // a dialog; the library asks first through a custom two-button dialog and shows a retry
        // dialog if the download fails, and setForceRedownload makes it fetch again even when a
        // file is already in the folder.
        String downloadPath;
        //判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/inxedu/";
        } else {
            downloadPath = getCacheDir().getAbsolutePath() + "/inxedu/";
        }
        AllenVersionChecker
                .getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(downurl))//适用于app自更新
                .setShowDownloadingDialog(false)
                .setShowNotification(true)
                .setDownloadAPKPath(downloadPath)
                .setForceRedownload(true)
                .setNotificationBuilder(NotificationBuilder.create()
                        .setRingtone(true)
                        .setIcon(R.mipmap.sellebex)
                )
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "检测到新版本是否更新？", false);
                    }
                })
                .setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
                    @Override
                    public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "下载失败是否重试？", true);
                    }
                })
                .executeMission(MainActivity.this);

    }

    /**
     * Blocking notice that the account was logged in on another device: back and outside taps
     * cannot close it, the cancel button ends the whole app through MyAppliction.exit, and the
     * confirm button opens the login page while this activity stays underneath.
     */
    private void showLimitDialog() {
        final AlertDialog.Builder builder_socket = new AlertDialog.Builder(this);
        builder_socket.setCancelable(false);
        final AlertDialog alterDialog = builder_socket.create();
        alterDialog.show();
        Window window = alterDialog.getWindow();
        // The layout is set after show(), because AlertDialog installs its own content when it is
        // first shown and would replace anything set earlier.
        window.setContentView(R.layout.login_socket);
        final Button bt_socket_cancel = window.findViewById(R.id.bt_socket_cancel);
        final Button bt_socket_determine = window.findViewById(R.id.bt_socket_determine);
        TextView tv_prompt = window.findViewById(R.id.tv_prompt);
        tv_prompt.setText("您的账号在另一台移动设备上登录，密码可能泄露建议修改!");
        window.setBackgroundDrawableResource(android.R.color.transparent); //由于设置的是透明背景，所以四周会有阴影，设置此属性是用来去掉这四周的阴影
        //dialog显示的位置
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);//添加进入与退出的动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 9.0f;
        window.setAttributes(lp);
        bt_socket_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alterDialog.dismiss();
                MyAppliction.exit();
            }
        });
        bt_socket_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                alterDialog.dismiss();
                intent.setClass(MainActivity.this, LoginPageActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Maps bottom buttons to tabs: rb_live opens the test tab (3), while rb_course and
     * rb_broadcast both open the course tab (1) with sellType COURSE or LIVE and no subject
     * filter, so one fragment class serves both.
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Skips events for the id already handled, so rechecking the current button does not
            // rebuild the course tab.
            if (mCheckedId != checkedId) {
                mCheckedId = checkedId;
                switch (checkedId) {
                    case R.id.rb_home://首页
                        selectTab(0);
                        position = 0;
                        break;
                    case R.id.rb_live://测试
                        courseType = "TEST";
                        selectTab(3);
                        position = 3;
                        break;
                    case R.id.rb_course://课程
                        courseType = "COURSE";
                        subjectId = 0;
                        selectTab(1);
                        position = 1;

                        break;
                    case R.id.rb_broadcast://直播
                        courseType = "LIVE";
                        subjectId = 0;
                        selectTab(1);
                        position = 1;

                        break;
                    case R.id.rb_me:
                        selectTab(2);
                        position = 2;
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Fetches the serviceSwitch profile; on success the entity's invite value is stored in the
     * static Constants.INVITE, otherwise the server's message is shown as a toast. A reply lacking
     * message, success or the entity's invite is caught as JSONException and only logged.
     */
    private void getNetInvite() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("type", "serviceSwitch");
        mMainInterface.getNetInvite(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "分销联网错误=" + e.getMessage());
            }

            @Override
            public void onNext(Object response) {
                try {
                    String json = new Gson().toJson(response);
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        String invite = jsonObject.getJSONObject("entity").getString("invite");
                        Constants.INVITE = invite;
                        Log.i("TAG", " Constants.INVITE=" + Constants.INVITE + "=invite=" + invite);
                    } else {
                        Utils.setToast(MainActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "分销联网解析错误：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    //点击首页分类--- 主页8个分类点击跳转的
    public void showSubjectCourses(int subjectId) {
        // Clearing courseType makes the rebuilt course fragment filter by subject alone; for
        // example subjectId 7 gives the arguments subjectId=7 and sellType "".
        courseType = "";
        this.subjectId = subjectId;
        // check(0) names no button, so the bottom bar shows none selected and the listener's
        // switch has no case for it; the tab is selected directly on the next lines.
        rg_bottom_tag.check(0);
        position = 1;
        selectTab(1);
    }

    /**
     * Builds a fresh focusable popup on each tap of the menu button, full width and wrapped in
     * height, wires its items to onClick and shows it at the bottom of the window.
     */
    @OnClick(R.id.Rl_main_menu)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.Rl_main_menu) {
            View viewPopu = View.inflate(this, R.layout.popu_main_menu, null);
            mPopupWindow = new PopupWindow(viewPopu, ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setContentView(viewPopu);
            new PopupWindowUtils().MainpopupWindow(this, mPopupWindow, true);

            initPopuView(viewPopu);
            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity
                    .BOTTOM, 0, 0);
        }
    }

    /**
     * Slides the grid up from 500 pixels below its place to 0 over 800 ms, bouncing at the end.
     */
    private void animaorPopu(GridLayout viewPopu) {
        //动画从底部弹出来
        final ObjectAnimator animator = ObjectAnimator.ofFloat(viewPopu, "translationY", 500, 0);
        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        animator.start();

    }

    /**
     * Every popup item, the close icon included, routes to this activity's onClick, so each id
     * wired here needs a case there.
     */
    private void initPopuView(View viewPopu) {
        ImageView iv_colse = viewPopu.findViewById(R.id.iv_colse);
        LinearLayout ll_popup_class = viewPopu.findViewById(R.id.ll_popup_class);
        LinearLayout ll_popup_test = viewPopu.findViewById(R.id.ll_popup_test);
        LinearLayout ll_popup_info = viewPopu.findViewById(R.id.ll_popup_info);
        LinearLayout ll_popup_package = viewPopu.findViewById(R.id.ll_popup_package);
        GridLayout gl_popup = viewPopu.findViewById(R.id.gl_popup);
        iv_colse.setOnClickListener(this);
        ll_popup_package.setOnClickListener(this);
        ll_popup_test.setOnClickListener(this);
        ll_popup_info.setOnClickListener(this);
        ll_popup_class.setOnClickListener(this);
        animaorPopu(gl_popup);
    }

    //首页右下角按钮点击事件
    @Override
    public void onClick(View view) {
        // Every case dismisses the popup; the information, package and test items also clear the
        // bottom bar with check(0), since those tabs are opened from here rather than from a
        // bottom button.
        switch (view.getId()) {
            case R.id.iv_colse:
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_class://课堂
                startActivity(new Intent(this, ClassListActivity.class));
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_info://资讯
                rg_bottom_tag.check(0);
                selectTab(4);
                position = 4;
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_package://课程
                rg_bottom_tag.check(0);
                // PACKAGE reaches the rebuilt course fragment as its sellType.
                courseType = "PACKAGE";
                subjectId = 0;
                position = 1;
                selectTab(1);
                mPopupWindow.dismiss();
                break;
            case R.id.ll_popup_test://测试
                rg_bottom_tag.check(0);
                selectTab(3);
                position = 3;
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tab for tabType (0 home, 1 course, 2 me, 3 test, 4 information, 5 broadcast) in
     * one transaction: hideFragment first hides every fragment that exists, then the chosen one is
     * shown if cached or created and added. Any other value just hides everything.
     */
    public void selectTab(int tabType) {
        manager = getSupportFragmentManager();
        ft = manager.beginTransaction();
        hideFragment();
        if (intent == null)
            intent = new Intent();
        switch (tabType) {
            case 0:
                // 第一个tab页
                if (homeFragment == null) {
                    homeFragment = new HomeNewFragment();
                    ft.add(R.id.fl_main_content, homeFragment);
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 1:
                // 第二个tab页
                if (courseFragment == null) {
                    courseFragment = new CourseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjectId", subjectId);
                    bundle.putString("sellType", courseType);
                    courseFragment.setArguments(bundle);
                    ft.add(R.id.fl_main_content, courseFragment);
                } else {
                    // The course fragment is always removed and recreated, since its arguments
                    // carry subjectId and sellType and a fragment's arguments cannot be replaced
                    // once it is added; switching from COURSE to LIVE, for example, needs a new
                    // instance.
                    ft.remove(courseFragment);
                    courseFragment = null;
                    courseFragment = new CourseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("subjectId", subjectId);
                    bundle.putString("sellType", courseType);
                    courseFragment.setArguments(bundle);
                    ft.add(R.id.fl_main_content, courseFragment);
                }
                break;
            case 2:
                // 第三个tab页
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    ft.add(R.id.fl_main_content, meFragment);
                } else {
                    ft.show(meFragment);
                }
                break;
            case 3:
                // 第四个tab页
                if (examinationFragment == null) {
                    examinationFragment = new TestFragment();
                    ft.add(R.id.fl_main_content, examinationFragment);
                } else {
                    ft.show(examinationFragment);
                }
                break;
            case 4:
                // 第五个tab页
                if (infomationFragment == null) {
                    infomationFragment = new InfomationFragment();
                    ft.add(R.id.fl_main_content, infomationFragment);
                } else {
                    ft.show(infomationFragment);
                }
                break;
            case 5:
                // 第六个tab页
                if (broadcastFragment == null) {
                    broadcastFragment = new BroadcastFragment();
                    ft.add(R.id.fl_main_content, broadcastFragment);
                } else {
                    ft.show(broadcastFragment);
                }
                break;
            default:
                break;
        }
        // commit is asynchronous, so the fragments change when the main thread next runs pending
        // transactions.
        ft.commit();
    }

    /**
     * Replaces everything in the tab container with fragment and records the step on the back
     * stack, so onKeyDown's pop restores the tab fragments; the tab fields keep their references
     * meanwhile, so a later selectTab can still show them once hideFragment has popped these
     * entries.
     */
    public void jumpToFragment(Fragment fragment) {
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same as jumpToFragment but without a back-stack entry, so the back key cannot restore the
     * previous fragments. The tab fragments it removes are forgotten, so selectTab adds them anew.
     */
    public void jumpToFragmentNoBackStack(Fragment fragment) {
        ft = manager.beginTransaction();
        ft.replace(R.id.fl_main_content, fragment);
        ft.commit();
        homeFragment = null;
        courseFragment = null;
        meFragment = null;
        examinationFragment = null;
        infomationFragment = null;
        broadcastFragment = null;
    }

    /**
     * Lets other screens switch by sell type: COURSE selects the course tab with that type, TEST
     * selects the test tab, and anything else, null included, only shows a not-available toast.
     */
    public void jumpToFragment(String sellType) {
        if (TextUtils.equals(sellType, "COURSE")) {
            courseType = sellType;
            rg_bottom_tag.check(R.id.rb_course);
            selectTab(1);
            position = 1;
        } else if (TextUtils.equals(sellType, "TEST")) {
            rg_bottom_tag.check(R.id.rb_live);
            selectTab(3);
            position = 3;
        } else {
            Toast.makeText(this, "暂未开放此功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run inside selectTab after ft has been started, since its hides belong to that
     * transaction.
     */
    private void hideFragment() {
        if (homeFragment != null)
            ft.hide(homeFragment);
        if (meFragment != null)
            ft.hide(meFragment);
        if (courseFragment != null)
            ft.hide(courseFragment);
        if (examinationFragment != null)
            ft.hide(examinationFragment);
        if (infomationFragment != null)
            ft.hide(infomationFragment);
        if (broadcastFragment != null)
            ft.hide(broadcastFragment);
        // Also pops the back-stack entries left by jumpToFragment(Fragment), so a pushed page does
        // not stay over the newly chosen tab.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back works in three steps: pop a pushed page if there is one, otherwise return from any
        // other tab to home, and only on home require a second press within 2000 ms to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else {
                if (position != 0) {
                    position = 0;
                    selectTab(position);
                    rg_bottom_tag.check(R.id.rb_home);
                    return true;
                } else {
                    // Example: the first back on home sets isExit and shows a toast; a second
                    // press within 2 s finds isExit true, falls through to super and the default
                    // back handling closes the activity; after 2 s the flag resets and the next
                    // press warns again.
                    if (!isExit) {
                        isExit = true;
                        Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isExit = false;
                            }
                        }, 2000);
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Retrofit API for the website profile; both calls post to the same path with the map sent as
     * query values, and they differ only in the type entry their callers put in the map,
     * appAboutUs or serviceSwitch.
     */
    private interface MainInterface {
        @POST("/webapp/websiteProfile/info")
        Observable<Object> getNetInvite(@QueryMap HashMap<String, String> params);

        @POST("/webapp/websiteProfile/info")
        Observable<Object> checkVersion(@QueryMap HashMap<String, String> params);

    }


}
