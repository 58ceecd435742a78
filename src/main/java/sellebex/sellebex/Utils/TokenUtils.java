/*
 * Static pass-throughs that return Constants.getToken and Constants.getTime unchanged.
 */
package sellebex.sellebex.Utils;

import sellebex.sellebex.utils.Constants;

/**
 * 旧版请求校验参数，同 Constants
 */
public class TokenUtils {

    public static String getToken() {
        return Constants.getToken();
    }

    public static String getTokenTime() {
        return Constants.getTime();
    }
}
