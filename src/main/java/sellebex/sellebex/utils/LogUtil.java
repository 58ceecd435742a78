/*
 * Writes error and info log lines under one fixed tag, so the app's own messages can be filtered
 * together.
 */
package sellebex.sellebex.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "sellebex";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
