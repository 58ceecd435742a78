/*
 * Stores strings, ints and booleans in one private SharedPreferences file named "sellebex". Every
 * call looks the file up again by that name. Writes use apply, so they are saved in the background
 * and the method returns at once. A missing key reads back as "", 0 or false.
 */
package sellebex.sellebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存（SharedPreferences），新旧版本共用一个文件
 */
public class SPCacheUtils {

    private static final String NAME = "sellebex";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key and a stored empty string both return "", so callers cannot tell them
        // apart; TestListFragment sends an empty subject id as "0".
        return sp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key returns 0, the same as a stored 0.
        return sp(context).getInt(key, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
