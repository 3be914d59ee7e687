/*
 * Downloads files one at a time on a single background thread, taking URL and target-path jobs
 * from a queue capped at 10. download() adds a job under the queue lock and wakes the worker;
 * run() takes the newest job, streams it into a temporary file, moves that file onto the target
 * and posts DownloadProgerss events on the event bus. The same lock guards the job list and
 * mCurJob, which together let download() spot a repeated URL.
 */
package com.syralio.app.doctorimage.download;

import android.text.TextUtils;

import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

import org.xutils.common.util.IOUtil;
import org.xutils.common.util.LogUtil;

public class DownloadQueue implements Runnable {
    private static DownloadQueue mInstance;
    private boolean alive = true;
    private LinkedList<Job> queue = new LinkedList<Job>();
    private Thread worker;
    private Job mCurJob;
    private static final int MAX_SIZE = 10;
    private DownloadQueue() {
        worker = new Thread(this, "DownloadQueue");
        worker.start();
    }

    public static DownloadQueue getInstance() {
        synchronized (DownloadQueue.class) {
            if (mInstance ==null) {
                mInstance = new DownloadQueue();
            }
        }
        return mInstance;
    }

    /**
     * The worker reads this flag only at the top of its loop, so a running download still
     * finishes, and a worker blocked in wait() keeps waiting until the next notify.
     */
    public void destroy() {
        this.alive = false;
    }

    public void download(String url, String target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
         return;
        }

        Job job = new Job(url, target);
        synchronized (queue) {
            // Jobs match on URL alone, so a second request for the running URL is dropped even
            // when its target path differs.
            if (job.equals(mCurJob)) {
                LogUtil.d("job is running!");
                return;
            }
            // A waiting duplicate moves to the tail, and since the worker takes from the tail, a
            // repeated request is served next; beyond 10 jobs the head, the oldest request, is
            // discarded.
            if (queue.contains(job)) {
                queue.remove(job);
            }
            queue.addLast(job);
            if (queue.size() > MAX_SIZE) {
                // 移除老的任务
                queue.removeFirst();
            }
            queue.notify();
        }
    }

    @Override
    public void run() {
        while(alive) {
            synchronized(queue) {
                // mCurJob is cleared before each wait, so a finished job no longer blocks a new
                // request for the same URL.
                while (queue.size() <= 0) {
                    try {
                        mCurJob = null;
                        queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mCurJob = queue.removeLast();
            }
            LogUtil.d("start download " + mCurJob.mTarget);
            FileHelper.getTempPath();

            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(mCurJob.mUrl);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(1000 * 30);
                conn.setReadTimeout(1000 * 30);
                conn.connect();
                is = conn.getInputStream();
                // getContentLength returns -1 when the length is unknown; then no partial progress
                // is posted, only the final 100 or -1.
                int size = conn.getContentLength();
                // 先写入临时文件，完成后再重命名为目标文件
                File file = new File(mCurJob.mTarget + "t");
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                int totalRead = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    totalRead += len;
                    if (size > 0) {
                        // Percent minus one, so values run from -1 to 99 while reading: for 2048
                        // bytes, after the first 1024 it posts 50 - 1 = 49.
                        EventBusManager.postEvent(new DownloadProgerss(mCurJob.mUrl, (int) (((float)totalRead / size ) * 100) - 1));
                    }
                }
                IOUtil.closeQuietly(fos);
                IOUtil.closeQuietly(is);

                // Data is written only to the name ending in "t"; the old target is renamed with
                // the current time appended and deleted before the new file takes the target name.
                if (file.exists()) {
                    File oldFile = new File(mCurJob.mTarget);
                    if (oldFile.exists()) {
                        File tmp = new File(oldFile.getAbsolutePath() + System.currentTimeMillis());
                        oldFile.renameTo(tmp);
                        tmp.delete();
                    }
                    file.renameTo(new File(mCurJob.mTarget));
                }
                EventBusManager.postEvent(new DownloadProgerss(mCurJob.mUrl, 100));

            } catch (Exception e) {
                e.printStackTrace();
                IOUtil.closeQuietly(fos);
                IOUtil.closeQuietly(is);
                // Any exception, from a bad URL to a write error, ends the job with -1 (ERROR),
                // and the loop moves on to the next job.
                EventBusManager.postEvent(new DownloadProgerss(mCurJob.mUrl, -1));
            }

        }
    }

    /**
     * Progress event keyed by URL: partial values during the read, 100 when done, -1 on failure;
     * this class never posts SUCESS.
     */
    public static class DownloadProgerss {
        public static final int ERROR = -1;
        public static final int SUCESS = -2;
        public DownloadProgerss(String url, int progress) {
            this.mUrl = url;
            this.mProgerss = progress;
        }
        public String mUrl;
        public int mProgerss;
    }

    public static class Job {
        public String mUrl;
        public String mTarget;
        public Job(String url, String target) {
            this.mUrl = url;
            this.mTarget = target;
        }

        /**
         * Only mUrl is compared, and two null URLs count as equal; mTarget is ignored, which the
         * duplicate checks in download() rely on.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Job job = (Job) o;

            return !(mUrl != null ? !mUrl.equals(job.mUrl) : job.mUrl != null);

        }
    }
}
