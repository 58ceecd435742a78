/*
 * Replacement for the BaiJiaYun VOD player view (com.baijiahulian.player.BJPlayerView), written for
 * this project because no registry serves the SDK. A FrameLayout (inflatable from XML) holding an
 * android.widget.VideoView, a centre view and the app layouts bjplayer_top / bjplayer_bottom as top
 * and bottom views. It plays the path or URL given to setVideoPath, or for setVideoId(partnerId,
 * vid, token) the URL <video base>/<vid>, where <video base> is the system property
 * sellebex.mainUrl (default https://www.edu-site.example) + "/video" (the replacement server
 * serves GET /video/<vid>). Every second while playing it reports the position (seconds) to the
 * bottom presenter and the OnPlayerViewListener; it also reports duration, play/pause, seek,
 * completion and errors. Back from landscape returns to portrait. Partner, head/tail and section
 * settings and the brightness gesture have no effect here.
 */
package com.baijiahulian.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.playerview.IPlayerCenterContact;
import com.baijiahulian.player.playerview.IPlayerTopContact;

import java.util.List;

import sellebex.sellebex.R;

/**
 * Playing state drives a one-second tick: setPlaying drops any pending tick before posting a new
 * one, so only one chain runs, and the tick reposts itself only while playing is true. Positions
 * cross this view in seconds and the VideoView in milliseconds, so playVideo(30) seeks to 30000
 * ms; the path is handed to the VideoView again only when it differs from the last one opened.
 * onPause remembers whether the video was playing, so onResume restarts only that case. The error
 * listener returns true, which keeps VideoView from showing its own error dialog. Presenters and
 * the listener are each optional, and events that arrive before they are set are dropped.
 */
public class BJPlayerView extends FrameLayout implements IPlayerTopContact.IPlayer, IPlayerBottomContact.IPlayer, IPlayerCenterContact.IPlayer {
    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;

    private final VideoView videoView;
    private final View topView;
    private final View bottomView;
    private final View centerView;
    private IPlayerTopContact.TopView topPresenter;
    private IPlayerBottomContact.BottomView bottomPresenter;
    private IPlayerCenterContact.CenterView centerPresenter;
    private OnPlayerViewListener listener;
    private String videoPath;
    private String openedPath;
    private int orientation = PORTRAIT;
    private boolean playing;
    private boolean resumeOnResume;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition() / 1000;
            if (bottomPresenter != null) {
                bottomPresenter.setCurrentPosition(position);
            }
            if (listener != null) {
                listener.onUpdatePosition(BJPlayerView.this, position);
            }
            if (playing) {
                postDelayed(this, 1000);
            }
        }
    };

    public BJPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        centerView = new FrameLayout(context);
        addView(centerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topView = LayoutInflater.from(context).inflate(R.layout.bjplayer_top, this, false);
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomView = LayoutInflater.from(context).inflate(R.layout.bjplayer_bottom, this, false);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (bottomPresenter != null) {
                    bottomPresenter.setDuration(mp.getDuration() / 1000);
                }
                if (listener != null) {
                    listener.onVideoPrepared(BJPlayerView.this);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaying(false);
                if (listener != null) {
                    listener.onPlayCompleted(BJPlayerView.this, null, null);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlaying(false);
                if (centerPresenter != null) {
                    centerPresenter.showError(what, extra);
                }
                if (listener != null) {
                    listener.onError(BJPlayerView.this, what);
                }
                return true;
            }
        });
    }

    public View getTopView() {
        return topView;
    }

    public View getBottomView() {
        return bottomView;
    }

    public View getCenterView() {
        return centerView;
    }

    public void setTopPresenter(IPlayerTopContact.TopView presenter) {
        topPresenter = presenter;
        presenter.onBind(this);
    }

    public void setBottomPresenter(IPlayerBottomContact.BottomView presenter) {
        bottomPresenter = presenter;
        presenter.onBind(this);
    }

    public void setCenterPresenter(IPlayerCenterContact.CenterView presenter) {
        centerPresenter = presenter;
        presenter.onBind(this);
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.listener = listener;
    }

    public void initPartner(long partnerId, int deployType) {
    }

    public void setHeadTailPlayMethod(int method) {
    }

    public void setCustomSectionList(List<SectionItem> sections) {
    }

    public void enableBrightnessGesture(boolean enable) {
    }

    public void setVideoEdgePaddingColor(int color) {
        setBackgroundColor(color);
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    public void setVideoId(long partnerId, long videoId, String token) {
        videoPath = System.getProperty("sellebex.mainUrl", "https://www.edu-site.example") + "/video/" + videoId;
    }

    /** Plays the current path from position (seconds). */
    public void playVideo(int position) {
        if (videoPath == null) {
            return;
        }
        if (!videoPath.equals(openedPath)) {
            openedPath = videoPath;
            videoView.setVideoPath(videoPath);
        }
        videoView.seekTo(position * 1000);
        playVideo();
    }

    @Override
    public void playVideo() {
        videoView.start();
        setPlaying(true);
        if (listener != null) {
            listener.onPlay(this);
        }
    }

    @Override
    public void pauseVideo() {
        videoView.pause();
        setPlaying(false);
        if (listener != null) {
            listener.onPause(this);
        }
    }

    public void start() {
        playVideo();
    }

    public void pause() {
        pauseVideo();
    }

    @Override
    public void seekVideo(int position) {
        videoView.seekTo(position * 1000);
        if (bottomPresenter != null) {
            bottomPresenter.setCurrentPosition(position);
        }
        if (listener != null) {
            listener.onSeekComplete(this, position);
        }
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        removeCallbacks(tick);
        if (playing) {
            postDelayed(tick, 1000);
        }
        if (bottomPresenter != null) {
            bottomPresenter.setIsPlaying(playing);
        }
    }

    @Override
    public void switchOrientation() {
        setOrientation(orientation == PORTRAIT ? LANDSCAPE : PORTRAIT);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(orientation == LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
        if (topPresenter != null) {
            topPresenter.setOrientation(orientation);
        }
        if (bottomPresenter != null) {
            bottomPresenter.setOrientation(orientation);
        }
        if (centerPresenter != null) {
            centerPresenter.setOrientation(orientation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? LANDSCAPE : PORTRAIT);
    }

    /** true when the player used the back press (leaving landscape). */
    @Override
    public boolean onBackPressed() {
        if (centerPresenter != null && centerPresenter.onBackTouch()) {
            return true;
        }
        if (orientation == LANDSCAPE) {
            switchOrientation();
            return true;
        }
        return false;
    }

    public void onResume() {
        if (resumeOnResume) {
            resumeOnResume = false;
            playVideo();
        }
    }

    public void onPause() {
        if (playing) {
            resumeOnResume = true;
            pauseVideo();
        }
    }

    public void onDestroy() {
        setPlaying(false);
        videoView.stopPlayback();
    }
}
