/*
 * Builds the home page from five independent POST requests: recommended subjects, banner images,
 * and free, newest and hot course lists of four items each. Banner and course responses pass
 * through handleResponse, where a code picks the banner or grid to fill; the subject response
 * fills its grid directly, and responses can arrive in any order. The banner is an endless
 * ViewPager whose position modulo the banner count picks both the image and the lit dot.
 * ScrollHandler messages, posted through DelayedScrollTask, advance it every three seconds.
 * Touching or dragging the banner clears everything queued on that handler, and the release
 * schedules a new advance. initView must run before initData and initListener, and onDestroyView
 * stops the handler and releases the bindings.
 */
package sellebex.sellebex.fragment.main.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Activity.CourseDetailsActivity;
import sellebex.sellebex.activity.MainActivity;
import sellebex.sellebex.Adapter.HomeGoodAdapter;
import sellebex.sellebex.adapter.GridViewAdapter;
import sellebex.sellebex.Base.BaseFragment;
import sellebex.sellebex.Entity.HomeCourseEntity;
import sellebex.sellebex.R;
import sellebex.sellebex.Server.SessionManager;
import sellebex.sellebex.Utils.NetworkUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.View.HorizontalScrollViewPager;
import sellebex.sellebex.View.NoScrollGridView;
import sellebex.sellebex.entity.BannerEntity;
import sellebex.sellebex.utils.Constants;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 主页Fragment
*/
public class HomeNewFragment extends BaseFragment {
    /**
     * Created by ButterKnife.bind in initView. onDestroyView unbinds it, which nulls the bound
     * views that late callbacks check.
     */
    Unbinder unbinder;

    //会话管理
    private SessionManager session;
    //免费
    @BindView(R.id.gv_home_free)
    NoScrollGridView gvHomeFree;
    @BindView(R.id.ll_home_more_free)
    LinearLayout llHomeMoreFree;
    //最新
    @BindView(R.id.gv_home_good)
    NoScrollGridView gvHomeGood;
    //热门
    @BindView(R.id.gv_home_hot)
    NoScrollGridView gvHomeHot;
    @BindView(R.id.ll_home_more_hot)
    LinearLayout llHomeMoreHot;
    @BindView(R.id.ll_home_more_good)
    LinearLayout llHomeMoreGood;
    // home轮播图
    @BindView(R.id.vp_home)
    HorizontalScrollViewPager vpHome;
    // 滚动实现类
    private ScrollHandler scrollHandler;
    // 轮播图指示点的容器
    private LinearLayout pointGroup;
    // 当前的点
    private int currentPoint;
    // 是否需要暂停自动轮播
    // 当用户拖动的时候,应该停止自动轮播
    private boolean userDragging = false;
    //自定义ScrollView
    @BindView(R.id.home_scrollview)
    PullableScrollView homeScrollview;
    //下拉刷新库
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Holds the entity list of whichever successful response handleResponse handled last, of any
     * kind.
     */
    private List<HomeCourseEntity.EntityBean> entities;

    //免费课程
    private List<HomeCourseEntity.EntityBean> freeCourses;
    //热门课程
    private List<HomeCourseEntity.EntityBean> hotCourses;
    //最新课程
    private List<HomeCourseEntity.EntityBean> goodCourses;
    //轮播图
    private List<HomeCourseEntity.EntityBean> bannerCourses;
    //主页8个分类
    private NoScrollGridView gvHomeSubject;
    /**
     * Filled by the subject response; onItemClick indexes it for every subject cell except
     * position 7.
     */
    private List<BannerEntity.EntityBean.SubjectRecommendListBean> subjects;
    //判断手指滑动方向
    private double touchDownX;
    /**
     * Every banner page's touch listener writes these shared fields, so they hold the latest touch
     * on any page.
     */
    private double touchMoveX;
    private double touchMoveY;
    private double touchDownY;

    //进度框
    private ProgressDialog progressDialog;
    private RelativeLayout searchLayout;

