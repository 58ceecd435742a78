/*
 * A full-screen overlay that shows the swipe hint on a tinted background. It builds its only view
 * in code and closes when that view is tapped.
 */
package sellebex.sellebex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sellebex.sellebex.R;

/**
 * 做题引导：半透明的一层提示“左右滑动切换题目”，点一下就关闭
 */
public class AnswerGuideDialog extends Dialog {

    public AnswerGuideDialog(Context context) {
        // The window style comes from the LocatonDialogStyle resource.
        super(context, R.style.LocatonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(getContext());
        guide.setText("左右滑动切换题目");
        guide.setTextColor(0xFFFFFFFF);
        guide.setTextSize(18);
        guide.setGravity(Gravity.CENTER);
        guide.setBackgroundColor(0x99000000);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(guide);
        // Called after setContentView so the window, and with it the tappable overlay, fills the
        // whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
