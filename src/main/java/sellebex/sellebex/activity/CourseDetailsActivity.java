/*
 * Shows one course's details and plays its videos in one of two players. Startup reads the course
 * id and live flag from the launching intent and posts for course info. On success it fills in the
 * favourite icon, the cover image and three tabs. The play button runs login, purchase and network
 * checks before startPlayback, which fetches a video URL and hands it to IntegrateVideoView or
 * BJPlayerView according to the returned video type. Directory taps and player events arrive
 * through EventBus and switch the current video, and playback positions are kept per video id in
 * tab_play_record: read before a video plays, rewritten in onPause.
 */
package sellebex.sellebex.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJTopViewPresenter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import sellebex.sellebex.activity.mepage.loginpage.LoginPageActivity;
import sellebex.sellebex.Activity.course.CourseCollectionPresenter;
import sellebex.sellebex.Activity.course.CourseView;
import sellebex.sellebex.BaiJiaYun.BJYView.BJBottomViewPresenter_ZDY;
import sellebex.sellebex.BaiJiaYun.BJYView.BJCententPresenter_ZDY;
import sellebex.sellebex.BaiJiaYun.Download.DownloadCourseActivity;
import sellebex.sellebex.activity.coursedownload.CourseDownloadActivity;
import sellebex.sellebex.Base.BaseActivity;
import sellebex.sellebex.DatabaseManager;
import sellebex.sellebex.Entity.CoursePlayEntity;
import sellebex.sellebex.Fragment.Course.CourseCommentsFragment;
import sellebex.sellebex.Fragment.Course.CourseDirectoryFragment;
import sellebex.sellebex.Fragment.Course.CourseIntroduceFragment;
import sellebex.sellebex.R;
import sellebex.sellebex.Utils.PrefUtils;
import sellebex.sellebex.Utils.TokenUtils;
import sellebex.sellebex.Utils.NetworkUtils;
import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.event.BaijiaPlayEvent;
import sellebex.sellebex.Utils.event.EventMessage;
import sellebex.sellebex.View.IntegrateVideoView;
import sellebex.sellebex.view.TitleBar;
import sellebex.sellebex.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */

