/*
 * Pass-throughs, mostly to utils.Utils, where several names share one target: show and showToast
 * both toast, showDialog, showProgressDialog and showProgress all show the dialog, and the three
 * dismiss methods all call exitProgressDialog. getColor and sp read resources through
 * MyAppliction.instance, so they need the application object to exist first. formatTime and
 * checkFile need an instance; the rest are static.
 */
package sellebex.sellebex.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.File;

import sellebex.sellebex.MyAppliction;
import sellebex.sellebex.utils.Utils;

/**
 * 旧版工具：提示、进度、尺寸换算，交给 utils.Utils 去做
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Utils.setToast(context, text);
    }

    public static void showToast(Context context, String text) {
        Utils.setToast(context, text);
    }

    public static void showDialog(ProgressDialog progressDialog) {
        Utils.showProgressDialog(progressDialog);
    }

    public static void dismissDialog(ProgressDialog progressDialog) {
        Utils.exitProgressDialog(progressDialog);
    }

    public static void showProgressDialog(ProgressDialog progressDialog) {
        Utils.showProgressDialog(progressDialog);
    }

    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        Utils.exitProgressDialog(progressDialog);
    }

    public static void showProgress(ProgressDialog progressDialog) {
        Utils.showProgressDialog(progressDialog);
    }

    public static void dismissProgress(ProgressDialog progressDialog) {
        Utils.exitProgressDialog(progressDialog);
    }

    public static String getVersionName(Context context) {
        return Utils.getVersionName(context);
    }

    /**
     * Resolves the color through the application context, so callers need no Context of their own.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MyAppliction.instance, colorRes);
    }

    public static int dpToPx(int dp) {
        return Utils.dp2px(dp);
    }

    /**
     * 像素值换成 setTextSize 用的 sp 值
     */
    public static float sp(int px) {
        // Divides by scaledDensity, which includes the user's font scale; e.g. 48 px at a
        // scaledDensity of 3.0 gives 16.0.
        return px / MyAppliction.instance.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float scaleSize(int px) {
        // Same result as sp.
        return sp(px);
    }

    /**
     * 毫秒转成播放时间
     */
    public String formatTime(int ms) {
        return Utils.getTimeShort(ms);
    }

    public boolean checkFile(String path) {
        // True for any existing path, including a directory; a null path throws
        // NullPointerException from the File constructor.
        return new File(path).exists();
    }
}
