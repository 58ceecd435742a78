/*
 * Shows the hint text and calls OnPullListener.pullEnd in two cases. One is an upward drag longer
 * than three touch slops, ending on release. The other is a plain click. The drag path consumes
 * the release, so one gesture fires the listener only once.
 */
package sellebex.sellebex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 试题下方的“上拉查看解析”：向上拉过一段距离或点击时通知OnPullListener
 */
public class PullView extends LinearLayout {

    public interface OnPullListener {
        void pullEnd();
    }

    private OnPullListener onPullListener;
    private final int minPull;
    private float downY;

    public PullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TextView hint = new TextView(context);
        hint.setText("上拉查看解析");
        addView(hint);
        // Example: with a touch slop of 8 px, minPull is 24, so releasing 30 px above the
        // touch-down point fires the listener.
        minPull = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > minPull) {
            setPressed(false);
            pullEnd();
            // Returning before super sees the release keeps the click from firing as well, which
            // would call pullEnd a second time.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // A tap, or a click sent from code, fires the listener just like a pull.
        super.performClick();
        pullEnd();
        return true;
    }

    /**
     * Does nothing while no listener is set.
     */
    private void pullEnd() {
        if (onPullListener != null) {
            onPullListener.pullEnd();
        }
    }
}
