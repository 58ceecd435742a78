/*
 * Replacement for the BaiJiaYun downloader's DownloadInfo, written for this project: one download
 * task of DownloadManager (file name = task key, the URL, the video's id, token and extra info) with
 * its state (0 none/stopped, 1 waiting, 2 downloading, 3 paused, 4 finished, 5 error), lengths in
 * bytes, progress (0..1) and listener.
 */
package com.baijiahulian.downloader.download;

import com.baijiahulian.downloader.listener.DownloadListener;

import java.io.File;

import okhttp3.Call;

/**
 * Keeps one task's fixed identity, set by DownloadManager's package-private constructor, and the
 * volatile fields DownloadManager writes from worker and caller threads: state, byte counts, run
 * counter and current OkHttp call. getProgress gives 0 until a total is known, and 512 of 2048
 * bytes gives 0.25.
 */
public class DownloadInfo {
    static final int NONE = 0;
    static final int WAITING = 1;
    static final int DOWNLOADING = 2;
    static final int PAUSE = 3;
    static final int FINISH = 4;
    static final int ERROR = 5;

    private final String fileName;
    private final String taskKey;
    private final String request;
    private final int videoId;
    private final int videoType;
    private final int encryptType;
    private final String videoToken;
    private final String extraInfo;
    final File file;
    volatile int state = NONE;
    volatile long downloadLength;
    volatile long totalLength;
    volatile int run;
    volatile Call call;
    private DownloadListener listener;

    DownloadInfo(File file, String fileName, String taskKey, String request, int videoId, int videoType,
                 int encryptType, String videoToken, String extraInfo) {
        this.file = file;
        this.fileName = fileName;
        this.taskKey = taskKey;
        this.request = request;
        this.videoId = videoId;
        this.videoType = videoType;
        this.encryptType = encryptType;
        this.videoToken = videoToken;
        this.extraInfo = extraInfo;
    }

    public int getState() {
        return state;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTaskKey() {
        return taskKey;
    }

    /** The URL the file is fetched from. */
    public String getRequest() {
        return request;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public String getExtraInfo() {
        return extraInfo == null ? "" : extraInfo;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public float getProgress() {
        return totalLength > 0 ? (float) downloadLength / totalLength : 0;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadListener getListener() {
        return listener;
    }
}
