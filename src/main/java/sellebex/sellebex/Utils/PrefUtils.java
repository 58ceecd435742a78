/*
 * Static pass-throughs to SPCacheUtils with the caller's key unchanged, so a value written through
 * either class is read back through the other. Several names share one call: putString, save and
 * put all store a string the same way.
 */
package sellebex.sellebex.Utils;

import android.content.Context;

import sellebex.sellebex.utils.SPCacheUtils;

/**
 * 旧版本地缓存，与 utils.SPCacheUtils 是同一个文件
 */
public class PrefUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        SPCacheUtils.putBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return SPCacheUtils.getBoolean(context, key);
    }

    /**
     * Reads the same boolean as getBoolean; no wifi-specific key is added, so the caller must pass
     * it.
     */
    public static boolean isWifiSetting(Context context, String key) {
        return SPCacheUtils.getBoolean(context, key);
    }

    public static void putString(Context context, String key, String value) {
        SPCacheUtils.putString(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        SPCacheUtils.putString(context, key, value);
    }

    public static void put(Context context, String key, String value) {
        SPCacheUtils.putString(context, key, value);
    }

    public static String getString(Context context, String key) {
        return SPCacheUtils.getString(context, key);
    }

    public static void remove(Context context, String key) {
        SPCacheUtils.remove(context, key);
    }
}
