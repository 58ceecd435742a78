/*
 * A ProgressBar subclass that paints its progress as one horizontal line along the view's top
 * edge. The constructor reads size, colour and text attributes from the
 * OptionsProPortionProgressView styleable, falling back to the field defaults, and prepares two
 * anti-aliased paints. setProgressNumber stores an end position and a percent label, then
 * schedules a redraw, after which onDraw draws from x 0 to that position with mPaint.
 */
package sellebex.sellebex.test.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import sellebex.sellebex.R;

public class OptionsProPortionProgressView1 extends ProgressBar{

    protected int heightOptions = dp2px(10); //笔宽
    protected int sizeText = dp2px(10); //字体大小
    protected Paint mPaint = new Paint();
    protected Paint tPaint = new Paint();
    protected int textColor = 0xffd3d6da;
    protected int optionsColor = 0xfffc00d1;
    protected int progressNumber = 0; //设置当前进度
    private String textOptions; //字体
    protected String progressText = "0";

    public OptionsProPortionProgressView1(Context mContext) {
        this(mContext,null);
    }

    public OptionsProPortionProgressView1(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public OptionsProPortionProgressView1(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);

        // Field initializers have already run at this point, because they run right after super()
        // returns, so the dp defaults exist as fallbacks; each getDimension or getColor call keeps
        // the default when the attribute is absent, and the cast truncates getDimension's float
        // result.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OptionsProPortionProgressView);
        heightOptions = (int) typedArray.getDimension(R.styleable.OptionsProPortionProgressView_heightOptions, heightOptions);
        sizeText = (int) typedArray.getDimension(R.styleable.OptionsProPortionProgressView_sizeText, sizeText);
        textOptions = typedArray.getString(R.styleable.OptionsProPortionProgressView_textOptions);
        textColor = typedArray.getColor(R.styleable.OptionsProPortionProgressView_textColorOptions, textColor);
        optionsColor = typedArray.getColor(R.styleable.OptionsProPortionProgressView_optionsColor, optionsColor);

        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(15.0f);
        mPaint.setColor(optionsColor);

        tPaint.setAntiAlias(true);
        tPaint.setStrokeWidth(15.0f);
        tPaint.setColor(textColor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line lies on y = 0 and the 15 px stroke is centred on it, so only the lower half,
        // about 7.5 px, falls inside the view; progressNumber is used as an x coordinate in
        // pixels, not as a percentage.
        canvas.drawLine(0,0,progressNumber,0,mPaint);

    }

    /**
     * 设置进度
     */
    public void setProgressNumber(int progressNumber, String s) {
        // For s = "45" the label becomes "45%"; progressNumber is stored unchanged as the line's
        // pixel end.
        this.progressText = s + "%";
        this.progressNumber = progressNumber;
        postInvalidate();//主线程用的invalidate，子线程就可以使用postInvalidate
    }

    //dp转px
    protected int dp2px(int num){
        // Scales by the display density and truncates the result; at density 3.0, dp2px(10) gives
        // 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, getResources().getDisplayMetrics());
    }

    //sp转px
    protected int sp2px(int num){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, num, getResources().getDisplayMetrics());
    }

}
