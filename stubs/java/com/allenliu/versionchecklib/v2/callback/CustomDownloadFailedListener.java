/*
 * Replacement for versionchecklib's CustomDownloadFailedListener, written for this project: the app
 * supplies the "download failed" dialog, with the buttons R.id.versionchecklib_failed_dialog_retry
 * and R.id.versionchecklib_failed_dialog_cancel.
 */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
