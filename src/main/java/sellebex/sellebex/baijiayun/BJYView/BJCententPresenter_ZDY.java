/*
 * Fills the player's middle-area view contract with no-op callbacks, so seek, volume and
 * brightness gestures, errors, warnings and loading states show nothing. The constructor ignores
 * its view.
 */
package sellebex.sellebex.BaiJiaYun.BJYView;

import android.view.View;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.IPlayerCenterContact;

/**
 * 中部可操作部分, 快进，快退, 调节音量, 调节亮度等回调的空实现
 */

public class BJCententPresenter_ZDY implements IPlayerCenterContact.CenterView {

    public BJCententPresenter_ZDY(View view){}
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

    }

    @Override
    public void showError(int code, String err) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public void onVideoInfoLoaded(VideoItem videoInfo) {

    }

    @Override
    public boolean isDialogShowing() {
        // Reports no dialog as showing.
        return false;
    }

    //重写返回键
    @Override
    public boolean onBackTouch() {
        // Returns false, so this view never claims the back press for itself.
        return false;
    }
}
