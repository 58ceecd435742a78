/*
 * Replacement for the BaiJiaYun downloader's thread-pool holder, written for this project: sets how
 * many downloads run at once (at least one) and gives the ExecutorWithListener that runs them.
 */
package com.baijiahulian.downloader.task;

public class DownloadThreadPool {
    private final ExecutorWithListener executor = new ExecutorWithListener();

    public void setCorePoolSize(int corePoolSize) {
        executor.setCorePoolSize(Math.max(1, corePoolSize));
    }

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
