/*
 * Runs the countdown on a "send code" button through one shared instance. The button is disabled
 * at once, shows the remaining seconds on each tick, and gets back its old text and enabled state
 * when the timer finishes.
 */
package sellebex.sellebex.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 发送验证码按钮倒计时
 */
public class TimeCountUtil {

    private static final TimeCountUtil TIME_COUNT_UTIL = new TimeCountUtil();

    public static TimeCountUtil getTimeCountUtil() {
        return TIME_COUNT_UTIL;
    }

    /**
     * 60秒倒计时
     */
    public void observerTime(Context context, Button button) {
        // 60,000 ms with a 1,000 ms tick, so a full countdown from 60 seconds.
        observerTime(context, button, 60000, 1000);
    }

    /**
     * 倒计时期间按钮不可点，显示剩余秒数，结束后恢复原文字
     */
    public CountDownTimer observerTime(Context context, final Button button, long millisInFuture, long countDownInterval) {
        // The text is captured before the first tick overwrites it, so onFinish can restore it.
        final CharSequence text = button.getText();
        button.setEnabled(false);
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 59,980 ms left shows as "59秒".
                button.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
