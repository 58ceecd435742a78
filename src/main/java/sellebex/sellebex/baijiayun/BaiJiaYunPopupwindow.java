/*
 * Inflates view_setdialogutils into a focusable PopupWindow that spans the full width and is 256
 * pixels tall, then passes it with the context and true to PopupWindowUtils.popupWindow. No
 * reference is kept, so each call builds a new popup.
 */
package sellebex.sellebex.baijiayun;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import sellebex.sellebex.R;
import sellebex.sellebex.utils.PopupWindowUtils;

public class BaiJiaYunPopupwindow {

    public void popupwindow(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.view_setdialogutils, null,false);
        PopupWindow popupWindow = new PopupWindow(linearLayout, LinearLayout.LayoutParams.MATCH_PARENT, 256,true);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(context,popupWindow,true);

    }
}
