/*
 * Stand-in for the 96k video SDK's download manager (com.koo96.sdk), written for this project: no
 * registry serves it and nothing in this build adds 96k downloads. It keeps the download list in
 * memory: init completes at once, listDownloadInfo returns the stored infos, delete removes one.
 */
package com.koo96.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager_ {
    private static final List<DownloadInfo_> infos = new ArrayList<>();

    public interface OnDownloaderInitCompleteListener {
        void onComplete();

        void onError(Exception e);
    }

    public interface OnDownloadStatusChangedListener {
        void onDownloadStatusChanged(DownloadInfo_ downloadInfo);
    }

    public static void init(String path, OnDownloaderInitCompleteListener listener) {
        listener.onComplete();
    }

    public static List<DownloadInfo_> listDownloadInfo() {
        return new ArrayList<>(infos);
    }

    public static void delete(String id) {
        for (Iterator<DownloadInfo_> it = infos.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(id)) {
                it.remove();
            }
        }
    }
}
