/*
 * Stores a button's countdown settings and does nothing until start, which hands them to the
 * shared TimeCountUtil.
 */
package sellebex.sellebex.Utils;

import android.content.Context;
import android.widget.Button;

import sellebex.sellebex.utils.TimeCountUtil;

/**
 * 旧版验证码按钮倒计时，交给 utils.TimeCountUtil
 */
public class ButtonCountDownTimer {

    private Context context;
    private long millisInFuture;
    private long countDownInterval;
    private Button button;

    public ButtonCountDownTimer(Context context, long millisInFuture, long countDownInterval, Button button) {
        this.context = context;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.button = button;
    }

    public void start() {
        // The stored values pass through unchanged, so timing and button text updates come from
        // TimeCountUtil.observerTime.
        TimeCountUtil.getTimeCountUtil().observerTime(context, button, millisInFuture, countDownInterval);
    }
}
