/*
 * Runs a task at once when called on the main thread, otherwise posts it to the main looper.
 */
package com.syralio.app.net.webviewbridge;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务
 */
public class TaskExecutor {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runTaskOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }
}
