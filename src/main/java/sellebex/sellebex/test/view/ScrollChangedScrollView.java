/*
 * Adds nothing to NestedScrollView; the two-argument constructor lets layouts inflate it from XML.
 */
package sellebex.sellebex.test.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 考试详情的滚动内容
 */
public class ScrollChangedScrollView extends NestedScrollView {

    public ScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
