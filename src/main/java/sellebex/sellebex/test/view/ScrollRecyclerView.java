/*
 * A RecyclerView that claims gestures moving mostly sideways: it records the touch-down point, and
 * on each move compares the horizontal and vertical distance from that point to decide whether to
 * intercept the gesture and to stop its ancestors from intercepting it.
 */
package sellebex.sellebex.test.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollRecyclerView extends RecyclerView {
        /**
         * Set only on ACTION_DOWN, so every move is measured from the original down point rather
         * than from the previous move.
         */
        private float lastX;
        private float lastY;

        public ScrollRecyclerView(Context context) {
            super(context);
        }

        public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            boolean res = super.onInterceptTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currX = ev.getX();
                    float currY = ev.getY();
                    // 横向滑动为主时拦截事件
                    if (Math.abs(currX - lastX) >= Math.abs(currY - lastY)) {
                        requestDisallowInterceptTouchEvent(true);
                        res = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger lets ancestors intercept again.
                    requestDisallowInterceptTouchEvent(false);
                    res = false;
                    break;
                default:
                    break;
            }
            return res;
        }
}
