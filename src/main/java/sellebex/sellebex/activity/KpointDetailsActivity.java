/*
 * Shows the detail screen for one course. The course id comes from the launching intent and is
 * posted to the course-info endpoint together with the token, the token time and the user id. A
 * successful reply is parsed twice: once with org.json to read the success flag, and once with
 * Gson into the full model. Its logo is then loaded into the header image, and three tabbed
 * fragments are built and shown in a ViewPager. Views are bound in onCreate before the title bar
 * is set up and the request starts. The pager is built only inside the success path, so the tabs
 * stay empty when the device is offline, the request fails or success is false.
 */
package sellebex.sellebex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.Fragment.Course.CourseCommentsFragment;
import sellebex.sellebex.Fragment.Course.CourseIntroduceFragment;
import sellebex.sellebex.Fragment.Course.CourseKpointFragment;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.NetworkUtils;
import sellebex.sellebex.Utils.TabIndicatorHelper;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:知识点单课程详情
 */

public class KpointDetailsActivity extends AppCompatActivity {

    /**
     * Filled by the generated binding class when ButterKnife.bind runs in onCreate, so these are
     * null until then.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.iv_kpoint_details)
    ImageView ivKpointDetails;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.details_tablayout)
    TabLayout detailsTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Read from the "key_free" extra; if that extra is absent, this stays null and null is passed
     * on as the request parameter.
     */
    private String courseId;
    /**
     * Set only in parseCourseInfo after a successful reply, and setupViewPager reads it, so it
     * must run after the assignment.
     */
    private CoursePlayEntity.EntityBean entity;
    private CoursePlayEntity.EntityBean.CourseBean course;
    private int liveMode;

    /**
     * Both lists are built in setupViewPager. The adapter takes page i from fragments and title i
     * from tabTitles, so they must keep the same order and length.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private CourseIntroduceFragment introduceFragment;
    private CourseKpointFragment kpointFragment;
    private CourseCommentsFragment commentsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);
        // Must come before setupTitleBar, which dereferences ivBack and tvCenter.
        ButterKnife.bind(KpointDetailsActivity.this);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("key_free");
        // Falls back to 0 when the extra is missing.
        liveMode = intent.getIntExtra("key_zhibo", 0);
        setupTitleBar();
        requestCourseInfo();
    }

    /**
     * 设置title
     */
    private void setupTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("课程详情");
        tvCenter.setVisibility(View.VISIBLE);
    }


    /**
     * 获取课程信息
     */
    private void requestCourseInfo() {
        // A state of -1 is handled as "no connection": a toast is shown and no request is sent, so
        // the tabs are never created.
        if (NetworkUtils.getNetworkState(this) == -1) {
            ToastUtils.showToast(this, "请您连接网络");
            return;
        } else {
            OkHttpUtils.post()
                    .url(Constants.MAIN_URL + "/webapp/front/couinfo?")
                    .addParams("token", TokenUtils.getToken())
                    .addParams("tokenTime", TokenUtils.getTokenTime())
                    .addParams("courseId", courseId)
                    .addParams("userId", String.valueOf(Constants.ID))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍直播联网失败==" + e);
                            ToastUtils.showToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A reply that arrives after the activity is destroyed is dropped, so
                            // Glide and the fragment manager are not used on a dead activity.
                            if (isDestroyed()) return;
                            parseCourseInfo(response);
                        }
                    });
        }
    }

    /**
     * 解析
     */
    private void parseCourseInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when "success" is missing or not a boolean; the
            // catch below only logs it. When the flag is false, nothing is shown and no message
            // appears.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                CoursePlayEntity coursePlayEntity = parseEntity(response);
                entity = coursePlayEntity.getEntity();
                course = coursePlayEntity.getEntity().getCourse();
                String logo = course.getLogo();
                // The logo is treated as a path relative to MAIN_URL. For example, "/img/a.png"
                // loads from MAIN_URL + "/img/a.png".
                Glide.with(this).load(Constants.MAIN_URL + logo).into(courseImage);
                setupViewPager();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps the whole response onto CoursePlayEntity, creating a new Gson instance on each call.
     */
    private CoursePlayEntity parseEntity(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, CoursePlayEntity.class);
    }

    /**
     * 绑定TabLayout和ViewPage
     */
    private void setupViewPager() {
        // Titles are added in the same order as the fragments below: introduction, directory,
        // comments.
        tabTitles = new ArrayList<String>();
        tabTitles.add("套餐介绍");
        tabTitles.add("套餐目录");
        tabTitles.add("套餐评论");
        fragments = new ArrayList<Fragment>();
        //套餐介绍
        introduceFragment = new CourseIntroduceFragment();
        Bundle introBundle = new Bundle();
        // The introduction and directory fragments receive the entity only when courseId is
        // non-null; otherwise their argument bundles stay empty.
        if (courseId != null) {
            introBundle.putSerializable("courseIntroduceID", entity);
        }
        introduceFragment.setArguments(introBundle);
        //套餐目录
        kpointFragment = new CourseKpointFragment();
        Bundle kpointBundle = new Bundle();
        if (courseId != null) {
            kpointBundle.putString("coursedirectoryID", courseId);
            kpointBundle.putSerializable("directorySerializable", entity);
        }
        kpointFragment.setArguments(kpointBundle);
        //套餐评论
        commentsFragment = new CourseCommentsFragment();
        Bundle commentBundle = new Bundle();
        //获取到课程的ID
        commentBundle.putString("courseComments", courseId);
        commentsFragment.setArguments(commentBundle);


        fragments.add(introduceFragment);
        fragments.add(kpointFragment);
        fragments.add(commentsFragment);

        //设置ViewPage缓存页数
        viewpageFragment.setOffscreenPageLimit(fragments.size());
        CoursePagerAdapter coursePagerAdapter = new CoursePagerAdapter(
                getSupportFragmentManager(), fragments);
        viewpageFragment.setAdapter(coursePagerAdapter);

        // Must follow setAdapter, because the tabs are generated from the adapter's page count and
        // getPageTitle.
        detailsTablayout.setupWithViewPager(viewpageFragment);
        TabIndicatorHelper indicatorHelper = new TabIndicatorHelper();
        indicatorHelper.setIndicator(detailsTablayout, 30, 30);
        detailsTablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                break;
            case R.id.iv_download:
                break;
        }
    }

    /**
     * Keeps its own reference to the fragment list, but reads titles from the outer tabTitles,
     * which is already filled when the adapter is created.
     */
    private class CoursePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }


}
