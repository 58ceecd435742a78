/*
 * Replacement for the BaiJiaYun downloader's DownloadManager, written for this project: a real HTTP
 * download (OkHttp) of each task's URL into <target folder>/<file name>, run on the thread pool of
 * getThreadPool(). Tasks are looked up by task key; they can be paused (a later start resumes with
 * an HTTP Range request when the server allows it), stopped, started again and removed (with their
 * file if asked). Progress, finish and errors reach the task's DownloadListener on the main thread.
 */
package com.baijiahulian.downloader.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiahulian.downloader.task.DownloadThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each task's run counter goes up on every start, halt and removeTask; download keeps the number
 * it began with and checks it before the request, after every buffer and after closing, so a
 * paused, stopped or removed task's worker returns without writing or reporting more. A restart
 * resumes from the file's length only if bytes were counted before: pausing at 3000 bytes sends
 * Range bytes=3000-, and a 206 reply of 7000 bytes appends and gives a total of 10000, while any
 * other success rewrites from zero. post snapshots the state when called, so the main-thread
 * listener sees that state even if the task has moved on.
 */
public class DownloadManager {
    static final OkHttpClient client = new OkHttpClient();
    private final List<DownloadInfo> tasks = new ArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String targetFolder;

    /** The manager's own list: it changes as tasks are added and removed. */
    public List<DownloadInfo> getAllTask() {
        return tasks;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public void addVideoTask(String fileName, String taskKey, String request, DownloadListener listener, int videoId,
                             int videoType, int encryptType, String videoToken, String extraInfo) {
        DownloadInfo info = find(taskKey);
        if (info == null) {
            info = new DownloadInfo(new File(targetFolder, fileName), fileName, taskKey, request, videoId, videoType,
                    encryptType, videoToken, extraInfo);
            tasks.add(info);
        }
        if (listener != null) {
            info.setListener(listener);
        }
        if (info.state == DownloadInfo.NONE || info.state == DownloadInfo.PAUSE || info.state == DownloadInfo.ERROR) {
            start(info);
        }
    }

    public void startAllTask() {
        for (DownloadInfo info : tasks) {
            if (info.state == DownloadInfo.NONE || info.state == DownloadInfo.PAUSE || info.state == DownloadInfo.ERROR) {
                start(info);
            }
        }
    }

    public void pauseAllTask() {
        for (DownloadInfo info : tasks) {
            if (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING) {
                halt(info, DownloadInfo.PAUSE);
            }
        }
    }

    public void stopAllTask() {
        for (DownloadInfo info : tasks) {
            if (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING || info.state == DownloadInfo.PAUSE) {
                halt(info, DownloadInfo.NONE);
            }
        }
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = find(taskKey);
        if (info != null && (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING)) {
            halt(info, DownloadInfo.PAUSE);
        }
    }

    public void resumeTaskNow(String taskKey) {
        DownloadInfo info = find(taskKey);
        if (info != null && info.state != DownloadInfo.DOWNLOADING && info.state != DownloadInfo.FINISH) {
            start(info);
        }
    }

    public void removeTask(String taskKey) {
        removeTask(taskKey, false);
    }

    public void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info = find(taskKey);
        if (info == null) {
            return;
        }
        info.run++;
        if (info.call != null) {
            info.call.cancel();
        }
        tasks.remove(info);
        if (deleteFile) {
            info.file.delete();
        }
    }

    DownloadInfo findByVideoId(int videoId) {
        for (DownloadInfo info : tasks) {
            if (info.getVideoId() == videoId) {
                return info;
            }
        }
        return null;
    }

    private DownloadInfo find(String taskKey) {
        for (DownloadInfo info : tasks) {
            if (info.getTaskKey().equals(taskKey)) {
                return info;
            }
        }
        return null;
    }

    private void start(final DownloadInfo info) {
        final int run = ++info.run;
        info.state = DownloadInfo.WAITING;
        post(info, null, null);
        threadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                download(info, run);
            }
        });
    }

    private void halt(DownloadInfo info, int state) {
        info.run++;
        info.state = state;
        Call call = info.call;
        if (call != null) {
            call.cancel();
        }
        post(info, null, null);
    }

    private void download(DownloadInfo info, int run) {
        if (info.run != run) {
            return;
        }
        info.state = DownloadInfo.DOWNLOADING;
        post(info, null, null);
        long have = info.downloadLength > 0 && info.file.exists() ? info.file.length() : 0;
        Request.Builder request = new Request.Builder().url(info.getRequest());
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        info.call = client.newCall(request.build());
        try {
            if (info.run != run) {
                return;
            }
            Response response = info.call.execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("download failed, response code is: " + response.code());
                }
                boolean append = response.code() == 206;
                long length = response.body().contentLength();
                info.downloadLength = append ? have : 0;
                info.totalLength = length < 0 ? 0 : info.downloadLength + length;
                info.file.getParentFile().mkdirs();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(info.file, append);
                try {
                    byte[] buffer = new byte[8192];
                    long lastPost = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (info.run != run) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        info.downloadLength += n;
                        if (System.currentTimeMillis() - lastPost >= 200) {
                            lastPost = System.currentTimeMillis();
                            post(info, null, null);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            if (info.run != run) {
                return;
            }
            info.totalLength = info.downloadLength;
            info.state = DownloadInfo.FINISH;
            post(info, null, null);
        } catch (Exception e) {
            if (info.run != run) {
                return;
            }
            info.state = DownloadInfo.ERROR;
            post(info, e.getMessage(), e);
        }
    }

    /** Tells the task's listener on the main thread: finish in state 4, error in state 5, else progress. */
    private static void post(final DownloadInfo info, final String errorMsg, final Exception e) {
        final int state = info.state;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                if (listener == null) {
                    return;
                }
                listener.onProgress(info);
                if (state == DownloadInfo.FINISH) {
                    listener.onFinish(info);
                } else if (state == DownloadInfo.ERROR) {
                    listener.onError(info, errorMsg, e);
                }
            }
        });
    }
}
