/*
 * Applies shared settings to a PopupWindow before it is shown. It uses a transparent background,
 * closes on outside touch and uses the app's animation. When asked, it dims the host activity's
 * window to half opacity, and a dismiss listener restores it.
 */
package sellebex.sellebex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import sellebex.sellebex.R;

/**
 * 弹出框的统一设置：透明背景、点外部关闭、动画；dim为true时弹出期间窗口变暗
 */
public class PopupWindowUtils {

    public void popupWindow(Context context, PopupWindow popupWindow, boolean dim) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.select_anim);
        // Dimming needs an Activity window; with any other context the popup is styled but the
        // screen is not dimmed.
        if (dim && context instanceof Activity) {
            final Activity activity = (Activity) context;
            setAlpha(activity, 0.5f);
            // This replaces any dismiss listener set earlier. A listener set after this call would
            // replace the one that restores full opacity, and the window would stay dimmed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(activity, 1f);
                }
            });
        }
    }

    /**
     * 首页菜单弹出框
     */
    public void MainpopupWindow(Activity activity, PopupWindow popupWindow, boolean dim) {
        // Same settings as popupWindow; the host is passed as the Activity used for dimming.
        popupWindow(activity, popupWindow, dim);
    }

    private void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
