/*
 * Video view that fills the size its parent gives it instead of keeping the video's aspect ratio.
 */
package sellebex.sellebex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * IntegrateVideoView 里的视频控件：铺满父布局，全屏时画面随之拉伸
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec's size for EXACTLY or AT_MOST, and 0 when UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
