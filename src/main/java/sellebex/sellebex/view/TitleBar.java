/*
 * A RelativeLayout with no added behavior, inflated from XML through its two-argument constructor.
 */
package sellebex.sellebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 页面标题栏（返回按钮、标题由布局放入）
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
