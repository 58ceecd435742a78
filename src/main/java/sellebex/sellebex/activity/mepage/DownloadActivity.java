/*
 * Hosts the download list screen: a tab bar over a two-page pager holding the completed and
 * in-progress download fragments, plus a title bar with two edit/done toggle buttons. onCreate
 * reads the stored PartnerId and, only when it is present, sets up the shared video download
 * manager and subscribes to its all-tasks-ended callback, which onDestroy removes again. Taps on
 * an edit button flip a flag, call edit() or complete() on the fragment of the current tab, and
 * post an EventMessage on EventBus. onEditStyle listens for EventMessage posts of type "one" or
 * "two" and decides which edit button is visible.
 */
package sellebex.sellebex.activity.mepage;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.task.ExecutorWithListener;

import sellebex.sellebex.Fragment.Download.CompletedFragment;
import sellebex.sellebex.Fragment.Download.DownloadingFragmen;
import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TabIndicatorHelper;
import sellebex.sellebex.fragment.download.DownloadedFragment;
import sellebex.sellebex.fragment.download.DownloadingFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：下载视频
 */

public class DownloadActivity extends AppCompatActivity implements View.OnClickListener, ExecutorWithListener.OnAllTaskEndListener {


    /**
     * Both stay null unless onCreate finds a non-empty PartnerId; the all-tasks-ended listener is
     * only added in that case, so onAllTaskEnd can rely on allTask being set.
     */
    public List<DownloadInfo> allTask;
    public VideoDownloadManager downloadManager;
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_two)
    TextView tvRightTwo;
    @BindView(R.id.download_tablayout)
    TabLayout downloadTablayout;
    @BindView(R.id.download_viewpage)
    ViewPager downloadViewpage;
    /**
     * Filled by addFragment; index 0 holds the completed fragment and index 1 the downloading one,
     * matching tabTitles.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> tabTitles;
    private DownloadedFragment completedFragment;
    private DownloadingFragment downloadingFragmen;


    /**
     * Text twins of isStates and isStatestwo ("true" while editing, "false" otherwise), sent as
     * the payload of the posted EventMessage.
     */
    private String states = "false";
    private String statestwo = "false";


    private boolean isStates = true;
    private boolean isStatestwo = true;


    /**
     * Titles and pages pair by index: 0 is completed, 1 is downloading. getPageTitle reads
     * tabTitles with the adapter's position.
     */
    private void addFragment() {
        tabTitles = new ArrayList<>();
        fragmentArrayList = new ArrayList<>();
        tabTitles.add("已缓存");
        tabTitles.add("下载中");
        completedFragment = new DownloadedFragment();
        downloadingFragmen = new DownloadingFragment();


        fragmentArrayList.add(completedFragment);
        fragmentArrayList.add(downloadingFragmen);

        // With only two pages, a limit of 1 keeps both fragments attached, so edit() and
        // complete() can be called on either one whichever tab is showing.
        downloadViewpage.setOffscreenPageLimit(1);
        DownloadFragmentAdapter downloadFragmentAdapter = new DownloadFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        downloadViewpage.setAdapter(downloadFragmentAdapter);
        downloadTablayout.setupWithViewPager(downloadViewpage);
        downloadTablayout.setTabMode(TabLayout.MODE_FIXED);

        TabIndicatorHelper tabIndicatorHelper = new TabIndicatorHelper();
        // Indents the tab indicator by 45 dip on each side of every tab.
        tabIndicatorHelper.setIndicator(downloadTablayout, 45, 45);

    }


    @Override
    public void onAllTaskEnd() {
        // If every task reports state 4 the full-completion toast shows; the first task in any
        // other state shows the partial toast and returns at once, so only one toast ever appears.
        for (DownloadInfo downloadInfo : allTask) {
            if (downloadInfo.getState() == 4) {
            } else {
                Toast.makeText(this, "所有下载线程结束，部分下载未完成", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this, "所有下载任务完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //不恢复已保存的 Fragment 状态
        if (savedInstanceState != null) {
            // Dropping the saved fragment bundle before super.onCreate means the FragmentManager
            // restores no old fragment instances, and the pager only shows the fresh ones that
            // addFragment creates.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvRightTwo.setVisibility(View.GONE);
        tvRightTwo.setText("编辑");
        tvTitle.setText("下载列表");
        tvRight.setText("编辑");
        // 从下载选择页进入时（extra wakeLock）下载期间屏幕常亮
        if (getIntent().getStringExtra("wakeLock") != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Needed for onEditStyle to receive messages; onDestroy unregisters.
        EventBus.getDefault().register(this);


        // Both edit-mode flags go back to false every time this screen is created.
        PrefUtils.putBoolean(this, "download_ck", false);
        PrefUtils.putBoolean(MyAppliction.instance, "download_ck_two", false);


        String partnerId = PrefUtils.getString(this, "PartnerId");
        // Without a PartnerId the manager is never set up, and the fragments are still added, just
        // with no listener here.
        if (!TextUtils.isEmpty(partnerId)) {
            downloadManager = VideoDownloadService.getDownloadManager(this);
            allTask = downloadManager.getAllTask();
            // PartnerId must be a decimal number, because Long.parseLong throws
            // NumberFormatException for any other text.
            downloadManager.initDownloadPartner(Long.parseLong(partnerId), 2);
            downloadManager.setTargetFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.aindexudownloade/");
            // Lets up to five downloads run in parallel in the manager's thread pool.
            downloadManager.getThreadPool().setCorePoolSize(5);
            downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(DownloadActivity.this);
        }
        addFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // downloadManager is only non-null when onCreate registered the listener, so this check
        // pairs removal with registration.
        if (downloadManager != null) {
            Log.e("TAG", "这个是销毁");
            downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(DownloadActivity.this);
        }
    }

    /**
     * ASYNC delivers on a background thread, which is why both branches move the visibility
     * changes onto the UI thread with runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEditStyle(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.type, "one")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRightTwo.setVisibility(View.GONE);
                }
            });

        } else if (TextUtils.equals(eventMessage.type, "two")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRight.setVisibility(View.GONE);
                    tvRightTwo.setVisibility(View.VISIBLE);
                }
            });

        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_right_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                EventMessage eventMessage;
                // 编辑/完成 也作用于当前的标签页
                if (isStates == true) {
                    isStates = false;
                    states = "true";
                    tvRight.setText("完成");
                    // Page 0 is the completed fragment, so any other page gets the downloading
                    // fragment.
                    if (downloadViewpage.getCurrentItem() == 0) completedFragment.edit(); else downloadingFragmen.edit();
                } else {
                    isStates = true;
                    states = "false";
                    tvRight.setText("编辑");
                    if (downloadViewpage.getCurrentItem() == 0) completedFragment.complete(); else downloadingFragmen.complete();
                }
                // Posted after the label flip, carrying "true" when entering edit mode and "false"
                // when leaving it.
                eventMessage = new EventMessage(states, "editAll");
                EventBus.getDefault().post(eventMessage);

                break;
            case R.id.tv_right_two:
                EventMessage eventMessageTwo;
                // This button only toggles its own label and posts "editAll_two"; unlike tv_right
                // it calls no fragment directly.
                if (isStatestwo == true) {
                    isStatestwo = false;
                    statestwo = "true";
                    tvRightTwo.setText("完成");
                } else {
                    isStatestwo = true;
                    statestwo = "false";
                    tvRightTwo.setText("编辑");
                }

                eventMessageTwo = new EventMessage(statestwo, "editAll_two");
                EventBus.getDefault().post(eventMessageTwo);


                break;
            default:
                break;
        }
    }


    /**
     * @param tabs     目标 TabLayout
     * @param leftDip  左边缘
     * @param rightDip 右边缘
     */

    //设置tablayout下划线长度
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Gets the tab strip LinearLayout from TabLayout's private mTabStrip field by reflection,
        // then turns each tab into a zero-width, weight-1 child with the given side margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dip to pixels with the system display density; for example, 45 dip at density
        // 2.0 gives 90 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly across tabs before the margins are
            // taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * getPageTitle reads the outer tabTitles, so it must be as long as the fragment list. getCount
     * is 0 for a null list.
     */
    private class DownloadFragmentAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentArrayList;

        public DownloadFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
            super(fm);
            this.fragmentArrayList = fragmentArrayList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragmentArrayList == null ? 0 : fragmentArrayList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's list, so a position past its end would throw.
            return tabTitles.get(position);
        }

    }


}