    /**
     * 用Gson解析返回值
     */
    private HomeCourseEntity parseEntity(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, HomeCourseEntity.class);
    }

    /**
     * 处理返回值, code 表示数据类型: 1免费, 2最新, 3热门, 4轮播图
     */
    private void handleResponse(String response, int code) {
        // After onDestroyView the bound views are null, so a late response is dropped here before
        // any view is touched; the dialog dismissal at the end is skipped as well.
        if (refreshView == null) return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean result = jsonObject.getBoolean("success");
            // Callers pass only bodies whose success is true, so this branch normally runs; parse
            // failures fall to the catch.
            if (result) {
                //获取返回值
                HomeCourseEntity homeCourseEntity = parseEntity(response);
                // Each successful response, whatever its code, overwrites entities.
                entities = homeCourseEntity.getEntity();
                //轮播图
                if (code == 4) {
                    // Banner data rebuilds the dots and a fresh adapter, then starts at item
                    // count×1000 so the user can swipe either way. With 5 banners that is item
                    // 5000, and 5000 % 5 = 0 shows the first image under the first lit dot. The
                    // handler is cleared before one new three-second advance is queued, which
                    // keeps repeated refreshes from stacking advance loops; this also drops a
                    // pending refresh timeout.
                    bannerCourses = homeCourseEntity.getEntity();
                    //创建底部点指示器
                    buildPointIndicators();
                    // 设置一个用于ViewPager 的数据适配器
                    vpHome.setAdapter(new BannerAdapter());
                    // 给ViewPage 设置一个初始位置
                    vpHome.setCurrentItem(bannerCourses.size() * 1000);
                    // 实现ViewPager 的自动轮播
                    if (scrollHandler == null) {
                        // The handler normally exists from initView; this covers a banner response
                        // arriving without one.
                        scrollHandler = new ScrollHandler();
                    }
                    // 删除当前handler绑定的所有消息和任务
                    scrollHandler.removeCallbacksAndMessages(null);
                    // 运行自定义延迟任务
                    scrollHandler.postDelayed(new DelayedScrollTask(), 3000);
                }
                // Codes 1, 2 and 3 each get a new HomeGoodAdapter over their own list, which
                // onItemClick later indexes by position.
                if (code == 1) {
                    freeCourses = homeCourseEntity.getEntity();
                    gvHomeFree.setAdapter(new HomeGoodAdapter(context, freeCourses));
                }
                if (code == 2) {
                    goodCourses = homeCourseEntity.getEntity();
                    gvHomeGood.setAdapter(new HomeGoodAdapter(context, goodCourses));
                }
                if (code == 3) {
                    hotCourses = homeCourseEntity.getEntity();
                    gvHomeHot.setAdapter(new HomeGoodAdapter(context, hotCourses));
                }
                // The first successful response of any kind ends the pull-down refresh with code
                // 0.
                refreshView.refreshFinish(0);
            }
        } catch (JSONException e) {
            // A malformed body is only logged; the dialog is still dismissed below.
            e.printStackTrace();
        }
        //取消对话框
        ToastUtils.dismissDialog(progressDialog);
    }


    /**
     * 创建底部指示器
     */
    private void buildPointIndicators() {
        //从上一次视图中移除所有
        pointGroup.removeAllViews();
        // Dots are rebuilt from scratch on each banner load, one per banner, with only the first
        // enabled. currentPoint is reset to 0 so it matches the page the initial position shows.
        currentPoint = 0;
        for (int i = 0; i < bannerCourses.size(); i++) {

            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.home_point);
            imageView.setEnabled(false);
            // Each dot is 5 dp square, and each dot after the first gets a 10 dp left gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ToastUtils.dpToPx(5), ToastUtils.dpToPx(5));
            if (i != 0) {
                layoutParams.leftMargin = ToastUtils.dpToPx(10);
            }
            if (i == 0) {
                //开启第一个游标
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            imageView.setLayoutParams(layoutParams);
            //添加游标
            pointGroup.addView(imageView);

        }
    }

    /**
     * 请求服务器数据
     */
    private void requestHomeData() {

        //推荐专业
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/front/subjectRecommend?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The subject body is parsed without checking success; when it has no
                        // entity, the grid keeps whatever adapter it already had.
                        BannerEntity bannerEntity = new Gson().fromJson(response, BannerEntity.class);
                        if (bannerEntity.getEntity() != null) {
                            subjects = bannerEntity.getEntity().getSubjectRecommendList();
                            gvHomeSubject.setAdapter(new GridViewAdapter(context, subjects));
                        }
                    }
                });

        //轮播图
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/websiteImages?typeId=27")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    // A network failure ends the refresh as failed (code 1) and closes the dialog,
                    // unless the views are already unbound.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refreshView == null) return;
                        refreshView.refreshFinish(1);
                        ToastUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // message is read before success, so a body without it throws
                            // JSONException and is only logged.
                            String message = jsonObject.getString("message");
                            boolean result = jsonObject.getBoolean("success");
                            if (result) {
                                //原始数据
                                handleResponse(response, 4);
                            } else {
                                // On a failed result the message is shown, and a tokenValidateInfo
                                // of tokenError hands off to the session. A body without that key
                                // ends in the catch after the toast.
                                ToastUtils.showToast(context, message);
                                String tokenValidateInfo = jsonObject.getString("tokenValidateInfo");
                                if ("tokenError".equals(tokenValidateInfo)) {
                                    //登陆过期，请重新登陆
                                    session.handleTokenError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        //免费课程
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/front/freeCourse?")
                .addParams("count", "4")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    // The free, newest and hot requests repeat the banner handling and differ only
                    // in URL, the count of 4 and the code passed to handleResponse, which is 1
                    // here.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refreshView == null) return;
                        refreshView.refreshFinish(1);
                        ToastUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean result = jsonObject.getBoolean("success");
                            if (result) {
                                //原始数据
                                handleResponse(response, 1);
                            } else {
                                ToastUtils.showToast(context, message);
                                String tokenValidateInfo = jsonObject.getString("tokenValidateInfo");
                                if ("tokenError".equals(tokenValidateInfo)) {
                                    //登陆过期，请重新登陆
                                    session.handleTokenError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        //最新课程
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/front/newCourse?")
                .addParams("count", "4")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refreshView == null) return;
                        refreshView.refreshFinish(1);
                        ToastUtils.dismissDialog(progressDialog);
                    }

                    // Code 2 fills the newest-course grid.
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean result = jsonObject.getBoolean("success");
                            if (result) {
                                //原始数据
                                handleResponse(response, 2);
                            } else {
                                ToastUtils.showToast(context, message);
                                String tokenValidateInfo = jsonObject.getString("tokenValidateInfo");
                                if ("tokenError".equals(tokenValidateInfo)) {
                                    //登陆过期，请重新登陆
                                    session.handleTokenError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

        //热门课程
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/front/topCourse?")
                .addParams("count", "4")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refreshView == null) return;
                        refreshView.refreshFinish(1);
                        ToastUtils.dismissDialog(progressDialog);
                    }

                    // Code 3 fills the hot-course grid.
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean result = jsonObject.getBoolean("success");
                            if (result) {
                                //原始数据
                                handleResponse(response, 3);
                            } else {
                                ToastUtils.showToast(context, message);
                                String tokenValidateInfo = jsonObject.getString("tokenValidateInfo");
                                if ("tokenError".equals(tokenValidateInfo)) {
                                    //登陆过期，请重新登陆
                                    session.handleTokenError();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 返回一个视图view
     */
    @Override
    public View initView() {
        //初始化的时候视图（布局）
        View view = View.inflate(context, R.layout.homefagment, null);
        // Binding must come before any use of the annotated fields, including homeScrollview on
        // the next line.
        unbinder = ButterKnife.bind(this, view);
        homeScrollview.smoothScrollBy(0, 0);
        // The cast requires the fragment's context to be an Activity.
        session = new SessionManager((Activity) context, 0);
        pointGroup = view.findViewById(R.id.ll_point_group);
        // These two views are looked up by hand rather than bound, so unbinding does not null
        // them.
        gvHomeSubject = view.findViewById(R.id.gv_home_subject);
        //显示搜索视图
        searchLayout = view.findViewById(R.id.rl_srarch);
        searchLayout.setVisibility(View.VISIBLE);
        //进度框初始化
        progressDialog = new ProgressDialog(getActivity());
        // The handler is created on the thread running initView and handles its messages there.
        // initData's refresh listener and the banner code expect it to exist.
        scrollHandler = new ScrollHandler();

        return view;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        // The dialog stays up until a response or error dismisses it.
        ToastUtils.showDialog(progressDialog);
        //判断网络状态
        int avaiableNetWorkState = NetworkUtils.getNetworkState(context);
        // States -1 and 0 only produce toasts; the requests below are sent in every case.
        if (avaiableNetWorkState == -1) {
            ToastUtils.showToast(context, "当前没有网络");
        }
        if (avaiableNetWorkState == 0) {
            ToastUtils.showToast(context, "您在移动网络下加载数据");
        }

        //请求服务器数据
        requestHomeData();
        //下拉刷新
        refreshView.setReleasePull(false);
        // A pull-down resends all five requests; load-more does nothing.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestHomeData();
                Log.e("TAG", "加载中。。。下拉刷新");
                //4.5秒后结束刷新
                scrollHandler.postDelayed(new Runnable() {
                    // 4.5 seconds after a pull, message 6 ends the refresh as failed and shows
                    // 网络不给力. This does not happen if the runnable was removed first, which a
                    // successful banner response, a banner drag or a banner touch does by clearing
                    // the handler.
                    @Override
                    public void run() {
                        //发生消息到handler
                        scrollHandler.sendEmptyMessage(6);
                        ToastUtils.showToast(context, "网络不给力");
                    }
                }, 4500);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    /**
     * 添加事件
     */
    @Override
    public void initListener() {
        // Page changes keep the dots in step with the banner.
        vpHome.addOnPageChangeListener(new PageChangeListener());
        //GridView的监听事件
        gvHomeSubject.setOnItemClickListener(this);
        // All four grids share this fragment as listener, and onItemClick tells them apart by
        // parent id.
        gvHomeFree.setOnItemClickListener(this);
        gvHomeGood.setOnItemClickListener(this);
        gvHomeHot.setOnItemClickListener(this);
    }

    /**
     * 点击"更多"切换到对应的页面
     */
    @OnClick({R.id.ll_home_more_free, R.id.ll_home_more_good, R.id.ll_home_more_hot})
    public void onClick(View view) {
        // All three "more" links switch the main activity to its COURSE page, so getActivity()
        // must be a MainActivity.
        switch (view.getId()) {
            case R.id.ll_home_more_free:
                ((MainActivity) getActivity()).jumpToFragment("COURSE");
                break;
            case R.id.ll_home_more_good:
                ((MainActivity) getActivity()).jumpToFragment("COURSE");
                break;
            case R.id.ll_home_more_hot:
                ((MainActivity) getActivity()).jumpToFragment("COURSE");
                break;
        }
    }

    /**
     * 实现home页面下的viewpager自动切换
     */
    class ScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 5 advances the banner and what 6 ends a refresh as failed; other values are
            // ignored.
            switch (msg.what) {
                case 5:
                    // A null pager means the views were unbound, so the advance loop stops here
                    // instead of rescheduling.
                    if (vpHome != null) {
                        int currentItem = vpHome.getCurrentItem();
                        // Moving one item forward and queuing the next DelayedScrollTask makes a
                        // loop that repeats every three seconds until the handler is cleared.
                        vpHome.setCurrentItem(++currentItem);
                        // 发送延迟消息
                        // 每隔3秒中自动切换
                        scrollHandler.postDelayed(new DelayedScrollTask(), 3000);
                    }
                    break;
                case 6:
                    //结束刷新
                    refreshView.refreshFinish(1);
                    break;
            }
        }
    }

    /**
     * 给自动轮播添加任务
     */
    class DelayedScrollTask implements Runnable {
        @Override
        public void run() {
            // Turns a delayed post into message 5 on the same handler, so clearing that handler
            // cancels the pending advance.
            scrollHandler.sendEmptyMessage(5);
        }
    }

    /**
     * 轮播图页卡
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The endless position is reduced modulo the banner count, so position 5003 with 5 banners
         * gives dot 3. The old dot is disabled and the new one enabled, which needs one dot per
         * banner, as buildPointIndicators creates on each banner load.
         */
        @Override
        public void onPageSelected(int position) {
            //计算真实位置
            int realPosition = position % bannerCourses.size();
            // 设置当前的点成暗色
            pointGroup.getChildAt(currentPoint).setEnabled(false);
            // 设置当前选中的点成亮色
            pointGroup.getChildAt(realPosition).setEnabled(true);
            // 全局变量记录当期的点
            currentPoint = realPosition;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * 用户拖动状态改变: 拖动时暂停自动轮播, 停止后3秒重新开始
         */
        @Override
        public void onPageScrollStateChanged(int state) {

            //手指离开并停止滚动后3秒种自动滚动
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Only a pause caused by dragging restarts the loop. An idle state after an
                // automatic move needs nothing, because case 5 has already queued the next
                // advance.
                if (userDragging) {
                    // 3秒钟后重新启动一个新的任务
                    scrollHandler.postDelayed(new DelayedScrollTask(), 3000);
                    userDragging = false;
                }
            }
            //拖动过程立刻停止滚动
            else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Clearing the whole handler also drops a pending refresh timeout.
                scrollHandler.removeCallbacksAndMessages(null);
                userDragging = true;
            }
        }
    }

    /**
     * home页轮播图滚动
     */
    private class BannerAdapter extends PagerAdapter {

        /**
         * Integer.MAX_VALUE pages make the banner effectively endless. An empty banner list yields
         * no pages, which also keeps instantiateItem from taking a modulo by zero.
         */
        @Override
        public int getCount() {
            //返回最大值实现无限轮播，没有图片时没有页
            return bannerCourses.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        /**
         * 判断view是否从object获取过来
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * @param container viewpager的引用
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //通过对设置位置进行求余数得到实际位置
            final int index = position % bannerCourses.size();
            // Each page maps to banner position % size and gets a new ImageView each time.
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.banner);
            // The image URL is the server base plus the banner's relative path; the banner
            // drawable shows until the image loads.
            String imgUrl = Constants.MAIN_URL + bannerCourses.get(index).getImagesUrl();
            Glide.with(context).load(imgUrl).apply(new RequestOptions().placeholder(R.drawable.banner).centerCrop()).into(imageView);

            //将图片添加到container中
            container.addView(imageView);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                double deltaX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The click listener is set on each touch, so it exists by the time the tap's
                    // up event turns into a click. The click opens course details with the
                    // banner's linkAddress as key_free.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, CourseDetailsActivity.class);
                            Bundle data = new Bundle();
                            data.putString("key_free", String.valueOf(bannerCourses.get(index).getLinkAddress()));
                            intent.putExtras(data);
                            context.startActivity(intent);

                        }
                    });
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A finger down on a banner stops the pending advance at once.
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                            //如果当前有线程或者任务在执行把它删除
                            scrollHandler.removeCallbacksAndMessages(null);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            touchMoveX = event.getX();
                            touchMoveY = event.getY();
                            deltaX = touchMoveX - touchDownX;
                            double deltaY = touchMoveY - touchDownY;
                            break;
                        // Releasing restarts the advance after three seconds. When the pager takes
                        // over a swipe, this view receives a cancel instead, and the restart comes
                        // from onPageScrollStateChanged.
                        case MotionEvent.ACTION_UP:
                            //如果当前有线程或者任务在执行把它删除
                            scrollHandler.removeCallbacksAndMessages(null);
                            //延迟3秒重新开始自动滚动
                            scrollHandler.postDelayed(new DelayedScrollTask(), 3000);
                            break;
                    }
                    // Returning false leaves the event to the view's own handling, which is what
                    // delivers the click.
                    return false;

                }
            });

            return imageView;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * GridView的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击启动课程详细页面。传递参数
        Intent intent = new Intent();
        // Dispatch is by grid id. The subject grid passes subject 0 for cell 7, and for any other
        // cell the id from subjects at that position, so cell 2 uses subjects.get(2).
        switch (parent.getId()) {
            //推荐专业：第8格"全部"是全部专业
            case R.id.gv_home_subject:
                ((MainActivity) getActivity()).showSubjectCourses(position == 7 ? 0 : subjects.get(position).getSubjectId());
                break;
            //免费课程
            case R.id.gv_home_free:
                // Only courses with a positive id open details, with the id passed as a string
                // under key_free; the newest and hot grids follow the same rule.
                if (freeCourses.get(position).getCourseId() > 0) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    // 传递信息
                    Bundle data = new Bundle();
                    data.putString("key_free", String.valueOf(freeCourses.get(position).getCourseId()));
                    intent.putExtras(data);
                    context.startActivity(intent);
                }
                break;
            //最新课程
            case R.id.gv_home_good:
                if (goodCourses.get(position).getCourseId() > 0) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    // 传递信息
                    Bundle data = new Bundle();
                    data.putString("key_free", String.valueOf(goodCourses.get(position).getCourseId()));
                    intent.putExtras(data);
                    context.startActivity(intent);
                }
                break;
            //热门
            case R.id.gv_home_hot:
                if (hotCourses.get(position).getCourseId() > 0) {
                    intent.setClass(context, CourseDetailsActivity.class);
                    // 传递信息
                    Bundle data = new Bundle();
                    data.putString("key_free", String.valueOf(hotCourses.get(position).getCourseId()));

                    intent.putExtras(data);
                    context.startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending advances and timeouts are cleared before unbinding, so none of them runs against
        // released views.
        scrollHandler.removeCallbacksAndMessages(null);
        // Unbinding nulls the bound views, which the null checks in the callbacks rely on.
        unbinder.unbind();
    }


}
