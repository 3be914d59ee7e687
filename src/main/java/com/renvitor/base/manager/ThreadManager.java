/*
 * Eagerly created singleton that owns one thread pool for background Runnables. createPool must be
 * called before execute, because execute drops tasks without error while the pool is null.
 */
package com.renvitor.base.manager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.internal.util.RxThreadFactory;

public class ThreadManager {
    private static ThreadManager instance = new ThreadManager();
    private ExecutorService mThreadPool;

    private ThreadManager() {

    }

    public static ThreadManager getInstance() {
        return instance;
    }

    /**
     * Builds the pool on the first call only. It keeps 3 core threads, adds up to 5 once 128 tasks
     * are queued, and ends extra threads after 1 idle second. When everything is full, AbortPolicy
     * rejects new tasks with an exception. Returns this so calls can be chained.
     */
    public ThreadManager createPool() {
        if (mThreadPool == null) {
            ThreadFactory factory = new RxThreadFactory("pool");
            BlockingQueue<Runnable> sPoolWorkQueue =
                    new LinkedBlockingQueue<>(128);
            int corePoolSize = 3;
            int maxPoolSize = 5;
            int keepAliveTime = 1;
            mThreadPool = new ThreadPoolExecutor(
                    corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
                    sPoolWorkQueue, factory, new ThreadPoolExecutor.AbortPolicy());
        }
        return this;
    }

    public void execute(Runnable runnable) {
        if (mThreadPool != null) {
            mThreadPool.execute(runnable);
        }
    }

}
