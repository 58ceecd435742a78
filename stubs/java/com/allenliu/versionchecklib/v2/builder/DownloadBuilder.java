/*
 * Replacement for versionchecklib's DownloadBuilder, written for this project. executeMission(context)
 * shows the caller's version dialog on the main thread: its confirm button
 * (R.id.versionchecklib_version_dialog_commit) downloads the download URL over HTTP into
 * <APK path>/update.apk (kept without downloading when the file exists and force-redownload is off),
 * its cancel button (R.id.versionchecklib_version_dialog_cancel) dismisses it. When the download
 * fails, the caller's failed dialog is shown: R.id.versionchecklib_failed_dialog_retry downloads
 * again, R.id.versionchecklib_failed_dialog_cancel dismisses it. No downloading dialog or
 * notification is shown, and nothing is installed.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sellebex.sellebex.R;

public class DownloadBuilder {
    private static final OkHttpClient client = new OkHttpClient();
    private final UIData versionBundle;
    private String downloadAPKPath;
    private boolean forceRedownload;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadFailedListener downloadFailedListener;

    public DownloadBuilder(UIData versionBundle) {
        this.versionBundle = versionBundle;
    }

    /**
     * The flag is ignored here. In versionchecklib, true shows a dialog with download progress.
     */
    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    /**
     * The flag is ignored here. In versionchecklib, true shows a download notification.
     */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        downloadFailedListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = versionDialogListener.getCustomVersionDialog(context, versionBundle);
                showWithButtons(context, dialog, R.id.versionchecklib_version_dialog_commit, R.id.versionchecklib_version_dialog_cancel);
            }
        });
    }

    private void showWithButtons(final Context context, final Dialog dialog, int goId, int cancelId) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        View go = dialog.findViewById(goId);
        if (go != null) {
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context);
                }
            });
        }
        View cancel = dialog.findViewById(cancelId);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void download(final Context context) {
        final File apk = new File(downloadAPKPath, "update.apk");
        if (!forceRedownload && apk.exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(new Request.Builder().url(versionBundle.getDownloadUrl()).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("download failed, response code is: " + response.code());
                        }
                        apk.getParentFile().mkdirs();
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(apk);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    apk.delete();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadFailedListener != null) {
                                Dialog failed = downloadFailedListener.getCustomDownloadFailed(context, versionBundle);
                                showWithButtons(context, failed, R.id.versionchecklib_failed_dialog_retry, R.id.versionchecklib_failed_dialog_cancel);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
