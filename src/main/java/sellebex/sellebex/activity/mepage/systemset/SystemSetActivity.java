/*
 * Runs the settings screen. initData binds the views, registers with EventBus and has the
 * presenter build its network service. It then fills in the cache size, the download-folder size,
 * the saved "wifi" switch state, the version name and the login or logout label. onViewClicked
 * either navigates, asks the presenter for a version check, or opens one shared confirm popup
 * whose type (0 logout, 1 cache, 2 download folder) decides what its confirm button does. The
 * presenter answers through updataVersion, and a "Login" event switches the label back to logout.
 */
package sellebex.sellebex.activity.mepage.systemset;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.activity.mepage.about.AboutActivity;
import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.mvp.MVPBaseActivity;
import sellebex.sellebex.utils.Const96k;
import sellebex.sellebex.utils.Constants;
import sellebex.sellebex.utils.DialogUtil;
import sellebex.sellebex.utils.EventBus.MessageEvent;
import sellebex.sellebex.utils.PopupWindowUtils;
import sellebex.sellebex.utils.SPCacheUtils;
import sellebex.sellebex.utils.Utils;
import sellebex.sellebex.view.SlideSwitchButton;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemSetActivity extends MVPBaseActivity<SystemSetContract.View, SystemSetPersenter>
        implements SystemSetContract.View , SlideSwitchButton.SlideListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.tv_many)
    TextView tvMany;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    @BindView(R.id.tv_exit_app)
    TextView tvExitApp;
    /**
     * The popup, its root view and its title, prompt and buttons are replaced on every popupWindow
     * call, and the button listeners dismiss whichever popup the field holds at that moment.
     */
    private PopupWindow popupWindow;
    private TextView tvTiltePapa;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    private View view;
    private TextView tvPrompt;
    /**
     * Measured in initData; the type 1 confirm reuses cacheDir as the folder to delete.
     */
    private long cacheSize;
    private String formetFileSize;
    private File cacheDir;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_set;
    }

    @Override
    protected void initData() {
        // Binding has to come before any use of the @BindView fields, which stay null until it
        // runs.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("\u7cfb\u7edf\u8bbe\u7f6e");
        // Registration is what lets EventBusSys receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // First creates the Retrofit service that checkVersion calls, so it must run before any
        // update click.
        mPresenter.First();
        // If sizing fails, the error is only logged and tvDigital keeps its layout text.
        try {
            cacheDir = getCacheDir();        //获取缓存文件
            cacheSize = Utils.getFolderSize(cacheDir);     //Utils中的方法获取文件大小
            formetFileSize = Utils.FormetFileSize(cacheSize);
            tvDigital.setText(formetFileSize);            //转化成M现实
        } catch (Exception e) {
            Log.e("TAG", "\u6e05\u695a\u7f13\u5b58\u6570\u636e\u5931\u8d25\uff1a" + e.getLocalizedMessage());
        }
        // openState writes this flag, so the switch reopens in the state it was last left in.
        boolean wifi = SPCacheUtils.getBoolean(SystemSetActivity.this, "wifi");     //获取是否是wifi缓存
        Log.e("TAG", "wwwwwwwwwifi===" + wifi);
        if (wifi) {
            btWifi.changeOpenState(true);
        } else {
            btWifi.changeOpenState(false);
        }
        btWifi.setSlideListener(this);
        //app版本号
        tvUpdate.setText(Utils.getVersionName(SystemSetActivity.this));
        //当前用户id
        if (Constants.ID > 0) {
            tvExitApp.setText(R.string.exit_app);
        } else {
            tvExitApp.setText(R.string.logo_app);
        }
        // An empty size string falls back to the label "0.0M".
        String downloadSize = Utils.getAutoFileOrFilesSize(Const96k.getDownloadPath(this));
        Log.e("TAG", "onCreate:autoFileOrFilesSize:::::: " + downloadSize);
        if (!TextUtils.isEmpty(downloadSize)) {
            tvMany.setText("" + downloadSize);
        }else {
            tvMany.setText("0.0M");
        }
    }

    /**
     * The handler is delivered on the main thread, so it can update tvExitApp directly; only type
     * "Login" is handled and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100, sticky = false)
    public void EventBusSys(MessageEvent messageEvent) {
        String type = messageEvent.type;
        switch (type) {
            case "Login":      //登录成功后显示退出登录
                tvExitApp.setText(R.string.exit_app);
                break;
        }
    }

    //点击事件
    @OnClick({R.id.iv_back, R.id.rl_remove, R.id.rl_about, R.id.rl_update, R.id.rl_clear_course, R.id.rl_app_exit, R.id.bt_wifi})
    public void onViewClicked(View view) {
        // One Intent serves every navigation case, with setClass picking its target.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_remove:                //清除缓存
                popupWindow(1);
                break;
            case R.id.rl_update:                //版本更新
                // The answer comes back asynchronously through updataVersion, not through this
                // call.
                mPresenter.checkVersion(this,"appAboutUs");
                break;
            case R.id.rl_about:                 //关于我们
                intent.setClass(SystemSetActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clear_course:          //清理下载文件夹
                popupWindow(2);
                break;
            case R.id.rl_app_exit:              //退出登录
                // A nonzero id counts as logged in and opens the logout confirm (type 0); zero
                // goes to the login page. bt_wifi also reaches this switch but matches no case;
                // its state changes arrive through openState.
                if (0 != Constants.ID) {
                    popupWindow(0);
                } else {        //跳到登陆界面
                    intent.setClass(SystemSetActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //当开关状态改变时回调该方法
    @Override
    public void openState(boolean isOpen, View view) {
        Log.e("TAG", "i====sOpen===" + isOpen);
        switch (view.getId()) {
            case R.id.bt_wifi:
                if (isOpen) {
                    SPCacheUtils.putBoolean(SystemSetActivity.this, "wifi",true);
                } else {
                    SPCacheUtils.putBoolean(SystemSetActivity.this, "wifi",false);
                }
                break;
        }
    }

    /**
     * Each call inflates a fresh layout into the view field. The popup is focusable, so it takes
     * touches. popupInItView has to run after view is set, because it looks up its children there,
     * and the popup is shown centred over the decor view.
     */
    private void popupWindow(final int type) {//声明popupwindow
        view = LayoutInflater.from(SystemSetActivity.this).inflate(R.layout.exit_login_papawin, null);
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        new PopupWindowUtils().popupWindow(SystemSetActivity.this, popupWindow, true);
        popupInItView(type);
        View decorView = getWindow().getDecorView();
        popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    private void popupInItView(final int type) {
        tvTiltePapa = view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = view.findViewById(R.id.tv_prompt);
        // Type 0 sets no text, so the logout popup keeps the title and prompt from the layout.
        if (type == 1) {
            tvTiltePapa.setText("\u6e05\u7a7a\u7f13\u5b58");
            tvPrompt.setText("\u786e\u5b9a\u6e05\u7a7a\uff1f");
        }else if (type ==2){
            tvTiltePapa.setText("\u6e05\u7a7a\u6587\u4ef6\u5939\u6570\u636e");
            tvPrompt.setText("\u786e\u5b9a\u6e05\u7a7a\uff1f");
        }
        btLoginCancel = view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes under the cache folder found in initData, then sets the label to "0.0M"
                // without measuring again.
                if (type == 1) {        //清楚缓存
                    Utils.deleteFolderFile(cacheDir.getAbsolutePath(), true);      //执行清除方法
                    tvDigital.setText("0.0M");
                    popupWindow.dismiss();
                    Utils.setToast(SystemSetActivity.this, "\u6e05\u9664\u5b8c\u6210");
                }else if (type == 0){   //退出登录
                    Constants.ID = 0;
                    tvExitApp.setText(R.string.logo_app);
                    SPCacheUtils.putInt(SystemSetActivity.this,"user_id",0);
                    MyAppliction.disconnectSocket();  //断开socket连接
                    EventBus.getDefault().postSticky(new EventMessage("", "Hide"));
                    popupWindow.dismiss();
                }else if (type == 2){       //清楚数据
                    Utils.deleteFolderFile(Const96k.getDownloadPath(getContext()), true);
                    tvMany.setText("0.0M");
                    popupWindow.dismiss();
                }
            }
        });

    }

    @Override
    public void updataVersion(int compareVersion, String downUrl) {
        if (compareVersion == -1) {
            //有新版本
            updateApk(downUrl);
        } else {
            Toast.makeText(SystemSetActivity.this, "\u60a8\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c\u4e86\uff01", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The APK goes to an "inxedu" folder on external storage when it is mounted, and otherwise
     * under the app cache directory.
     */
    private void updateApk(String downUrl) {
        String apkPath;
        //判断SD卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/inxedu/";
        } else {
            apkPath = this.getCacheDir().getAbsolutePath() + "/inxedu/";
        }

        // Download-only mode: there is no progress dialog, only a notification. Forced redownload
        // fetches the file again even if it already exists, and DialogUtil builds both the update
        // prompt and the retry-on-failure dialog.
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(downUrl)
                )
                .setShowDownloadingDialog(false)  //不弹出dialog
                .setShowNotification(true)        //显示下载通知
                .setDownloadAPKPath(apkPath) //设置下载路径
                .setForceRedownload(true)    //强制执行下载操作
                .setNotificationBuilder(NotificationBuilder.create().setRingtone(true).setIcon(R.mipmap.sellebex))
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        return DialogUtil.showDoubleButtonDialog(context, "\u68c0\u6d4b\u5230\u65b0\u7248\u672c\u662f\u5426\u66f4\u65b0\uff1f", false);
                    }
                }).setCustomDownloadFailedListener(new CustomDownloadFailedListener() {
            @Override
            public Dialog getCustomDownloadFailed(Context context, UIData versionBundle) {
                return DialogUtil.showDoubleButtonDialog(context, "\u4e0b\u8f7d\u5931\u8d25\u662f\u5426\u91cd\u8bd5\uff1f", true);
            }
        }).executeMission(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        Unbinder bind = ButterKnife.bind(this);
        bind.unbind();
    }
}
