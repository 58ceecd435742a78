/*
 * Gives every tab in a TabLayout the same width and insets each tab view by the given dip margins
 * on both sides.
 */
package sellebex.sellebex.Utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 设置TabLayout下划线长度：每个tab等分宽度，左右留边
 */
public class TabIndicatorHelper {

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // the tab strip is TabLayout's first child
        LinearLayout llTab = (LinearLayout) tabs.getChildAt(0);
        // Converts dip to pixels with the system display metrics; e.g. 10 dip at density 3.0 gives
        // 30 px, and the cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that only the margins set the inset.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among all tabs, whatever
            // their text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
