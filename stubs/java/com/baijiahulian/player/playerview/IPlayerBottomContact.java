/*
 * Replacement for the BaiJiaYun player's IPlayerBottomContact, written for this project: the bottom
 * bar presenter (play button, progress, times in seconds) and the player controls it uses.
 */
package com.baijiahulian.player.playerview;

public interface IPlayerBottomContact {
    interface BottomView {
        void onBind(IPlayer player);

        void onBufferingUpdate(int percent);

        void setDuration(int duration);

        void setCurrentPosition(int position);

        void setIsPlaying(boolean isPlaying);

        void setOrientation(int orientation);
    }

    interface IPlayer {
        void seekVideo(int position);

        boolean isPlaying();

        void pauseVideo();

        void playVideo();

        void switchOrientation();

        int getOrientation();
    }
}
