/*
 * Downloads URLs to files on one background thread owned by a process-wide singleton. `download`
 * adds jobs under the `queue` lock and wakes the worker. The worker takes the newest job, streams
 * it into a temporary file next to the target, and then puts that file in place of the target.
 * Progress, completion and failure are posted as `DownloadProgerss` events keyed by URL. `mCurJob`
 * is shared between the caller and the worker, so it is set under the same lock that `download`
 * reads it under.
 */
package com.syralio.app.task.queue.download;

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
    /**
     * Caps waiting jobs; the oldest waiting job is dropped to make room.
     */
    private static final int MAX_SIZE = 10;
    private static DownloadQueue mInstance;
    private Job mCurJob;
    private boolean alive = true;

    private LinkedList<Job> queue = new LinkedList();

    /**
     * The thread is created with the instance and started in the constructor, so the first
     * `getInstance` call starts the worker.
     */
    private Thread worker = new Thread(this, "DownloadQueue");


    private DownloadQueue() {
        worker.start();
    }

    public static DownloadQueue getInstance() {
        synchronized (DownloadQueue.class) {
            if (mInstance == null) {
                mInstance = new DownloadQueue();
            }
        }
        return mInstance;
    }


    public void destroy() {
        alive = false;
    }

    /**
     * Does nothing if either the URL or the target path is empty.
     */
    public void download(String url, String target) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(target)) {
            Job job = new Job(url, target);
            synchronized (queue) {
                // Jobs compare by URL only, so a request for the running URL is ignored even if
                // its target path differs.
                if (job.equals(mCurJob)) {
                    LogUtil.d("job is running!");
                } else {

                    // Removing an equal job and appending it moves a repeated URL to the tail,
                    // which the worker takes next; the newer target path replaces the old one.
                    if (queue.contains(job)) {
                        queue.remove(job);
                    }
                    queue.addLast(job);

                    // With 10 jobs waiting, an 11th added at the tail pushes out the head, which
                    // is the longest-waiting job.
                    if (queue.size() > MAX_SIZE) {
                        queue.removeFirst();
                    }
                    queue.notify();
                }
            }
        }
    }


    @Override
    public void run() {
        while (alive) {
            synchronized (queue) {
                // A loop, not an if, so a wakeup with nothing queued waits again. Clearing
                // `mCurJob` while idle lets the last finished URL be queued again.
                while (queue.size() <= 0) {
                    try {
                        mCurJob = null;
                        queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Taking from the tail serves jobs newest-first.
                mCurJob = queue.removeLast();
            }

            LogUtil.d("start download " + mCurJob.mTarget);

            FileHelper.getTempPath();
            File targetFile = new File(mCurJob.mTarget);


            InputStream is = null;
            FileOutputStream fos = null;
            File tmpFile = null;
            int downLoadFileSize = 0;


            try {
                URL url = new URL(mCurJob.mUrl);
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                int numread;
                conn.connect();
                is = conn.getInputStream();
                // `getContentLength` returns -1 when the length is unknown, and then no progress
                // events are sent until the final 100.
                int fileSize = conn.getContentLength();
                // Writing to the target path plus "t" means a partial download never sits at the
                // target path itself.
                tmpFile = new File(mCurJob.mTarget + "t");
                tmpFile.createNewFile();

                fos = new FileOutputStream(tmpFile);
                byte[] buf = new byte[1024];

                while ((numread = is.read(buf)) != -1) {
                    fos.write(buf, 0, numread);
                    downLoadFileSize += numread;


                    if (fileSize > 0) {
                        // Subtracting 1 keeps in-loop progress below 100. For example, 512 of 1024
                        // bytes gives 50-1=49, and the full 1024 gives 99, so 100 is sent only
                        // after the file is moved.
                        int progress = (int) ((((float) downLoadFileSize) / fileSize) * 100) - 1;
                        EventBusManager.postEvent(new DownloadProgerss(mCurJob.mUrl, progress));
                    }

                }
                IOUtil.closeQuietly(fos);// 关闭文件流对象
                IOUtil.closeQuietly(is);// 关闭数据流对象

                //move tmp file to target
                if (tmpFile != null && tmpFile.exists()) {
                    targetFile = new File(mCurJob.mTarget);
                    //remove the existing target file
                    if (targetFile.exists()) {
                        // The existing target is renamed to a timestamped name and then deleted,
                        // which clears the path for the temp-file rename.
                        File tmpTargetFile = new File(targetFile.getAbsolutePath() + System.currentTimeMillis());
                        targetFile.renameTo(tmpTargetFile);
                        tmpTargetFile.delete();
                    }
                    tmpFile.renameTo(targetFile);
                }
                EventBusManager.postEvent(new DownloadProgerss(mCurJob.mUrl, 100));


            } catch (Exception e) {
                e.printStackTrace();
                IOUtil.closeQuietly(fos);// 关闭文件流对象
                IOUtil.closeQuietly(is);// 关闭数据流对象
                // -1 matches `DownloadProgerss.ERROR`, and listeners get it for any failure,
                // including connection, read and file errors.
                EventBusManager.postEvent(new DownloadProgerss(mCurJob.mUrl, -1));
            }

        }
    }


    /**
     * Event posted per URL: 0 to 99 while reading, 100 when done, -1 on failure.
     */
    public static class DownloadProgerss {
        public static final int ERROR = -1;
        public static final int SUCESS = -2;

        public String mUrl;
        public int mProgerss;

        public DownloadProgerss(String url, int progerss) {
            mUrl = url;
            mProgerss = progerss;
        }
    }


    public static class Job {
        public String mUrl;
        public String mTarget;

        public Job(String url, String target) {
            mUrl = url;
            mTarget = target;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Exact class match plus URL match; the target path is not compared, which is what
            // makes the queue dedupe by URL.
            if (o == null || getClass() != o.getClass()) return false;

            Job job = (Job) o;

            if (mUrl != null ? !mUrl.equals(job.mUrl) : job.mUrl != null) return false;

            return true;
        }
    }
}
