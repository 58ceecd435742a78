/*
 * Replacement for the BaiJiaYun player's default bottom presenter, written for this project: in the
 * bottom view (layout bjplayer_bottom) R.id.btnPlay_ plays or pauses, R.id.skbProgress_ shows the
 * played share and seeks when dragged, R.id.playDuration_ / R.id.videoDuration_ show position and
 * length, R.id.playScreen_ switches orientation. Views missing from the given view are skipped.
 */
package com.baijiahulian.player.playerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import sellebex.sellebex.R;

/**
 * Binds the bottom-bar widgets found in the given view to the player. Clicks play, pause or
 * rotate, and a user drag seeks by scaling progress to the duration. Each setDuration or
 * setCurrentPosition call redraws both times and the progress bar.
 */
public class BJBottomViewPresenter implements IPlayerBottomContact.BottomView {
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView positionText;
    private final TextView durationText;
    private final View screenButton;
    private IPlayerBottomContact.IPlayer player;
    private int duration;
    private int position;

    public BJBottomViewPresenter(View view) {
        playButton = view.findViewById(R.id.btnPlay_);
        seekBar = view.findViewById(R.id.skbProgress_);
        positionText = view.findViewById(R.id.playDuration_);
        durationText = view.findViewById(R.id.videoDuration_);
        screenButton = view.findViewById(R.id.playScreen_);
    }

    @Override
    public void onBind(final IPlayerBottomContact.IPlayer player) {
        this.player = player;
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player.isPlaying()) {
                        player.pauseVideo();
                    } else {
                        player.playVideo();
                    }
                }
            });
        }
        if (screenButton != null) {
            screenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    player.switchOrientation();
                }
            });
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) {
                        player.seekVideo(progress * duration / bar.getMax());
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        setIsPlaying(player.isPlaying());
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
        update();
    }

    @Override
    public void setCurrentPosition(int position) {
        this.position = position;
        update();
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        if (playButton != null) {
            playButton.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    @Override
    public void setOrientation(int orientation) {
    }

    private void update() {
        if (positionText != null) {
            positionText.setText(format(position));
        }
        if (durationText != null) {
            durationText.setText(format(duration));
        }
        if (seekBar != null) {
            seekBar.setProgress(duration == 0 ? 0 : position * seekBar.getMax() / duration);
        }
    }

    private static String format(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
