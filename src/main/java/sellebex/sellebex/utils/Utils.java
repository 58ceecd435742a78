/*
 * Holds static helpers for toasts, progress dialogs, version names and comparison, time strings,
 * dp conversion, the soft keyboard, a one-second tap throttle, and folder size and deletion.
 */
package sellebex.sellebex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sellebex.sellebex.MyAppliction;

/**
 * 通用工具：提示、进度框、版本、时间、文件大小
 */
public class Utils {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Shared by every caller of isFastClick in the process, so a tap on one button also throttles
     * taps on any other button that checks it.
     */
    private static long lastClickTime;

    public static void setToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没有Context时用Application
     */
    public static void setToast(String text) {
        // Uses the application instance, so it only works once MyAppliction.instance has been set.
        setToast(MyAppliction.instance, text);
    }

    /**
     * Null-safe, and it does nothing if the dialog is already showing.
     */
    public static void showProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void exitProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 比较版本号：version1小于version2返回-1，相等返回0，大于返回1
     */
    public static int compareVersion(String version1, String version2) {
        // Parts are compared as numbers, and missing parts count as 0. For "1.2" against "1.10",
        // the first parts are 1 and 1, then 2 < 10 gives -1. For "1.0" against "1", the result is
        // 0. A non-numeric part makes parseInt throw.
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int a = i < v1.length ? Integer.parseInt(v1[i].trim()) : 0;
            int b = i < v2.length ? Integer.parseInt(v2[i].trim()) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime_Today() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转成秒级时间戳
     */
    public static String toUnixSeconds(String time) {
        try {
            // Parsed in the device's default time zone. Unparseable text returns "" instead of a
            // number.
            return String.valueOf(new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 毫秒转成 时:分:秒
     */
    public static String getTimeShort(long ms) {
        long seconds = ms / 1000;
        // Example: 3,725,000 ms is 3725 s, which gives "01:02:05". Hours are not capped at 24.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 毫秒转成 x时x分x秒
     */
    public static String formatDuring(long ms) {
        long seconds = ms / 1000;
        // The same split without padding: 3,725,000 ms gives "1时2分5秒".
        return seconds / 3600 + "时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * dp转px（按系统屏幕密度）
     */
    public static int dp2px(int dp) {
        // Uses the system screen density and rounds to nearest. For example, 3 dp at density 2.75
        // is 8.25 + 0.5, truncated to 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftInput(Activity activity) {
        // The keyboard is hidden only when some view holds focus, because the window token comes
        // from that view.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 距上次点击超过1秒返回true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Returns true when at least 1000 ms have passed since the last true, and records the time
        // only then. Taps at t, t+600 and t+1100 give true, false and true.
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or a folder that cannot be listed, so that path's
        // own length is used instead; a missing path counts as 0.
        if (files == null) {
            return file.length();
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    public static String FormetFileSize(long size) {
        if (size == 0) {
            // Zero is shown as "0.0M", not "0B". Otherwise 1536 bytes gives "1.5K", and anything
            // from 1 GiB up is shown in G.
            return "0.0M";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fK", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.1fG", size / (1024.0 * 1024 * 1024));
    }

    public static String getAutoFileOrFilesSize(String path) {
        try {
            return FormetFileSize(getFolderSize(new File(path)));
        } catch (Exception e) {
            // Any failure while measuring gives an empty string.
            return "";
        }
    }

    /**
     * 删除文件夹下的文件，deleteThisPath为true时连同文件夹本身
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Children are always deleted together with their own folders. With deleteThisPath
                // false, only the top folder remains, and it ends up empty.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
