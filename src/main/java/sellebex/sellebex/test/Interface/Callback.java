/*
 * Callback that hands back a Dialog together with a message string.
 */
package sellebex.sellebex.test.Interface;

import android.app.Dialog;

public interface Callback {
    void back(Dialog dialog, String message);
}
