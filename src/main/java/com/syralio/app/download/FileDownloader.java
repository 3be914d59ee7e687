/*
 * Downloads one HTTP resource into a local file by splitting it into equal byte ranges, each
 * fetched by a DownloadThread on a small pool, and resumes from per-range offsets saved through
 * FileService. init() must run first: it probes the URL, follows one redirect, reads the length,
 * picks the target file and restores saved offsets. download() then starts the unfinished ranges
 * and polls once a second until they finish, fail, stop or pause, reporting progress to the
 * listener. Workers report back through append, update and saveLogFile, which share downloadSize
 * and the offset map with the poller.
 */
package com.syralio.app.download;

import android.content.Context;

import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.NetWorkUtil;
import com.syralio.app.utils.StorageList;
import com.syralio.app.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDownloader {

    private static final String TAG = "FileDownloader";

    /** 已下载文件长度 */
    private int downloadSize = 0;

    /** 原始文件长度 */
    private int fileSize = 0;

    /** 下载线程 */
    private DownloadThread[] threads;

    /** 本地保存文件 */
    private File saveFile;

    public File getSaveFile() {
        return saveFile;
    }

    /**
     * Maps a 1-based thread id to the absolute file offset that thread has reached; it starts at
     * block * (id - 1), is written by update from the workers and is persisted under downloadUrl.
     */
    private Map<Integer, Integer> data = new ConcurrentHashMap<>();

    private FileService fileService;

    /** 判断是否停止下载的变量 */
    private volatile boolean isStop;

    /** 判断是否暂停下载的变量 */
    private volatile boolean isPause;

    public static final int STOP_STATUS = -1;
    public static final int FAIL_STATUS = -2;
    /**
     * The statuses are negative so they cannot be confused with the byte count that download()
     * returns on success.
     */
    public static final int PAUSE_STATUS = -3;

    /** 接口回调 */
    private DownloadInfoListener listener;

    private int status;

    private String downloadUrl = null;

    private URL url = null;

    /** 下载线程池 */
    private ExecutorService threadPool;

    /** 是否已初始化 */
    private boolean isInit;

    private Context context;

    private File fileSaveDir;

    /** 线程下载的长度 */
    private int block;

    /**
     * Static, so saveLogFile writes from every downloader in the process are serialized, not just
     * this one's.
     */
    private static Object lock = new Object();

    public FileDownloader(Context context, String downloadUrl, int threadNum, DownloadInfoListener listener, DownloadUrl downloadTaskRes) {
        this.listener = listener;
        // The pool has three workers whatever threadNum is, so with more ranges than that the rest
        // wait in the pool queue until a worker frees.
        threadPool = Executors.newFixedThreadPool(3);
        this.context = context;
        this.downloadUrl = downloadUrl;
        fileService = new FileService(context);
        threads = new DownloadThread[threadNum];
    }

    public FileDownloader(Context context, String downloadUrl, File saveFile, int threadNum, DownloadInfoListener listener, DownloadUrl downloadTaskRes) {
        this(context, downloadUrl, threadNum, listener, downloadTaskRes);
        this.saveFile = saveFile;
    }

    /**
     * 选择有足够空间的存储目录
     *
     * @return 保存目录，空间都不足时为null
     */
    private File autoSelStorageSpace(int fileSize) {

        StorageList sl = new StorageList(context);
        String[] vp = sl.getVolumePaths();
        long size;
        File fileSaveDir = null;
        for (int i = 0, len = vp.length; i < len; i++) {
            size = StorageUtil.getAvailableExternalMemorySizeByPath(context, vp[i]);
            // A value of -1 marks a path whose free space could not be read; the first volume, in
            // StorageList order, with at least fileSize bytes free wins.
            if (size != -1) { //可用的存储空间
                if (size >= fileSize) {
                    // 积极检测，只要检测到sd卡有足够空间就使用，否则使用内置空间
                    fileSaveDir = new File(vp[i], "/app_download/");
                    break;
                }
            }
        }

        if (fileSaveDir == null) {
            // Internal storage is the fallback and needs strictly more than fileSize bytes free;
            // otherwise null is returned and init fails.
            if (StorageUtil.getAvailableInternalMemorySize() > fileSize) {
                fileSaveDir = context.getFilesDir();
                Log.d(TAG, "path2 == " + fileSaveDir);
            }
        }
        return fileSaveDir;
    }

    public void init() throws Exception {
        // Repeat calls do nothing once a full init has set isInit; an init that threw can be
        // called again.
        if (isInit) return;
        Log.d(TAG, "downloadUrl " + downloadUrl);
        if (!NetWorkUtil.isUrlHttp200(downloadUrl)) {
            Log.d(TAG, "downloadUrl is not 200 ======================== " + downloadUrl);
            // If the probe does not get 200, the host part is swapped for an alternate host; the
            // rewritten string is also the key for saved progress.
            downloadUrl = downloadUrl.replace("appdown.vendor.example", "boxdown.vendor.example");
        }
        url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(6 * 1000);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        conn.setRequestProperty("Referer", downloadUrl);
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("User-Agent", "demoapp agent");
        conn.setRequestProperty("Connection", "Keep-Alive");

        // 不自动跟随重定向，下面手动处理Location
        conn.setInstanceFollowRedirects(false);
        conn.connect();

        String location = conn.getHeaderField("Location");
        // Only one Location hop is followed, and url now points at the target, which getFileName
        // and the DownloadThreads use.
        if (location != null) {
            conn.disconnect();
            url = new URL(url, location);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", location);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("User-Agent", "demoapp agent");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
        }

        try {
            if (conn.getResponseCode() == 200) {
                fileSize = conn.getContentLength();

                // A missing length (-1) or zero leaves nothing to split into ranges, so the
                // download is refused.
                if (fileSize <= 0){
                    Log.e(TAG, "No fileSize");
                    throw new Exception("No fileSize");
                }

                if (saveFile == null) {
                    fileSaveDir = autoSelStorageSpace(fileSize);

                    if (fileSaveDir == null) {
                        throw new Exception("No space left on device");
                    }
                    if (!fileSaveDir.exists()) {
                        fileSaveDir.mkdirs();
                    }
                    // getFileName reads this connection's headers, so naming must happen before
                    // the finally block disconnects it.
                    String filename = toLocalFileName(getFileName(conn));

                    saveFile = new File(fileSaveDir, filename);
                }

                /** 获取历史下载情况 */
                Map<Integer, Integer> logdata = fileService.getData(downloadUrl);
                if (logdata != null && logdata.size() > 0) {
                    data.putAll(logdata);
                }

                // The +1 makes the ranges cover the whole file, e.g. fileSize 1000 with 3 threads
                // gives block 334 and starts 0, 334, 668.
                block = fileSize / threads.length + 1;

                //map有数据，表示之前下载失败
                if (data.size() == threads.length) {
                    for (int i = 0; i < threads.length; i++) {
                        // 将之前下载的长度做累计
                        downloadSize += data.get(i + 1) - (block * i);
                    }
                }

                isInit = true;
            } else {
                throw new Exception("server is wrrow");
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 只保留文件名部分，去掉路径
     */
    private static String toLocalFileName(String name) {
        // For example " a/b\c.apk " becomes "c.apk"; null, empty, "." or ".." falls back to a
        // random UUID name ending in .tmp.
        String result = name == null ? "" : name.trim();
        int sep = Math.max(result.lastIndexOf('/'), result.lastIndexOf('\\'));
        if (sep >= 0) {
            result = result.substring(sep + 1);
        }
        if (result.isEmpty() || ".".equals(result) || "..".equals(result)) {
            result = UUID.randomUUID() + ".tmp";
        }
        return result;
    }

    private String getFileName(HttpURLConnection conn) {
        // Takes the text after the last slash of the final URL, so a URL ending in '/' yields an
        // empty name and falls into the header scan.
        String filename = url.toString().substring(url.toString().lastIndexOf('/') + 1);

        if ((filename == null || "".equals(filename.trim()))) {
            // Walks headers by index until getHeaderField returns null past the last one; with no
            // matching Content-Disposition a random .tmp name is used.
            for (int i = 0; ; i++) {
                String mine = conn.getHeaderField(i);

                if (mine == null) {
                    filename = UUID.randomUUID() + ".tmp";
                    return filename;
                }

                // 状态行的key为null
                String key = conn.getHeaderFieldKey(i);
                if (key != null && "content-disposition".equals(key.toLowerCase(Locale.getDefault()))) {
                    // The whole header value is lowercased and everything after filename= is taken
                    // as is, e.g. attachment; filename=App.apk gives app.apk.
                    Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase(Locale.getDefault()));

                    if (m.find()) {
                        filename = m.group(1);
                        return filename;
                    }
                }
            }
        }
        return filename;
    }

    /**
     * 停止下载
     */
    public void stop() {
        // Setting isStop first lets the polling loop in download() break with STOP_STATUS on its
        // next pass; clear then deletes the saved offsets and the partial file.
        isStop = true;
        stopDownloadThread();
        this.clear();
    }

    /**
     * 停止所有下载线程
     */
    private void stopDownloadThread() {
        // Stopping runs on a separate one-shot executor, so stop() returns without waiting for
        // each DownloadThread.stop call.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.execute(new MyThread());
        pool.shutdown();
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * 开始下载文件
     *
     * @return 已下载文件大小，或停止、失败、暂停的状态值
     *
     * @throws IOException
     */
    public int download() throws IOException {
        // After a pause the workers still belong to the earlier run, so this only clears the pause
        // flag and goes straight to polling instead of starting new threads.
        if (status == PAUSE_STATUS) {
            resume();
        } else {
            // Without a saved offset for every thread, each range restarts at its beginning, block
            // * i.
            if (data.size() != threads.length) {
                data.clear();

                for (int i = 0; i < threads.length; i++) {
                    /**每个线程的起始位置*/
                    data.put(i + 1, block * i);
                }
            }

            // The pool is shut down at the end of every start, so a later start needs a fresh one.
            if (threadPool.isShutdown()) {
                threadPool = Executors.newFixedThreadPool(3);
            }
            RandomAccessFile randOut = null;
            try {
                for (int i = 0; i < threads.length; i++) {
                    int downLength = data.get(i + 1) - block * i;/** 当前线程已下载的数据*/
                    // A range is skipped, its slot left null, once it has covered a full block or
                    // reached the end of the file; e.g. block 334, fileSize 1000: the third range
                    // ends at 1000, short of 1002.
                    if ((downLength < block) && data.get(i + 1) < fileSize) {
                        // Each worker gets its own RandomAccessFile on the same file, seeked to
                        // its offset, so ranges write without sharing a file pointer.
                        randOut = new RandomAccessFile(saveFile, "rw");
                        /** 从多少个位置开始下载*/
                        randOut.seek(data.get(i + 1));/** 能够从制定的一点写入数据*/

                        threads[i] = new DownloadThread(this, url, randOut, block,data.get(i + 1), i + 1);/** 生成一个线程下载*/
                        threadPool.submit(threads[i]);
                    } else {/** 该线程已下载完成*/
                        threads[i] = null;
                    }
                }
            } catch (Exception e) {
                Log.e("downloader", e.getMessage());
                if (randOut != null) {
                    randOut.close();
                }

                this.stopDownloadThread();
                status = FAIL_STATUS;
                return FAIL_STATUS;
            } finally {
                // Nothing more is submitted in this run; submitted and queued parts (paused ones
                // included) still run to their end.
                threadPool.shutdown();
            }

            // Stores the starting offsets so a later init can resume from them.
            fileService.save(downloadUrl, data);
        }

        // This local shadows the field and holds the value to return: a byte count on finish or
        // one of the negative statuses.
        int downloadSize;
        while (true) {

            try {
                // Stop and pause skip the sleep so the loop reacts to them on this pass.
                if (!(isStop || isPause)) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
            }

            // Null slots count as done, so a run in which every range was already complete
            // finishes at once.
            boolean isFinish = true;
            boolean isDownloadFail = true;

            for (int i = 0; i < threads.length; i++) {
                if (threads[i] != null && !threads[i].isFinish()) {
                    isFinish = false;
                }
            }

            // Failure means every unfinished worker reports -1 as its downloaded length; one live
            // worker is enough to keep polling.
            if (!isFinish) {
                for (int i = 0, len = threads.length; i < len; i++) {
                    if (threads[i] != null && !threads[i].isFinish()) {
                        if (threads[i].getDownLength() != -1){
                            isDownloadFail = false;
                        }
                    }
                }
            } else {
                isDownloadFail = false;
            }

            // Finish is checked before stop, fail and pause, so a run whose workers all ended
            // reports finish even if a flag is also set; the field is reset first, so the value
            // returned here is 0.
            if (isFinish) {
                if (isFinish) {
                    fileService.delete(downloadUrl);
                    data.clear();
                    this.downloadSize = 0;
                    listener.onFinish();
                }
                downloadSize = this.downloadSize;
                break;
            } else if (isStop) {
                status = STOP_STATUS;
                downloadSize = STOP_STATUS;
                break;
            } else if (isDownloadFail) {
                status = FAIL_STATUS;
                downloadSize = FAIL_STATUS;
                break;
            } else if (isPause) {
                status = PAUSE_STATUS;
                downloadSize = PAUSE_STATUS;
                break;
            } else {
                // Otherwise progress is reported about once a second.
                if (listener != null) {
                    listener.onDownloadSize(fileSize, this.downloadSize);
                }
            }
        }
        return downloadSize;
    }

    private class MyThread extends Thread {
        @Override
        public void run() {
            for (int i = 0, len = threads.length; i < len; i++) {
                if (threads[i] != null){
                    threads[i].stop();
                }
            }
        }
    }

    /**
     * 清除数据
     */
    private void clear() {
        fileService.delete(downloadUrl);
        data.clear();
        if (saveFile != null) {
            saveFile.delete();
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Only sets the flag; the poller then returns PAUSE_STATUS, and a later download() call clears
     * it.
     */
    public void pause() {
        isPause = true;
    }

    /**
     * Wakes any thread waiting on this downloader's monitor after the flag is cleared.
     */
    public void resume() {
        isPause = false;
        synchronized (this) {
            notifyAll();
        }
    }

    public int getThreadSize() {
        return threads.length;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Synchronized because several workers add their byte counts to the same total.
     */
    protected synchronized void append(int size) {
        downloadSize += size;
    }

    /**
     * The map is concurrent, so workers record their offsets without taking this object's lock.
     */
    protected void update(int threadId, int pos) {
        data.put(threadId, pos);
    }

    protected void saveLogFile() {
        // 多线程多文件多次下载需加锁
        synchronized (lock) {
            fileService.update(downloadUrl, data);
        }
    }

}
