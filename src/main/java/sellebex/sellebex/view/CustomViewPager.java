/*
 * A ViewPager whose swipe gestures can be turned off. Paging from code with setCurrentItem works
 * either way.
 */
package sellebex.sellebex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手势滑动的ViewPager：setCanScroll(false)后只能用setCurrentItem翻页
 */
public class CustomViewPager extends ViewPager {

    private boolean canScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With canScroll false, both handlers return false without calling super, so swipes
        // neither page nor get intercepted from children.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
