/*
 * Drives the player's top bar, which holds a back button and a title. The constructor finds the
 * views, makes the bar half transparent and shows the given title. The back listener only acts
 * once onBind has supplied the player.
 */
package sellebex.sellebex.BaiJiaYun.BJYView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.player.playerview.IPlayerTopContact;

import sellebex.sellebex.R;

/**
 * 顶部信息, 视频标题，返回按钮及其逻辑
 */

public class BJTopViewPresenter_ZDY implements IPlayerTopContact.TopView {
    private ImageView backImage;
    private TextView titleView;
    private LinearLayout ll_top;
    private IPlayerTopContact.IPlayer iPlayer;
    /**
     * Used only by the constructor, because setTitle ignores its argument and the shown title
     * never changes after construction.
     */
    private String title;

    //title 为显示的标题名字
    public BJTopViewPresenter_ZDY(View view,String title) {
        this.backImage = view.findViewById(R.id.image_top);
        titleView = view.findViewById(R.id.textview);
        ll_top = view.findViewById(R.id.ll_top);
        ll_top.setAlpha(0.5f);
        this.title = title;
        titleView.setText(title);
    }

    @Override
    public void onBind(IPlayerTopContact.IPlayer iPlayer) {
        this.iPlayer = iPlayer;
    }

    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public void setOnBackClickListener(final View.OnClickListener onClickListener) {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before onBind no player is set, so back taps are ignored; once bound, the player
                // is told about the back press before the caller's listener runs.
                if (iPlayer != null) {
                    iPlayer.onBackPressed();
                    onClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {

    }
}
