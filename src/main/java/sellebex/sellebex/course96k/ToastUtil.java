/*
 * Static wrapper that forwards text to the context-free Utils.setToast.
 */
package sellebex.sellebex.course96k;

import sellebex.sellebex.utils.Utils;

/**
 * 没有Context时的提示（用Application）
 */
public class ToastUtil {

    public static void showShort(String text) {
        Utils.setToast(text);
    }
}
