/*
 * Fetches one byte range of a URL with an HTTP Range request and writes it into a RandomAccessFile
 * that the caller has already positioned. After each buffer it reports the new position and byte
 * count to the shared FileDownloader. While isPause is true it waits on that downloader's monitor,
 * and stop sets a flag and wakes the waiters. Finish and error state sit in volatile fields so
 * other threads can read them.
 */
package com.syralio.app.download;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载中的一段：从 startPos 下载到本段末尾，写入已定位好的文件；
 * 暂停时等待 FileDownloader 唤醒，出错时 getDownLength 返回 -1。
 */
public class DownloadThread implements Runnable {
    private final FileDownloader mDownloader;
    private final URL mUrl;
    private final RandomAccessFile mFile;
    private final int mBlock;
    private final int mStartPos;
    private final int mThreadId;
    private volatile int mDownLength;
    private volatile boolean mFinish;
    private volatile boolean mStop;

    public DownloadThread(FileDownloader downloader, URL url, RandomAccessFile file, int block, int startPos, int threadId) {
        mDownloader = downloader;
        mUrl = url;
        mFile = file;
        mBlock = block;
        mStartPos = startPos;
        mThreadId = threadId;
    }

    @Override
    public void run() {
        // The range ends just before the next segment: with block 1000, id 1 covers bytes 0 to 999
        // and id 2 ends at 1999.
        int endPos = mBlock * mThreadId - 1;
        // Nothing left in this range, so it counts as finished without opening a connection.
        if (mStartPos > endPos) {
            mFinish = true;
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Range", "bytes=" + mStartPos + "-" + endPos);
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            int pos = mStartPos;
            // Each read is capped at the bytes still left in the range, so a server that ignores
            // Range and sends the whole file cannot push writes past endPos.
            while (!mStop && pos <= endPos && (n = in.read(buffer, 0, Math.min(buffer.length, endPos - pos + 1))) != -1) {
                synchronized (mDownloader) {
                    // Re-checks after every wake because notifyAll wakes all segments and wait can
                    // return spuriously; stop also ends the wait.
                    while (mDownloader.isPause() && !mStop) {
                        mDownloader.wait();
                    }
                }
                // Writing comes after the pause check, so a paused segment holds its last-read
                // buffer until it resumes.
                mFile.write(buffer, 0, n);
                pos += n;
                mDownLength += n;
                mDownloader.update(mThreadId, pos);
                mDownloader.append(n);
            }
            in.close();
            mDownloader.saveLogFile();
            // Only a loop that ended without stop counts as finished; a stopped segment stays
            // unfinished.
            mFinish = !mStop;
        } catch (Exception e) {
            // -1 replaces the byte count as the error signal, so the count reached so far is lost.
            mDownLength = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public boolean isFinish() {
        return mFinish;
    }

    /** 本段已下载的字节数，出错时为 -1 */
    public int getDownLength() {
        return mDownLength;
    }

    public void stop() {
        mStop = true;
        synchronized (mDownloader) {
            mDownloader.notifyAll();
        }
    }
}
