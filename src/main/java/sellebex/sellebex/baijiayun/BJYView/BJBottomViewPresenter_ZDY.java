/*
 * Drives the player's bottom bar: a play/pause button, a full-screen button, a seek bar, and text
 * for the elapsed and total time. The player object arrives through onBind and is kept in mPlayer.
 * Both button clicks check it for null before using it, so they do nothing until binding. The
 * player pushes duration and position through setDuration and setCurrentPosition, and each of them
 * redraws the time labels and seek bar from the two stored ints. Dragging the seek bar turns its
 * percent value back into a position and asks the player to seek there.
 */
package sellebex.sellebex.BaiJiaYun.BJYView;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiahulian.player.playerview.IPlayerBottomContact;

import sellebex.sellebex.R;
import sellebex.sellebex.utils.Utils;

/**
 * 底端部分, 播放进度，全屏按钮及其逻辑
 */

public class BJBottomViewPresenter_ZDY implements IPlayerBottomContact.BottomView {

    public IPlayerBottomContact.IPlayer mPlayer;
    private ImageView btnPlay;
    private SeekBar mSeekBar;
    private TextView videoDuration;
    private TextView playDuration;
    private ImageButton playScreen;
    /**
     * Both values are multiplied by 1000 for getTimeShort, which treats them as seconds; both
     * start at 0 until the player reports.
     */
    private int mDuration = 0;
    private int mCurrentPosition = 0;

    public BJBottomViewPresenter_ZDY(View view) {
        mSeekBar = view.findViewById(R.id.skbProgress_);
        btnPlay = view.findViewById(R.id.btnPlay_);
        playScreen = view.findViewById(R.id.playScreen_);//全屏按钮
        videoDuration = view.findViewById(R.id.videoDuration_);//视频总时长
        playDuration = view.findViewById(R.id.playDuration_);//播放时长
        // Runs before any duration is known, so it shows zero times and a progress of 0.
        updateVideoProgress();
        //拖动事件
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The bar's progress is read as a percent of the duration; for example,
                    // progress 25 of a 200 s video seeks to 50.
                    int seek_position = seekBar.getProgress() * mDuration / 100;
                    mPlayer.seekVideo(seek_position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //点击播放
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pauseVideo();
                    } else {
                        mPlayer.playVideo();
                    }
                }
            }
        });
        //全屏按钮
        playScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.switchOrientation();
                }
            }
        });
    }

    //更新视频播放时间信息
    private void updateVideoProgress() {
        String durationText = Utils.getTimeShort(mDuration * 1000L);
        String positionText = Utils.getTimeShort(mCurrentPosition * 1000L);
        playDuration.setText(positionText);
        videoDuration.setText(durationText);
        // The zero check avoids division by zero before the duration arrives; for example, 30 of
        // 120 gives a progress of 25.
        mSeekBar.setProgress(mDuration == 0 ? 0 : mCurrentPosition * 100 / mDuration);
    }

    @Override
    public void onBind(IPlayerBottomContact.IPlayer player) {
        mPlayer = player;
        // Brings the orientation and the play button icon in line with the player's state at the
        // moment of binding.
        setOrientation(mPlayer.getOrientation());
        setIsPlaying(mPlayer.isPlaying());
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Adds the buffered percent, scaled by 100 over the duration, to the current progress; for
        // example, progress 25, percent 10 and duration 200 give 25 + 5 = 30.
        mSeekBar.setSecondaryProgress(mDuration == 0 ? 0 : mSeekBar.getProgress() + percent * 100 / mDuration);
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
        updateVideoProgress();
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        updateVideoProgress();
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        // player_btn is shown while playing and playstop_btn while paused.
        if (isPlaying) {
            btnPlay.setImageResource(R.drawable.player_btn);
        } else {
            btnPlay.setImageResource(R.drawable.playstop_btn);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Orientation changes are only logged; the bar layout does not change.
        Log.e("tAG","iiiiiii=="+orientation);
    }
}
