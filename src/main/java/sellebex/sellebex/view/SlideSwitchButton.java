/*
 * Draws an on/off pill switch. A click flips the state and then tells the SlideListener.
 * changeOpenState sets the state from code without notifying.
 */
package sellebex.sellebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，切换后通知SlideListener
 */
public class SlideSwitchButton extends View {

    public interface SlideListener {
        void openState(boolean isOpen, View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * False until set, so a new switch draws in the off color.
     */
    private boolean isOpen;
    private SlideListener slideListener;

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 设置开关状态（不通知）
     */
    public void changeOpenState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so it receives the new value.
        changeOpenState(!isOpen);
        if (slideListener != null) {
            slideListener.openState(isOpen, this);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        paint.setColor(isOpen ? Color.parseColor("#FF8053") : Color.parseColor("#CCCCCC"));
        // The corner radius is half the height, which makes the ends fully round.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), height), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the left end when off and the right end when on, 2 px smaller than the
        // pill's radius so a rim of color shows around it.
        canvas.drawCircle(isOpen ? getWidth() - radius : radius, radius, radius - 2, paint);
    }
}
