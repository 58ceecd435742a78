/*
 * Replacement for the BaiJiaYun player's IPlayerTopContact, written for this project: the top bar
 * presenter (title, back) and what it may ask of the player.
 */
package com.baijiahulian.player.playerview;

import android.view.View;

public interface IPlayerTopContact {
    interface TopView {
        void onBind(IPlayer player);

        void setOrientation(int orientation);

        void setOnBackClickListener(View.OnClickListener listener);

        void setTitle(String title);
    }

    interface IPlayer {
        boolean onBackPressed();
    }
}
