/*
 * A NestedScrollView that opts out of nested scrolling: every NestedScrollingChild method is
 * overridden to do nothing or report false, so scroll and fling deltas are never offered to or
 * shared with a nested-scrolling parent and the view scrolls only its own content.
 */
package sellebex.sellebex.test.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ScrollChangedScrollChildView extends NestedScrollView implements NestedScrollingChild {
    public ScrollChangedScrollChildView(Context context) {
        super(context);
    }

    public ScrollChangedScrollChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedScrollChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The argument is ignored, so turning nested scrolling on from layout attributes or from code
     * has no effect.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return false;
    }

    @Override
    public void stopNestedScroll() {

    }

    @Override
    public boolean hasNestedScrollingParent() {
        return false;
    }

    /**
     * Returning false reports that no parent consumed anything; the consumed and offsetInWindow
     * arrays are left as the caller passed them.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return false;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return false;
    }
}
