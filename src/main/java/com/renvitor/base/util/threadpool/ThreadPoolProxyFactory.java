/*
 * Hands out one lazily built executor for ordinary background tasks. The method is synchronized,
 * so calls that race on first use still create only one pool.
 */
package com.renvitor.base.util.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池: the shared pool for ordinary background work (image compression and the like).
 */
public class ThreadPoolProxyFactory {

    private static ExecutorService sNormalThreadPool;

    public static synchronized ExecutorService getNormalThreadPoolProxy() {
        if (sNormalThreadPool == null) {
            // The pool has three threads at most. The queue has no bound, so extra tasks wait in
            // line and no further threads are started.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Core threads also end after 30 seconds idle, so an unused pool holds no threads.
            executor.allowCoreThreadTimeOut(true);
            sNormalThreadPool = executor;
        }
        return sNormalThreadPool;
    }
}
