/*
 * Shows a small menu dialog with a settings icon and a notice icon, placed at the bottom-right of
 * the screen. Each diadlog call inflates a fresh layout and stores its views in the fields. It
 * then sizes and positions the window, shows the dialog, and wires each icon to log a message and
 * dismiss. The fields therefore refer only to the most recently opened dialog.
 */
package sellebex.sellebex.BaiJiaYun;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sellebex.sellebex.R;

/**
 * 功能：菜单栏dialog弹出框
 */
public class SetDiaLogUtils {
    /**
     * Overwritten on every diadlog call.
     */
    LinearLayout linearLayout;
    ImageView settingsImage;
    ImageView noticeImage;

    public void diadlog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_setdialogutils, null);
        settingsImage = view.findViewById(R.id.image_set);
        noticeImage = view.findViewById(R.id.image_gg);
        linearLayout = view.findViewById(R.id.linearLayout);
        dialog.setContentView(view);
        // Touching outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // With RIGHT and BOTTOM gravity, the x and y values set below count inward from the right
        // and bottom edges.
        window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        window.setWindowAnimations(R.style.select_anim66);
        // Removing the decor padding lets the content fill the width and height assigned below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Log.e("TAG", "这个是高度=" + context.getResources().getDisplayMetrics().xdpi + "==" + context.getResources().getDisplayMetrics().ydpi);
        Log.e("TAG", "这个是高度=" + context.getResources().getDisplayMetrics().widthPixels + "==" + context.getResources().getDisplayMetrics().heightPixels);
        layoutParams.width = (int) context.getResources().getDisplayMetrics().xdpi;
        layoutParams.height = (int) context.getResources().getDisplayMetrics().ydpi;
        layoutParams.y = 130; //dialog显示的位置相对于底部偏移130px

        // Because gravity is RIGHT, this moves the dialog 200px in from the right edge.
        layoutParams.x = 200;
        layoutParams.alpha = 9.0f;

        window.setAttributes(layoutParams);
        // The listeners are attached after show. Clicks are only delivered later on the UI thread,
        // so none are missed.
        dialog.show();

        noticeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "你点击了公告，你要干啥");
                dialog.dismiss();
            }
        });
        settingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "你点击了设置，你要嘎哈");
                dialog.dismiss();
            }
        });
    }
}
