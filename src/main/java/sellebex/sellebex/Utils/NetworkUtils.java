/*
 * Both methods return the same NetUtil.getNetWorkState value, so either name can be used with the
 * same result.
 */
package sellebex.sellebex.Utils;

import android.content.Context;

import sellebex.sellebex.utils.NetUtil;

/**
 * 旧版网络状态：-1 无网络，0 移动网络，1 WIFI（同 utils.NetUtil）
 */
public class NetworkUtils {

    public static int getNetworkType(Context context) {
        return NetUtil.getNetWorkState(context);
    }

    public static int getNetworkState(Context context) {
        return NetUtil.getNetWorkState(context);
    }
}
