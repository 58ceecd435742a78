/*
 * Replacement for the BaiJiaYun player's IPlayerCenterContact, written for this project: the centre
 * presenter (gesture feedback, errors, loading) of BJPlayerView.
 */
package com.baijiahulian.player.playerview;

import com.baijiahulian.player.bean.VideoItem;

public interface IPlayerCenterContact {
    interface CenterView {
        void onBind(IPlayer player);

        void onShow();

        void onHide();

        void showProgressSlide(int delta);

        void showVolumeSlide(int currentVolume, int maxVolume);

        void showBrightnessSlide(int currentBrightness);

        void showError(int what, int extra);

        void showError(int code, String err);

        void showWarning(String warning);

        void showLoading(String message);

        void dismissLoading();

        void setOrientation(int orientation);

        void onVideoInfoLoaded(VideoItem videoItem);

        boolean isDialogShowing();

        boolean onBackTouch();
    }

    interface IPlayer {
    }
}
