/*
 * Replacement for the BaiJiaYun downloader's VideoDownloadManager, written for this project: the one
 * DownloadManager of the app. addDownloadVideoTask fetches <video base>/<vid>, where <video base> is
 * the system property sellebex.mainUrl (default https://www.edu-site.example) + "/video" (the
 * replacement server serves GET /video/<vid>): first a HEAD request to check that the video is there
 * (answered through OnVideoInfoGetListener on the main thread), then the download as a task whose
 * task key is its file name. The partner, token, definitions and type are kept with the task only.
 */
package com.baijiahulian.downloader.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.download.constant.VideoDefinition;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class VideoDownloadManager extends DownloadManager {
    private static final VideoDownloadManager instance = new VideoDownloadManager();

    public interface OnVideoInfoGetListener {
        void onVideoInfoGetSuccess();

        default void onVideoInfoGetFailed(String msg) {
        }

        default void onVideoInfoGetFailed(VideoNetExceptionBean e) {
            onVideoInfoGetFailed(e.msg);
        }
    }

    public static VideoDownloadManager getInstance() {
        return instance;
    }

    public void initDownloadPartner(long partnerId, int deployType) {
    }

    public void addDownloadVideoTask(String fileName, int videoId, String token, int videoType, int encryptType,
                                     OnVideoInfoGetListener listener) {
        addVideo(fileName, videoId, token, videoType, encryptType, "", listener);
    }

    /** Adds the video again under the file name of its task, if it has one. */
    public void addDownloadVideoTask(int videoId, String token, int videoType, int encryptType,
                                     OnVideoInfoGetListener listener) {
        DownloadInfo task = findByVideoId(videoId);
        addVideo(task != null ? task.getFileName() : String.valueOf(videoId), videoId, token, videoType, encryptType, "", listener);
    }

    public void addDownloadVideoTask(String fileName, int videoId, String token, List<VideoDefinition> definitions,
                                     int encryptType, String extraInfo, OnVideoInfoGetListener listener) {
        addVideo(fileName, videoId, token, 0, encryptType, extraInfo, listener);
    }

    private void addVideo(final String fileName, final int videoId, final String token, final int videoType,
                          final int encryptType, final String extraInfo, final OnVideoInfoGetListener listener) {
        final String url = System.getProperty("sellebex.mainUrl", "https://www.edu-site.example") + "/video/" + videoId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    Response response = client.newCall(new Request.Builder().url(url).head().build()).execute();
                    if (!response.isSuccessful()) {
                        error = "视频信息获取失败 (" + response.code() + ")";
                    }
                    response.close();
                } catch (Exception e) {
                    error = "视频信息获取失败 (" + e.getMessage() + ")";
                }
                final String failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onVideoInfoGetFailed(new VideoNetExceptionBean(failure));
                        } else {
                            addVideoTask(fileName, fileName, url, null, videoId, videoType, encryptType, token, extraInfo);
                            listener.onVideoInfoGetSuccess();
                        }
                    }
                });
            }
        }).start();
    }
}
