/*
 * A full-screen player activity for a video path passed in the launching Intent. onCreate binds
 * the views, reads the path, title and a task key, and sets up a BJPlayerView with top, bottom and
 * center presenters. If external storage is mounted, a Handler message sent one second later sets
 * the path and starts playback at currentPosition, which the player listener keeps updated;
 * otherwise a toast is shown and nothing plays. Lifecycle, back-press and configuration callbacks
 * are passed on to the player view.
 */
package sellebex.sellebex.baijiayun;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJBottomViewPresenter;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;

import sellebex.sellebex.R;
import sellebex.sellebex.BaiJiaYun.BJYView.BJTopViewPresenter_ZDY;
import sellebex.sellebex.utils.Utils;

public class BaiJiaYunLocalPlayActivity extends AppCompatActivity {

    @BindView(R.id.top_progressbar)
    ProgressBar topProgressbar;
    @BindView(R.id.local_bj_video)
    BJPlayerView localBjVideo;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    private String baijiayun_url;
    private String title;
    private String Taskkey;
    private int currentPosition = 0;
    /**
     * Only message 0 is handled. The Handler is created with the activity on the main thread, so
     * the views can be touched here directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                localBjVideo.setVideoPath(baijiayun_url);
                // currentPosition is 0 on the first play, and onUpdatePosition raises it as
                // playback advances.
                localBjVideo.playVideo(currentPosition);
                // The spinner made visible in onCreate is hidden only here, so it stays on screen
                // when storage is not mounted.
                topProgressbar.setVisibility(View.GONE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_jia_yun_local_play);
        // Binding has to come before any use of topProgressbar or localBjVideo, which are null
        // until then.
        ButterKnife.bind(this);
        topProgressbar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // A missing extra gives null. The path goes to setVideoPath in the handler and the title
        // goes to the custom top presenter.
        baijiayun_url = intent.getStringExtra("baijiayun_url");
        title = intent.getStringExtra("baijiayun_title");
        Taskkey = intent.getStringExtra("Taskkey");
        BJYPlay();
    }

    private void BJYPlay() {
        // Tapping the image_top view inside the player's top bar closes the activity directly,
        // without going through onBackPressed.
        localBjVideo.getTopView().findViewById(R.id.image_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        localBjVideo.setBottomPresenter(new BJBottomViewPresenter(localBjVideo.getBottomView()));
        // The custom top presenter is built with the title read from the Intent.
        localBjVideo.setTopPresenter(new BJTopViewPresenter_ZDY(localBjVideo.getTopView(), title));
        localBjVideo.setCenterPresenter(
                new BJCenterViewPresenter(localBjVideo.getCenterView()));

        // 设置头尾播放模式
        localBjVideo.setHeadTailPlayMethod(0);
        // 切换横竖屏
        localBjVideo.switchOrientation();
        Log.e("TAG", "BJYPlay: " + localBjVideo.getOrientation());
        localBjVideo.setCustomSectionList(null);
        localBjVideo.setOnPlayerViewListener(new MyOnPlayerViewListener());
        // 是否开启亮度调节手势
        localBjVideo.enableBrightnessGesture(true);
        // Only the mounted state schedules playback, one second later; any other state shows a
        // toast and leaves the player idle.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            Utils.setToast(this, "找不到SD卡");
        }
    }


    /**
     * Only the position callback does anything. Every other callback has an empty body, and
     * getVideoTokenWhenInvalid supplies no token.
     */
    private class MyOnPlayerViewListener implements OnPlayerViewListener {

        @Override
        public void onVideoInfoInitialized(BJPlayerView playerView, HttpException e) {
        }

        @Override
        public void onVideoPrepared(BJPlayerView bjPlayerView) {
        }

        @Override
        public void onVideoDefinition(BJPlayerView bjPlayerView, int i) {
        }

        @Override
        public void onPlay(BJPlayerView bjPlayerView) {
        }

        @Override
        public void onPause(BJPlayerView bjPlayerView) {
        }

        @Override
        public void onUpdatePosition(BJPlayerView bjPlayerView, int i) {
            // The position is stored so that a later play message resumes from it instead of from
            // 0.
            currentPosition = i;
        }

        @Override
        public void onCaton(BJPlayerView bjPlayerView) {
        }

        @Override
        public void onSeekComplete(BJPlayerView bjPlayerView, int i) {
        }

        @Override
        public void onSpeedUp(BJPlayerView bjPlayerView, float v) {
        }

        @Override
        public void onError(BJPlayerView bjPlayerView, int i) {
        }

        @Override
        public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem videoItem,
                                    SectionItem sectionItem) {
        }

        @Override
        public String getVideoTokenWhenInvalid() {
            // Returning null means no replacement token is given when the player asks for one.
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The null check covers calls made when the binding has not set the field.
        if (localBjVideo != null) {
            localBjVideo.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player view gets the back press first, and a true result means it handled it. Only
        // on false does the activity take its default back action.
        if (localBjVideo.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (localBjVideo != null) {
            localBjVideo.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (localBjVideo != null) {
            localBjVideo.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBjVideo != null) {
            // The player view is destroyed after the activity's own onDestroy has run.
            localBjVideo.onDestroy();
        }
    }

}
