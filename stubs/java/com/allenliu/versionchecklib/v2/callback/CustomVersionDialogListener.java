/*
 * Replacement for versionchecklib's CustomVersionDialogListener, written for this project: the app
 * supplies the "new version" dialog, with the buttons R.id.versionchecklib_version_dialog_commit
 * and R.id.versionchecklib_version_dialog_cancel.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
