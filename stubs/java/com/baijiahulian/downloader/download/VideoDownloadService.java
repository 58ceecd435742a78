/*
 * Replacement for the BaiJiaYun downloader's VideoDownloadService, written for this project: gives
 * the app's one VideoDownloadManager (no Android service is run).
 */
package com.baijiahulian.downloader.download;

import android.content.Context;

public class VideoDownloadService {
    public static VideoDownloadManager getDownloadManager(Context context) {
        return VideoDownloadManager.getInstance();
    }
}
