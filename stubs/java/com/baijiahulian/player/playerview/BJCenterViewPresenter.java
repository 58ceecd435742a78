/*
 * Replacement for the BaiJiaYun player's default centre presenter, written for this project: shows
 * playback errors as text in the centre view; it has no gestures, dialogs or loading indicator.
 */
package com.baijiahulian.player.playerview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.player.bean.VideoItem;

/**
 * Adds a full-size centred TextView to the given view when it is a ViewGroup and writes errors
 * into it; every other callback does nothing, and both query methods return false.
 */
public class BJCenterViewPresenter implements IPlayerCenterContact.CenterView {
    private TextView message;

    public BJCenterViewPresenter(View view) {
        if (view instanceof ViewGroup) {
            message = new TextView(view.getContext());
            message.setGravity(Gravity.CENTER);
            ((ViewGroup) view).addView(message, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onBind(IPlayerCenterContact.IPlayer player) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void showProgressSlide(int delta) {
    }

    @Override
    public void showVolumeSlide(int currentVolume, int maxVolume) {
    }

    @Override
    public void showBrightnessSlide(int currentBrightness) {
    }

    @Override
    public void showError(int what, int extra) {
        showError(what, "播放出错 (" + what + ", " + extra + ")");
    }

    @Override
    public void showError(int code, String err) {
        if (message != null) {
            message.setText(err);
        }
    }

    @Override
    public void showWarning(String warning) {
    }

    @Override
    public void showLoading(String text) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void onVideoInfoLoaded(VideoItem videoItem) {
    }

    @Override
    public boolean isDialogShowing() {
        return false;
    }

    @Override
    public boolean onBackTouch() {
        return false;
    }
}
