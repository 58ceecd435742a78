/*
 * Replacement for the BaiJiaYun downloader's ExecutorWithListener, written for this project: the
 * thread pool that runs download tasks; when the last running or queued task ends it calls the
 * OnAllTaskEndListeners on the main thread.
 */
package com.baijiahulian.downloader.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * execute counts each command up and afterExecute counts it down; whenever the count reaches zero,
 * the listeners run on the main looper from a copy of the list.
 */
public class ExecutorWithListener extends ThreadPoolExecutor {
    private final List<OnAllTaskEndListener> listeners = new ArrayList<>();
    private final AtomicInteger unfinished = new AtomicInteger();

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    ExecutorWithListener() {
        super(1, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void execute(Runnable command) {
        unfinished.incrementAndGet();
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (unfinished.decrementAndGet() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (OnAllTaskEndListener listener : new ArrayList<>(listeners)) {
                        listener.onAllTaskEnd();
                    }
                }
            });
        }
    }
}
