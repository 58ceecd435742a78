/*
 * Stand-in for the 96k video SDK's download info, written for this project: one stored 96k
 * download (id, status: 2 waiting, 3 downloading, 4 done, 5 failed, 6 stopped, 8 paused; size in
 * bytes; progress 0..10000).
 */
package com.koo96.sdk;

public class DownloadInfo_ {
    private String id;
    private int status;
    private long size;
    private int progress;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getSize() {
        return size;
    }

    public int getProgress() {
        return progress;
    }
}