public class CourseDetailsActivity extends BaseActivity implements CourseView {
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.layerImage)
    ImageView layerImage;
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    @BindView(R.id.BaiJiavideoView)
    BJPlayerView BaiJiavideoView;
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife. It plays the
     * INXEDUCLOUD source, while BaiJiavideoView plays the baijiayun source; whichever is not in
     * use is hidden.
     */
    IntegrateVideoView integrateVideoView;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.videoDuration)
    TextView videoDuration;
    @BindView(R.id.seekbarLayout)
    RelativeLayout seekbarLayout;
    @BindView(R.id.playDuration)
    TextView playDuration;
    @BindView(R.id.playerBottomLayout)
    RelativeLayout playerBottomLayout;
    /**
     * Course id string from the "key_free" extra. startPlayback parses it with Integer.valueOf, so
     * a null or non-numeric value throws NumberFormatException there, and a parsed 0 is reported
     * as missing information.
     */
    private String courseId;//课程ID
    private List<Fragment> fragments;
    private List<String> titles;
    private CourseIntroduceFragment introduceFragment;
    private CourseDirectoryFragment directoryFragment;
    private CourseCommentsFragment commentsFragment;
    /**
     * Id of the currently chosen video and the key into tab_play_record, both for reading the
     * resume position and for writing it in onPause. It is set from the free video id, from a
     * directory event or from a player event.
     */
    private String videoId;
    /**
     * Cached on the first updateVideoLayout call, which onCreate makes in portrait. Later portrait
     * layouts therefore keep the portrait width even after the display has rotated and the metrics
     * report the landscape width.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    private CourseCollectionPresenter collectionPresenter;
    /**
     * Shared Intent reused by the login, download and play branches of onClick. Each use calls
     * setClass before starting an activity, but extras put on it, such as "course_download", stay
     * on it for later uses.
     */
    private Intent intent;
    /**
     * Course info from the last successful couinfo response. It stays null until then, so the play
     * button does nothing and startPlayback falls back to loadCourseInfo(2).
     */
    private CoursePlayEntity.EntityBean entity;
    private boolean isDownloaded;
    private ToastUtils fileChecker;
    private String videoUrl;
    /**
     * Player kind of the current video: "INXEDUCLOUD" or "baijiayun". The empty start value makes
     * onConfigurationChanged and onEventWif do nothing until a video has been chosen.
     */
    private String videoSource = "";
    // 0 竖屏，1 横屏
    private int orientation;
    /**
     * Latest position, taken from the BJPlayerView listener or read from IntegrateVideoView in
     * onPause; this is the value onPause saves.
     */
    private int playPosition = 0;
    /**
     * Resume offset read from tab_play_record before a video starts; both players are started at
     * this position.
     */
    private int recordPosition = 0;
    private String liveType;// 直播类型;PLAYBACK 点播，LIVE 直播
    /**
     * True means the next favourite click adds the course. onCourseInfoLoaded sets it to the
     * opposite of isIsFavorites, and each click flips it before sending the request.
     */
    private boolean isCollected = true;
    private int liveMode;// 直播类型;0正常课程，1直播课程
    /**
     * Read once from the "wifi" preference in onCreate and used by the play-button check;
     * startPlayback reads the preference again for live courses.
     */
    private boolean isWifi;
    private CoursePlayEntity.EntityBean.CourseBean course;
    private Platform.ShareParams shareParams;
    /**
     * Only the exact string "true" lets the share click share directly. Any other value, including
     * this initial one, makes the click request the share config instead.
     */
    private String shareEnabled = "fase"; //	是否开启课程分享：true开启；false关闭
    private DisplayMetrics displayMetrics;
    private TitleBar titleBar;


    /**
     * 获取课程信息的网络请求
     *
     * @param requestType
     */
    private void loadCourseInfo(final int requestType) {
        // Network type -1 is treated as no connection: a toast is shown and no request is made, so
        // neither the tabs nor the cover load.
        if ((NetworkUtils.getNetworkType(this)) == -1) {
            ToastUtils.showToast(this, "请您连接网络");
            return;
        }
        // Posts the token, token time, course id and user id. The answer goes to
        // onCourseInfoLoaded: requestType 2 chains into requestPlayUrl, and any other value only
        // refreshes the page.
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
                        Log.e("TAG", "介绍的Fragment联网失败==" + e);
                        ToastUtils.showToast(CourseDetailsActivity.this, "网络连接不给力，请退出重新进入");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can arrive after the activity has been closed; in that case
                        // its views are left alone.
                        if (isDestroyed()) return;
                        onCourseInfoLoaded(response, requestType);
                    }
                });
    }

    private void onCourseInfoLoaded(String response, int requestType) {
        // Reads success and message first, and only a successful answer is parsed into
        // CoursePlayEntity. A JSONException, such as from a missing "success" key, is only printed
        // and leaves the page unchanged.
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                final CoursePlayEntity entity = parseCoursePlayEntity(response);
                this.entity = entity.getEntity();
                // Favourite status sets both the icon and isCollected, which is stored inverted:
                // an existing favourite gives false, so the next click cancels it.
                if (this.entity.isIsFavorites()) {// 是否已收藏 true=已收藏，false=未收藏
                    isCollected = false;
                    ivCollection.setImageResource(R.drawable.details_collection_tj);
                } else {
                    isCollected = true;
                    ivCollection.setImageResource(R.drawable.details_collection);
                }
                if (this.entity.getFreeVideoId() == 0) {
                }
                course = entity.getEntity().getCourse();
                final String logoUrl = course.getLogo();
                // Glide loads the logo by putting MAIN_URL in front of the relative path from the
                // entity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(CourseDetailsActivity.this).load(Constants.MAIN_URL + logoUrl).into(courseImage);
                    }
                });

                //选项卡
                initTabs();
                // Only the play path that had no entity yet passes 2, so playback continues as
                // soon as the entity exists.
                if (requestType == 2) {
                    requestPlayUrl();
                }
            } else {
                ToastUtils.showToast(this, message);
                // On a refused answer the share, download and favourite buttons are hidden, since
                // each of them acts on this course.
                ivShare.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放百家云视频
     *
     * @param token
     * @param vid
     * @param PartnerId 百家云配置项
     */
    private void playBaijiayunVideo(String token, String vid, String PartnerId) {
        // The buffer bar and the page's own bottom bar are hidden, because BJPlayerView draws its
        // controls through the three presenters set below.
        bufferProgressBar.setVisibility(View.GONE);
        playerBottomLayout.setVisibility(View.GONE);
        videoId = vid.toString();
        BaiJiavideoView.setBottomPresenter(new BJBottomViewPresenter_ZDY(BaiJiavideoView.getBottomView()));
        BaiJiavideoView.setTopPresenter(new BJTopViewPresenter(BaiJiavideoView.getTopView()));
        BaiJiavideoView.setCenterPresenter(new BJCententPresenter_ZDY(BaiJiavideoView.getCenterView()));
        // PartnerId and vid are parsed as longs, so a non-numeric value throws
        // NumberFormatException here. BaiJia checks vid with isNumeric before calling; PartnerId
        // is parsed as received.
        BaiJiavideoView.initPartner(Long.parseLong(PartnerId), 2);
        BaiJiavideoView.setHeadTailPlayMethod(0);
        BaiJiavideoView.setVideoEdgePaddingColor(Color.argb(255, 200, 0, 0));
        BaiJiavideoView.setVisibility(View.VISIBLE);
        BaiJiavideoView.setVideoPath("http://www.baijiacloud.com/web/video/player?");
        BaiJiavideoView.setVideoId(Long.valueOf("0"), Long.valueOf(vid), token);
        BaiJiavideoView.setCustomSectionList(null);
        BaiJiavideoView.setOnPlayerViewListener(new PlayerListener());
        // Starts at recordPosition, so callers must load the saved position for this vid before
        // calling.
        BaiJiavideoView.playVideo(recordPosition);
    }

    private void changeOrientation(int type) {
        // Type 0 requests portrait and shows the title bar; type 1 requests landscape and hides
        // it. Any other value only stores the type.
        orientation = type;
        if (type == 0) {
            titleBar.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateVideoLayout(0);
        } else if (type == 1) {
            titleBar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            updateVideoLayout(1);
        }

    }

    private void updateVideoLayout(final int orientation) {

        // Resizes the player container. Portrait uses a 2:1 box based on the cached screen width;
        // landscape fills the parent and hides the system bars.
        ViewGroup.LayoutParams linearParams = playAllLayout.getLayoutParams();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (screenWidth == 0) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        if (orientation == 0) {

            linearParams.width = screenWidth;
            // For example, a 1080-pixel-wide screen gives a player 1080 by 540 pixels.
            linearParams.height = linearParams.width / 2;
            // The system UI flags are applied only from API 19, where the immersive sticky flag
            // exists.
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE
                );
            }
        } else if (orientation == 1) {
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        // The params object was changed in place, but it is set again so the new size is laid out.
        playAllLayout.setLayoutParams(linearParams);

    }

    //Gson解析课程内容数据
    private CoursePlayEntity parseCoursePlayEntity(String courseIntroduce_json) {
        // Maps the whole response, including the success and message wrapper, onto
        // CoursePlayEntity. A body whose field types do not match makes Gson throw
        // JsonSyntaxException.
        Gson gson = new Gson();
        CoursePlayEntity coursePlayEntity = gson.fromJson(courseIntroduce_json, CoursePlayEntity.class);
        return coursePlayEntity;
    }

    private void initViews() {
        // The activity itself is the click listener, and onClick dispatches on the view id. The
        // title depends on liveMode, so initData must read the extras before calling this.
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        if (liveMode == 1) {
            tvTitle.setText("直播详情");
        } else {
            tvTitle.setText("课程详情");
        }
        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);

    }

    /**
     * 获取直播播放地址
     * <p>
     * videotype 视频来源： inxedu_cloud, baijiayun百家云
     * type 播放类型：PLAYBACK 点播，LIVE 直播
     * url 视频播放地址
     */

    private void requestLiveUrl() {
        // Sends the entity's free video id as the kpoint id, so entity must already be loaded;
        // startPlayback calls this only when that id is non-zero.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/video/url?")
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .addParams("kpointId", String.valueOf(entity.getFreeVideoId()))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the user sees no message.
                        Log.e("TAG", "获取直播链接联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                // Stores the source and type from the answer in the fields that
                                // the configuration and network handlers consult.
                                videoSource = entity.getString("videotype");
                                liveType = entity.getString("type");
                                if (TextUtils.equals(liveType, "LIVE")) {
                                    if (TextUtils.equals(videoSource, "baijiayun")) {

                                    } else if (TextUtils.equals(videoSource, "inxedu_cloud")) {

                                    }
                                }
                            } else {
                                ToastUtils.showToast(CourseDetailsActivity.this, message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 解析点播视频数据
     *
     * @param videoUrl_json
     */
    private void parseVideoUrl(String videoUrl_json) {
        // Expects entity.url, entity.videotype and entity.type. A missing key throws
        // JSONException, which is only printed.
        try {
            JSONObject object = new JSONObject(videoUrl_json);
            boolean success = object.getBoolean("success");
            String message = object.getString("message");
            if (success) {
                JSONObject entity = object.getJSONObject("entity");
                videoUrl = entity.getString("url");
                videoSource = entity.getString("videotype");// INXEDUCLOUD：我的视频云
                liveType = entity.getString("type");
                // The source is compared case-sensitively. "INXEDUCLOUD" plays videoUrl in
                // IntegrateVideoView from recordPosition; "baijiayun" passes the token, vid and
                // PartnerId to playBaijiayunVideo; any other value starts neither player.
                if (TextUtils.equals(videoSource, "INXEDUCLOUD")) {
                    BaiJiavideoView.setVisibility(View.GONE);
                    integrateVideoView.playVideo(videoUrl, recordPosition, videoId);
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                } else if (TextUtils.equals(videoSource, "baijiayun")) {
                    integrateVideoView.setVisibility(View.GONE);
                    BaiJiavideoView.setVisibility(View.VISIBLE);
                    playBaijiayunVideo(entity.getString("token"), entity.getString("vid"), entity.getString("PartnerId"));
                }
            } else {
                // When the server refuses, the cover and play button come back so the user can try
                // again.
                Toast.makeText(CourseDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                bufferProgressBar.setVisibility(View.GONE);
                courseImage.setVisibility(View.VISIBLE);
                playVideostart.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放直播
     */
    private void startPlayback() {
        // Live courses need a non-zero free video id. With the "wifi" preference set, only network
        // type 1 is accepted and any other type gets the wifi toast; without it, any type but -1
        // is accepted.
        if (liveMode == 1) {
            int networkType = (NetworkUtils.getNetworkType(CourseDetailsActivity.this));
            if (PrefUtils.getBoolean(CourseDetailsActivity.this, "wifi")) {
                if (networkType == 1) {
                    //直播是即时播放，免费ID为0，视为没有正在直播的
                    if (entity.getFreeVideoId() == 0) {
                        ToastUtils.showToast(this, "当前没有正在直播中的课程");
                    } else {
                        requestLiveUrl();
                    }
                } else {
                    ToastUtils.showToast(CourseDetailsActivity.this, "请在wifi下观看");
                }
            } else {
                if (networkType != -1) {
                    if (entity.getFreeVideoId() == 0) {
                        ToastUtils.showToast(this, "当前没有正在直播中的课程");
                    } else {
                        requestLiveUrl();
                    }
                } else {
                    ToastUtils.showToast(CourseDetailsActivity.this, "您好像没有网络");
                }
            }
        } else if (liveMode == 0) {
            // For ordinary courses the cover and play button are hidden before the request. If the
            // entity is still missing, course info is fetched with requestType 2, which calls
            // requestPlayUrl when it arrives.
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
            // Integer.valueOf throws NumberFormatException for a null or non-numeric course id; a
            // parsed 0 shows the contact-support toast instead.
            if (Integer.valueOf(courseId) != 0) {
                bufferProgressBar.setVisibility(View.VISIBLE);
                if (entity != null) {
                    requestPlayUrl();
                } else {
                    loadCourseInfo(2);
                }
            } else {
                Toast.makeText(CourseDetailsActivity.this, "对不起，没有获取到信息，请联系客服。", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 获取点播视频源
     */
    private void requestPlayUrl() {
        // The free video id becomes the key for both this saved-position lookup and the save in
        // onPause.
        videoId = String.valueOf(entity.getFreeVideoId());
        // Scans every saved row for an id equal to the free video id and takes its record as
        // recordPosition. With no match, recordPosition keeps its previous value; a non-numeric
        // record makes Integer.parseInt throw.
        Cursor cursor = DatabaseManager.getInstance().getHelper().rawQuery("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String freeVideoId = cursor.getString(cursor.getColumnIndex("id"));
                int playPosition = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (freeVideoId.equals(String.valueOf(entity.getFreeVideoId()))) {
                    recordPosition = playPosition;
                    break;
                }
            }
        }
        // The kpoint and user ids go in the URL query, while the token fields go in the POST body.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + "/webapp/video/url?&kpointId=" + entity.getFreeVideoId() + "&userId=" + Constants.ID)
                .addParams("token", TokenUtils.getToken())
                .addParams("tokenTime", TokenUtils.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                        // On failure the buffer bar goes away and the cover with its play button
                        // returns.
                        bufferProgressBar.setVisibility(View.GONE);
                        courseImage.setVisibility(View.VISIBLE);
                        playVideostart.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseVideoUrl(response);
                    }
                });
        // The cursor is closed right after the request is queued; the scan above is finished and
        // the callback does not use it.
        cursor.close();
    }

    /**
     * 选项卡设置
     */

    private void initTabs() {
        // Titles and fragments are parallel lists: index 0 is the introduction, 1 the directory
        // and 2 the comments, and CoursePagerAdapter reads both by position.
        titles = new ArrayList<>();
        titles.add("介绍");
        titles.add("目录");
        titles.add("评论");
        fragments = new ArrayList<>();
        introduceFragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        // The introduce and directory fragments get the entity only when courseId is non-null. The
        // comments fragment always gets courseId, even when it is null.
        if (courseId != null) {
            bundle.putSerializable("courseIntroduceID", entity);
        }
        introduceFragment.setArguments(bundle);
        directoryFragment = new CourseDirectoryFragment();
        Bundle bundleDirectory = new Bundle();
        if (courseId != null) {
            bundleDirectory.putString("coursedirectoryID", courseId);
            bundleDirectory.putSerializable("directorySerializable", entity);
        }
        directoryFragment.setArguments(bundleDirectory);
        commentsFragment = new CourseCommentsFragment();
        Bundle bundleComments = new Bundle();
        bundleComments.putString("courseComments", courseId);
        commentsFragment.setArguments(bundleComments);
        fragments.add(introduceFragment);
        fragments.add(directoryFragment);
        fragments.add(commentsFragment);
        // The limit equals the page count, so all three fragments stay created while the user
        // swipes.
        viewpageFragment.setOffscreenPageLimit(fragments.size());
        viewpageFragment.setAdapter(new CoursePagerAdapter(getSupportFragmentManager(), fragments, titles));
        courseTablayout.setupWithViewPager(viewpageFragment);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);
        //设置tablayout分割线,LinearLayout
        LinearLayout linearLayout = (LinearLayout) courseTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
    }

    /**
     * 百家云回调
     *
     * @param playEvent
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void BaiJia(final BaijiaPlayEvent playEvent) {
        //判断课程播放类型,
        if (TextUtils.equals(playEvent.videoType, "baijiayun")) {
            // Delivered on an EventBus background thread, so fields are set here and every view
            // change is posted to the UI thread. Events with any other video type are ignored.
            videoSource = playEvent.videoType;
            videoId = playEvent.videoId.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With "baijiayun", playVideo only reloads recordPosition for the new videoId
                    // from tab_play_record. This must happen before playBaijiayunVideo starts at
                    // that position.
                    playVideo("baijiayun");
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    // Only an all-digit id is played. For example, "12345" passes, while "" or
                    // "12a" shows the error toast.
                    if (isNumeric(playEvent.videoId)) {
                        playBaijiayunVideo(playEvent.token, playEvent.videoId, playEvent.partnerId);
                    } else {
                        ToastUtils.showToast(CourseDetailsActivity.this, "视频id填写错误,请联系客服");
                    }
                }
            });
        }
    }

    @Override
    public void bindListeners() {
        // Registers the activity as the play button's click listener and as the ViewPager's page
        // change listener.
        playVideostart.setOnClickListener(this);
        viewpageFragment.addOnPageChangeListener(this);
    }

    /**
     * 播放(点播){影息及百家云}
     *
     * @param playType
     */
    public void playVideo(String playType) {
        // Looks up the saved position for videoId in the same way requestPlayUrl does for the free
        // video id; with no matching row, recordPosition is left as it was.
        Cursor cursor = DatabaseManager.getInstance().getHelper().rawQuery("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String freeVideoId = cursor.getString(cursor.getColumnIndex("id"));
                int playPositions = Integer.parseInt(cursor.getString(cursor.getColumnIndex("record")));
                if (freeVideoId.equals(String.valueOf(videoId))) {
                    recordPosition = playPositions;
                    break;
                }
            }
        }
        cursor.close();
        // For INXEDUCLOUD the player is started on the UI thread from videoUrl and recordPosition.
        // "baijiayun" does nothing more here, because BaiJia starts that player itself after this
        // call. Any other type shows the failure toast.
        if (TextUtils.equals(playType, "INXEDUCLOUD")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    integrateVideoView.playVideo(videoUrl, recordPosition, videoId);
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }
            });
        } else if (TextUtils.equals(playType, "baijiayun")) {

        } else {
            ToastUtils.showToast(this, "播放视频失败，请重新进入或联系客服");
        }
    }

    @Override
    public void initData() {
        //获得传过来的id
        Intent intent = getIntent();
        // courseId comes from the "key_free" extra and liveMode from "key_zhibo", which defaults
        // to 0, an ordinary course. Live mode hides the page's bottom player bar.
        courseId = intent.getStringExtra("key_free");
        liveMode = intent.getIntExtra("key_zhibo", 0);
        if (liveMode == 1) {
            playerBottomLayout.setVisibility(View.GONE);
        }
        initViews();
        //课程信息
        loadCourseInfo(1);

    }

    @Override
    public void setShareEnabled(String enabled) {
        // Stored as given; the share click compares it with "true".
        shareEnabled = enabled;
    }

    public boolean isNumeric(String str) {
        // matches() needs the whole string to be digits: "007" gives true, while "" and "-5" give
        // false. A null string throws NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onBackPressed() {
        if (BaiJiavideoView.onBackPressed()) {
            //返回值是true, 说明播放器已经处理了返回事件, 不再执行activity的backpress
            return;
        }
        super.onBackPressed();
    }

    /**
     * 控件点击事件
     *
     * @param view
     */
    @Override
    public void onClick(final View view) {
        // The base class sees the click first. A new ShareParams is created on every click,
        // whichever view was tapped.
        super.onClick(view);
        shareParams = new Platform.ShareParams();
        switch (view.getId()) {
            case R.id.iv_share://分享
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A user id of 0 means not logged in, so the login page opens instead.
                        if (Constants.ID == 0) {
                            intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else {
                            // Direct sharing needs the enabled flag and loaded course info;
                            // otherwise the share config is requested again.
                            if ("true".equals(shareEnabled) && course != null) {
                                collectionPresenter.shareCourse(CourseDetailsActivity.this, course);
                            } else {
                                collectionPresenter.requestShareConfig(CourseDetailsActivity.this);
                            }
                        }
                    }
                });
                break;
            case R.id.iv_collection: {//收藏
                // Ignored until course info has loaded, since the course id comes from it.
                if (course == null) break;
                // The flag is flipped before the request is sent, and ivCollection is passed to
                // the presenter along with the course id.
                if (isCollected) {
                    isCollected = false;
                    collectionPresenter
                            .addCollection(CourseDetailsActivity.this, course.getCourseId(), ivCollection);
                } else {
                    isCollected = true;
                    collectionPresenter
                            .cancelCollection(CourseDetailsActivity.this, course.getCourseId(), ivCollection);
                }
            }
            break;
            case R.id.iv_download://下载
                if (Constants.ID == 0) {
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // Opens the download list for this course, passing courseId as
                    // "course_download".
                    intent.setClass(CourseDetailsActivity.this, CourseDownloadActivity.class);
                    intent.putExtra("course_download", courseId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.playVideostart://播放 课程详情
                // Playback needs loaded info, a logged-in user (ID above 0) and a purchased
                // course. With the wifi preference on, network types -1 and 0 are refused; without
                // it, only -1 is refused.
                if (entity != null) {
                    boolean getisIsok = entity.getisIsok();//是否已购 true=已购，false=未购
                    if (Constants.ID > 0) {
                        if (getisIsok) {//已购
                            int networkType = (NetworkUtils.getNetworkType(CourseDetailsActivity.this));
                            if (isWifi) {
                                if (networkType == -1 || networkType == 0) {
                                    ToastUtils.showToast(this, "请在wifi下观看");
                                } else {
                                    startPlayback();
                                }
                            } else {
                                if (networkType == -1) {
                                    ToastUtils.showToast(this, "请您连接网络");
                                } else {
                                    startPlayback();
                                }
                            }
                        } else {
                            ToastUtils.showToast(CourseDetailsActivity.this, "您需要购买课程");
                        }
                    } else {
                        //未登录
                        intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The orientation field is toggled rather than read from newConfig, so each change is
        // taken to flip between portrait and landscape. INXEDUCLOUD goes through
        // changeOrientation, which also requests the orientation; baijiayun only resizes and
        // forwards the config to BJPlayerView.
        if (TextUtils.equals(videoSource, "INXEDUCLOUD")) {
            if (orientation == 0) {
                changeOrientation(1);
                titleBar.setVisibility(View.GONE);
            } else if (orientation == 1) {
                changeOrientation(0);
                titleBar.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(videoSource, "baijiayun")) {
            if (BaiJiavideoView != null) {
                if (orientation == 0) {
                    orientation = 1;
                    titleBar.setVisibility(View.GONE);
                    updateVideoLayout(1);
                } else if (orientation == 1) {
                    titleBar.setVisibility(View.VISIBLE);
                    updateVideoLayout(0);
                    orientation = 0;
                }
                BaiJiavideoView.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the support FragmentActivity from restoring old
        // tab fragments; initTabs creates new ones after course info loads.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // The layout, ButterKnife binding, presenter and integrateVideoView are set up before
        // super.onCreate, so they already exist when the base class's onCreate runs.
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);
        collectionPresenter = new CourseCollectionPresenter();
        integrateVideoView = findViewById(R.id.integrateVideoView);
        collectionPresenter.requestShareConfig(this);
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.title_hide);
        // Pairs with the unregister in onDestroy; it lets BaiJia, onEventMainThread and onEventWif
        // receive events.
        EventBus.getDefault().register(this);
        intent = new Intent();
        fileChecker = new ToastUtils();
        isWifi = PrefUtils.getBoolean(this, "wifi");
        // An otherwise empty click listener makes the title bar clickable, so it takes touches
        // instead of passing them to views beneath it.
        titleBar.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "拦截onTouchEvent事件");
            }
        });
        // Sizes the player box for portrait at start, which also caches the screen width.
        updateVideoLayout(0);
        integrateVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the player is released, so no handler runs against a
        // destroyed player.
        EventBus.getDefault().unregister(this);
        if (BaiJiavideoView != null) {
            BaiJiavideoView.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventMainThread(final EventMessage eventMessage) {
        // Both EventMessage subscribers receive every message and filter by tag. This one
        // refetches course info after a payment or login, so the purchase and favourite state
        // shown are current.
        if (TextUtils.equals(eventMessage.tag, "payzf") || TextUtils.equals(eventMessage.tag, "Login")) {
            loadCourseInfo(1);
        }
        if (TextUtils.equals(eventMessage.tag, "Directory") || TextUtils.equals(eventMessage.tag, "LIVEDirectory")) {
            // Data is "url,id": "a.mp4,42" gives videoUrl "a.mp4" and videoId "42". Without a
            // comma, sp[1] throws ArrayIndexOutOfBoundsException.
            String[] sp = eventMessage.data.split(",");
            videoUrl = sp[0];
            videoId = sp[1];
            videoSource = "INXEDUCLOUD";
            // videoId must be set before playVideo, which looks up the saved position for it.
            playVideo("INXEDUCLOUD");
            // isDownloaded keeps the result of checkFile for the new URL.
            isDownloaded = fileChecker.checkFile(videoUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventWif(EventMessage eventMessage) {
        // Each network tag acts on whichever player videoSource names: "chongxin_wifi" resumes,
        // "no_gongzuo_wifi" pauses and asks about mobile data, and "no_net" only shows a toast.
        if (TextUtils.equals(eventMessage.tag, "chongxin_wifi")) {
            if (TextUtils.equals(videoSource, "INXEDUCLOUD")) {
                integrateVideoView.resumePlayback();
            } else if (TextUtils.equals(videoSource, "baijiayun")) {
                BaiJiavideoView.start();
            }
        }
        if (TextUtils.equals(eventMessage.tag, "no_gongzuo_wifi")) {
            if (TextUtils.equals(videoSource, "INXEDUCLOUD")) {
                integrateVideoView.pausePlayback();
            } else if (TextUtils.equals(videoSource, "baijiayun")) {
                BaiJiavideoView.pause();
            }
            ToastUtils.showToast(CourseDetailsActivity.this, "您确定要在移动网络下播放");
        }
        if (TextUtils.equals(eventMessage.tag, "no_net")) {
            ToastUtils.showToast(CourseDetailsActivity.this, "没有网络");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to BJPlayerView's lifecycle hook before the position is saved.
        if (BaiJiavideoView != null) {
            BaiJiavideoView.onPause();
        }
        // For INXEDUCLOUD the position is read from the view; for BJPlayerView it is the last
        // value from onUpdatePosition.
        if (TextUtils.equals(videoSource, "INXEDUCLOUD")) {
            playPosition = integrateVideoView.getPlayPosition();
        }
        // Any row for videoId is deleted before insertPlayRecord adds the new one, so playVideo
        // and requestPlayUrl find one row per id written here.
        Cursor cursor = DatabaseManager.getInstance().getHelper().rawQuery("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String freeVideoId = cursor.getString(cursor.getColumnIndex("id"));
                if (TextUtils.equals(freeVideoId, String.valueOf(videoId))) {
                    DatabaseManager.getInstance().getHelper().delete("tab_play_record", "id=?", new String[]{freeVideoId});
                    break;
                }
            }
        }
        Log.e("TAG", "freeVideoId=" + videoId + "=OverallSituation=" + playPosition);
        // The position is saved on every pause, for whichever video was last chosen.
        DatabaseManager.getInstance().getHelper().insertPlayRecord(String.valueOf(playPosition), String.valueOf(videoId));
        cursor.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes BJPlayerView's lifecycle, pairing with the call in onPause.
        if (BaiJiavideoView != null) {
            BaiJiavideoView.onResume();
        }
    }

    /**
     * Serves the fragments built in initTabs by index, with titles taken from the parallel list at
     * the same position.
     */
    private class CoursePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        List<String> titles;

        public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Only onUpdatePosition acts: it keeps playPosition current so that onPause can save where
     * BJPlayerView stopped. The other callbacks are empty.
     */
    private class PlayerListener implements OnPlayerViewListener {
        @Override
        public void onError(BJPlayerView playerView, int i) {

        }

        @Override
        public void onPlay(BJPlayerView playerView) {

        }

        @Override
        public void onPause(BJPlayerView playerView) {

        }

        @Override
        public void onUpdatePosition(BJPlayerView playerView, int i) {
            playPosition = i;
        }

        @Override
        public void onSeekComplete(BJPlayerView playerView, int i) {

        }

        @Override
        public void onVideoPrepared(BJPlayerView playerView) {

        }

        @Override
        public void onVideoInfoInitialized(BJPlayerView playerView, HttpException e) {

        }

        @Override
        public void onVideoDefinition(BJPlayerView playerView, int i) {

        }

        @Override
        public void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem) {

        }

        @Override
        public void onSpeedUp(BJPlayerView playerView, float v) {

        }
    }

}
