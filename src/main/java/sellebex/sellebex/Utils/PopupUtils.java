/*
 * Both methods create a new PopupWindowUtils on each call and pass the activity, window and dim
 * flag to its popupWindow, so show and initPopup behave the same.
 */
package sellebex.sellebex.Utils;

import android.app.Activity;
import android.widget.PopupWindow;

import sellebex.sellebex.utils.PopupWindowUtils;

/**
 * 旧版弹出框设置，交给 utils.PopupWindowUtils
 */
public class PopupUtils {

    public void show(Activity activity, PopupWindow popupWindow, boolean dim) {
        new PopupWindowUtils().popupWindow(activity, popupWindow, dim);
    }

    public void initPopup(Activity activity, PopupWindow popupWindow, boolean dim) {
        new PopupWindowUtils().popupWindow(activity, popupWindow, dim);
    }
}
