/*
 * A lazily created, process-wide singleton around a single-thread executor; jobs submitted through
 * getSingleExecutor run one at a time in submission order.
 */
package me.bolo.android.client.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for small jobs that must run in order, such as turning HTML text into
 * spans off the main thread.
 */
public class SingleThreadPool {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile SingleThreadPool sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static SingleThreadPool getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two pools.
            synchronized (SingleThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new SingleThreadPool();
                }
            }
        }
        return sInstance;
    }

    public static Executor getSingleExecutor() {
        return getInstance().getExecutor();
    }

    public Executor getExecutor() {
        return mExecutor;
    }
}
