/*
 * Draws a grey full ring with a green arc over it, starting at the top, covering currentStep out
 * of stepMax, and prints the whole percent in the center. Both setters redraw the view.
 */
package sellebex.sellebex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 成绩页的圆环：按 当前步数/总步数 画弧，中间显示百分比
 */
public class ResultsStepView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int stepMax = 100;
    private int currentStep;

    public ResultsStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pixel size of one dp, used to scale the stroke and the text.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * dp);
        textPaint.setColor(0xFF70C605);
    }

    public void setStepMax(int stepMax) {
        this.stepMax = stepMax;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width, so the ring's outer edge is not clipped by
        // the view bounds.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF70C605);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise. Example: 30 of 120
        // steps is 90 degrees. A stepMax of 0 draws no arc instead of dividing by zero.
        canvas.drawArc(oval, -90, stepMax > 0 ? 360f * currentStep / stepMax : 0, false, ringPaint);
        // Integer math truncates: 2 of 3 gives "66%". A step above the maximum gives more than
        // 100% and an arc past a full circle.
        String percent = (stepMax > 0 ? currentStep * 100 / stepMax : 0) + "%";
        // Moves the baseline by half of descent plus ascent, so the text is centered vertically
        // and not just set on the middle line.
        canvas.drawText(percent, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
