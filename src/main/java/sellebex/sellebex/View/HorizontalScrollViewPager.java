/*
 * Decides for each drag whether the parent may intercept the touch, and always passes the event on
 * to ViewPager afterwards.
 */
package sellebex.sellebex.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页轮播图：放在可上下滚动的页面里，横向拖动时不让外层拦截，竖向拖动交给外层
 */
public class HorizontalScrollViewPager extends ViewPager {

    private float downX;
    private float downY;

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // On touch-down the parent is blocked at once, so it cannot claim the gesture
                // before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares the total distance from the down point: 30 px sideways and 10 px down
                // keeps the pager in control, and equal distances let the parent intercept.
                getParent().requestDisallowInterceptTouchEvent(Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
