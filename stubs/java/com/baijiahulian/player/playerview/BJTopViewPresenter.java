/*
 * Replacement for the BaiJiaYun player's default top presenter, written for this project: shows the
 * title in the top view's R.id.textview; its R.id.image_top passes the back tap to the player.
 * Views missing from the given top view are skipped.
 */
package com.baijiahulian.player.playerview;

import android.view.View;
import android.widget.TextView;

import sellebex.sellebex.R;

public class BJTopViewPresenter implements IPlayerTopContact.TopView {
    private final TextView title;
    private final View back;

    public BJTopViewPresenter(View view) {
        title = view.findViewById(R.id.textview);
        back = view.findViewById(R.id.image_top);
    }

    @Override
    public void onBind(final IPlayerTopContact.IPlayer player) {
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    player.onBackPressed();
                }
            });
        }
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        if (back != null) {
            back.setOnClickListener(listener);
        }
    }

    @Override
    public void setTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
    }
}
