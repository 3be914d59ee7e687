/*
 * Downloads files over HTTP on a shared five-thread pool and reports progress as messages.
 * downNewFile reserves a notification id in the static download map, posts an ongoing
 * notification, then hands off to downFile, whose worker thread streams the body to disk and posts
 * DOWNLOADING, DOWNLOADSUCCESS or DOWNLOADFAILED to MyHandler. MyHandler then updates or cancels
 * the notification, clears the id and app id, and may install the file. downLCZNFile runs the same
 * streaming loop but sends progress and results to a caller-supplied Handler. The pool, the
 * NotificationManager, the download map and downloadAPkList are static and shared by every
 * instance.
 */
package com.syralio.app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syralio.app.R;
import com.syralio.app.util.AppUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xutils.common.util.IOUtil;

/**
 * app的下载
 */
public class DownloadAppHelper {

    /**
     * Message what codes; a BEGIN message makes MyHandler show msg.obj as a toast instead of
     * touching the notification.
     */
    public static final int BEGIN = 0; // 开始下载，
    public static final int DOWNLOADSUCCESS = 2; // 下载完成
    public static final int DOWNLOADING = 3; // 正在下载
    public static final int DOWNLOADFAILED = 4; // 下载失败

    /**
     * Checked on each chunk in both worker loops; when true the loop stops before writing, and
     * downFile then deletes the partial file instead of reporting success.
     */
    private boolean cancelUpdate = false;
    /**
     * Static, so at most five downloads from all instances stream at once; further tasks wait in
     * the pool's queue.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5); // 固定五个线程来执行任务
    /**
     * Static and filled only once, by the first constructor, from that instance's context.
     */
    private static NotificationManager nm;
    private Notification notification;
    /**
     * Set by downNewFile; MyHandler keeps editing this same builder for every later progress and
     * success update.
     */
    private Notification.Builder builder;
    public Context context;
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
     * constructor must run on a thread that has one; all notification and toast work then happens
     * there.
     */
    private MyHandler myHandler;
    /**
     * 以通知栏id为key记录下载进度，防止同一个id同时启动两个下载
     * 下载完成后通过handler remove掉
     */
    public static Map<Integer, Integer> download = Collections.synchronizedMap(new HashMap<Integer, Integer>());
    /**
     * App ids of downloads started by downNewFile; MyHandler removes an id on success or failure,
     * and remove drops only the first matching entry if an id was added twice.
     */
    public static List<String> downloadAPkList = new ArrayList<String>();

    // 构造函数中传入上下文
    public DownloadAppHelper(Context context) {
        this.context = context;

        // 获取通知管理器
        if (nm == null) {
            // Created lazily so later instances reuse the first manager.
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        myHandler = new MyHandler(context);
    }

    public void downNewFile(final String url, final int notifyid, String fileName, String fileLocalPath, String appId) {
        // An id already in the map means a download for that notification is running, so a second
        // call with the same id is ignored.
        if (download.containsKey(Integer.valueOf(notifyid))) {
            return;
        }
        Log.v("TTYYRE", "url=====apk下载链接====" + url);
        Intent intent = new Intent();
        // The paired VdsAgent calls bracket creating the PendingIntent; the notify id as request
        // code keeps each notification's PendingIntent distinct.
        VdsAgent.onPendingIntentGetActivityShortBefore(context, notifyid, intent, 0);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notifyid, intent, 0);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, notifyid, intent, 0, contentIntent);
        builder = new Notification.Builder(context)
                .setContentTitle(fileName)
                .setContentText("0%")
                .setContentIntent(contentIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setWhen(System.currentTimeMillis())
                .setTicker(fileName + context.getString(R.string.download_begin));

        notification = builder.getNotification();
        // Ongoing and not clearable by the user, so only nm.cancel in MyHandler removes it.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT; // 常驻通知栏，不可清除

        notification.defaults = Notification.DEFAULT_LIGHTS;
        // Seeds the last reported percent at 0, which the worker's throttle check subtracts from
        // on every chunk.
        download.put(notifyid, Integer.valueOf(0));
        nm.notify(notifyid, notification);
        VdsAgent.onNotify(nm, notifyid, notification);
        downloadAPkList.add(appId);
        // 交给线程池下载
        downFile(url, notifyid, fileName, fileLocalPath, appId);
    }

    /**
     * 根据传进来的url把文件下载到本地路径，下载操作交给线程池中的线程执行
     */
    private void downFile(final String url, final int notifyid, final String fileName, final String fileLocalPath, final String appId) {
        // Everything below runs on a pool thread; UI changes go back only through myHandler
        // messages.
        executorService.execute(new Runnable() { // 通过线程的方法执行
            @Override
            public void run() {
                int precent;
                HttpResponse response = null;
                long lenghtFile = 0; // 文件长度
                double readRatio; // 文件的读取长度和总长度的百分比
                File file = null; // 获取本地的文件名
                FileOutputStream out = null;
                BufferedOutputStream bOut = null;
                BufferedInputStream bin = null;
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet getConn = new HttpGet(url);
                    response = client.execute(getConn); // response 为接收到的HttpResponse

                    HttpEntity httpEntity = response.getEntity();// 从response中取出一个HttpEntity对象
                    // HttpEntity returns -1 when the length is unknown; then the ratio below stays
                    // negative and no progress message is sent.
                    lenghtFile = httpEntity.getContentLength(); // 从httpEntity中获取文件长度
                    InputStream input = httpEntity.getContent(); // 从httpentity中取出文件的输入流

                    if (input != null) {
                        file = new File(fileLocalPath);

                        // 如果文件存在的话 删掉
                        if (file.exists()) {
                            // Removes any earlier copy so the new download starts from an empty
                            // file.
                            file.delete();
                        }
                        // 创建一个新的文件
                        file.createNewFile();

                        // 初始化文件的输出流
                        bin = new BufferedInputStream(input);
                        out = new FileOutputStream(file);
                        bOut = new BufferedOutputStream(out);
                        long readLength = 0; // 下载的本地保存的长度
                        int b; // 这是每次从流中读取的值
                        // Reads at most 1024 bytes per pass; b is the count actually read.
                        byte[] buffer = new byte[1024]; // 每次最多读1024个字节

                        // 循环遍历
                        while ((b = bin.read(buffer)) != -1) {
                            // Checked before writing, so the chunk just read is dropped when
                            // cancelling.
                            if (cancelUpdate) {
                                break;
                            }
                            // buffer为每次写的数组 0为起始偏移 b为写的尺寸
                            bOut.write(buffer, 0, b); // 每次从buffer中写b字节到文件输出流中
                            // 更新进度条
                            readLength += b; // 更新下载的长度
                            // Example: 51,200 of 102,400 bytes gives 0.5, so precent becomes 50.
                            readRatio = (double) readLength / lenghtFile;
                            precent = (int) (readRatio * 100);
                            // Compares against the last stored percent: stored 49 and now 50 gives
                            // 1, so 50 is stored and one message is sent; further chunks still at
                            // 50 send nothing, capping updates near one per percent.
                            if (precent - download.get(notifyid) >= 1) {
                                // 只有到1%整数的时候才更新一次 避免更新太频繁
                                download.put(notifyid, precent);
                                // obtainMessage puts the percent in obj and arg1 carries the id,
                                // but MyHandler shows the value read back from the download map.
                                Message msg = myHandler.obtainMessage(
                                        DOWNLOADING, precent);
                                Bundle data = new Bundle();
                                data.putString("name", fileName);
                                msg.setData(data);
                                msg.arg1 = notifyid;
                                myHandler.sendMessage(msg);

                            }

                        }

                        // 关闭io流
                        bOut.flush();
                        // The finally block repeats these closes quietly, covering the exception
                        // path as well.
                        bOut.close();
                        out.flush();
                        out.close();
                        input.close();
                        bin.close();
                    }
                } catch (Exception e) {
                    // Any network or file error deletes the partial file, reports failure and
                    // returns, skipping the success step.
                    e.printStackTrace();
                    downloadFailedSendMsg(file, fileName, notifyid, appId);
                    return;
                } finally {
                    // Runs on both the normal and the exception path.
                    IOUtil.closeQuietly(bOut);
                    IOUtil.closeQuietly(out);
                    IOUtil.closeQuietly(bin);
                }
                try {
                    if (!cancelUpdate) {
                        // obj carries the File, which MyHandler casts when installing; the bundle
                        // adds appId for the list cleanup.
                        Message msg = myHandler.obtainMessage(DOWNLOADSUCCESS,
                                file);
                        msg.arg1 = notifyid;
                        Bundle data = new Bundle();
                        data.putString("name", fileName);
                        data.putString("appId", appId);
                        msg.setData(data);
                        myHandler.sendMessage(msg);
                    } else {
                        // A cancelled run keeps no partial file and sends no message.
                        file.delete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    downloadFailedSendMsg(file, fileName, notifyid, appId);
                    return;

                }
            }
        });

    }

    /**
     * 下载文件到指定位置，进度和结果通过传入的handler回传
     */
    public void downLCZNFile(final String url, final int notifyid, final File fileLocalPath, final Handler handler) {
        // Unlike downNewFile there is no duplicate-id check; this overwrites any stored percent
        // for the id with 0.
        download.put(notifyid, Integer.valueOf(0));
        executorService.execute(new Runnable() { // 通过线程的方法执行
            @Override
            public void run() {
                HttpResponse response = null;
                long lenghtFile; // 文件长度
                BufferedInputStream bin = null;
                FileOutputStream out = null;
                BufferedOutputStream bOut = null;
                double readRatio; // 文件的读取长度和总长度的百分比
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet getConn = new HttpGet(url);
                    response = client.execute(getConn); // response 为接收到的HttpResponse

                    HttpEntity httpEntity = response.getEntity();// 从response中取出一个HttpEntity对象
                    lenghtFile = httpEntity.getContentLength(); // 从httpEntity中获取文件长度
                    InputStream input = httpEntity.getContent(); // 从httpentity中取出文件的输入流

                    if (input != null) {

                        // 初始化文件的输出流
                        bin = new BufferedInputStream(input);
                        // Opening the stream creates the file or truncates an existing one.
                        out = new FileOutputStream(fileLocalPath);
                        bOut = new BufferedOutputStream(out);
                        long readLength = 0; // 下载的本地保存的长度
                        int b; // 这是每次从流中读取的值
                        int precent;
                        byte[] buffer = new byte[1024]; // 每次最多读1024个字节

                        // 循环遍历
                        while ((b = bin.read(buffer)) != -1) {
                            if (cancelUpdate) {
                                break;
                            }
                            // buffer为每次写的数组 0为起始偏移 b为写的尺寸
                            bOut.write(buffer, 0, b); // 每次从buffer中写b字节到文件输出流中
                            // 更新进度条
                            readLength += b; // 更新下载的长度
                            readRatio = (double) readLength / lenghtFile;
                            precent = (int) (readRatio * 100);
                            Log.v("TTTT", "precent====" + precent + "----download---" + download);
                            // Same one-percent throttle as downFile; the new Message keeps what at
                            // its default 0, so the caller tells progress messages apart by what
                            // 0, with the percent in obj and the id in arg1.
                            if (precent - download.get(notifyid) >= 1) {
                                // 只有到1%整数的时候才更新一次 避免更新太频繁
                                download.put(notifyid, precent);
                                Message message = new Message();
                                message.obj = precent;
                                message.arg1 = notifyid;
                                handler.sendMessage(message);
                            }

                        }

                        // 关闭io流
                        bOut.flush();
                        bOut.close();
                        out.flush();
                        out.close();
                        input.close();
                        bin.close();
                    } else {
                        // With no stream nothing is written and the id is dropped so it can be
                        // reused.
                        download.remove(Integer.valueOf(notifyid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception reaches the caller as an empty message with what 10102 and
                    // skips the success step.
                    handler.sendEmptyMessage(10102);
                    return;
                } finally {
                    IOUtil.closeQuietly(bOut);
                    IOUtil.closeQuietly(out);
                    IOUtil.closeQuietly(bin);
                }
                try {
                    if (!cancelUpdate) {
                        // The message comes from myHandler's pool, but sendMessage on the caller's
                        // handler retargets it, so the caller gets what DOWNLOADSUCCESS, arg1 the
                        // id and a null obj; this path does not remove the id from download.
                        Message msg = myHandler.obtainMessage(DOWNLOADSUCCESS,
                                null);
                        msg.arg1 = notifyid;
                        Bundle data = new Bundle();
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10102);
                    return;

                }
            }

        });

    }

    /**
     * 非正常结束下载
     */
    private void downloadFailedSendMsg(File file, String fileName, int notifyid, String appId) {
        try {
            // Deletes only a file that was actually created; file is still null when the request
            // failed before the stream opened.
            if (file != null && file.exists()) {
                file.delete();
            }
            // obj is the file name plus the failure text, which MyHandler shows as a toast.
            Message msg = myHandler.obtainMessage(DOWNLOADFAILED,
                    fileName + context.getString(R.string.file_download_failed));
            msg.arg1 = notifyid;
            Bundle data = new Bundle();
            data.putString("name", fileName);
            data.putString("appId", appId);
            msg.setData(data);
            myHandler.sendMessage(msg);
        } catch (Exception e) {
            // Errors while reporting are only logged so the worker thread ends normally.
            e.printStackTrace();

        }
    }

    /**
     * Runs on the Looper of the thread that created the helper and turns worker messages into
     * notification, toast and install actions, reading the id from arg1 and the name and appId
     * from the bundle.
     */
    class MyHandler extends Handler {
        private Context context;

        public MyHandler(Context context) {
            this.context = context;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {

                // Progress messages carry no appId, so appId is null there; it is only used in the
                // failure and success cases.
                String appId = msg.getData().getString("appId");
                int notify = msg.arg1;
                String filename = msg.getData().getString("name");
                int what = msg.what;
                if (what != BEGIN) {
                    switch (what) {
                        // Shows the percent stored in the download map rather than msg.obj, so it
                        // can be newer than the value in this message.
                        case DOWNLOADING: {

                            Intent intent = new Intent();
                            VdsAgent.onPendingIntentGetActivityShortBefore(context, msg.arg1, intent, 0);
                            PendingIntent contentIntent = PendingIntent.getActivity(context,
                                    msg.arg1, intent, 0);
                            VdsAgent.onPendingIntentGetActivityShortAfter(context, msg.arg1, intent, 0, contentIntent);
                            // Edits the shared builder, so title and text carry over between
                            // updates.
                            builder.setContentTitle(filename)
                                    .setContentText(
                                            String.valueOf((download.get(notify))) + "%")
                                    .setContentIntent(contentIntent);

                            notification = builder.getNotification();
                            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT; // 常驻通知栏，不可清除

                            notification.defaults = Notification.DEFAULT_LIGHTS;
                            nm.notify(msg.arg1, notification);
                            VdsAgent.onNotify(nm, msg.arg1, notification);
                            break;
                        }

                        // Shows the failure text, drops the id and app id so the same notification
                        // id can start again, and removes the notification.
                        case DOWNLOADFAILED: {
                            Toast toast = Toast.makeText(context, msg.obj.toString(),
                                    Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            download.remove(notify);
                            downloadAPkList.remove(appId);
                            nm.cancel(msg.arg1);
                            break;
                        }

                        // Posts a 100% notification and cancels it right after, so the
                        // notification ends up removed.
                        case DOWNLOADSUCCESS: {
                            // 点击后跳转的intent
                            Intent intent = new Intent();
                            VdsAgent.onPendingIntentGetActivityShortBefore(context, notify, intent, 0);
                            PendingIntent contentIntent = PendingIntent.getActivity(context, notify, intent, 0);
                            VdsAgent.onPendingIntentGetActivityShortAfter(context, notify, intent, 0, contentIntent);

                            builder.setContentTitle(filename + context.getString(R.string.file_download_success))
                                    .setContentText("100%").setContentIntent(contentIntent);
                            notification = builder.getNotification();
                            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT; // 常驻通知栏，不可清除

                            notification.defaults = Notification.DEFAULT_LIGHTS;
                            nm.notify(notify, notification);
                            VdsAgent.onNotify(nm, notify, notification);
                            nm.cancel(notify);
                            download.remove(notify);
                            downloadAPkList.remove(appId);
                            // Only when the app id equals this app's own package name is the
                            // downloaded File from msg.obj passed to AppUtil.instanll.
                            if (appId.equals(context.getPackageName())) {
                                AppUtil.instanll((File) msg.obj, context);
                            }
                            break;

                        }
                        default:
                            break;
                    }
                } else {
                    // BEGIN messages only show their obj text as a toast.
                    Toast toast = Toast.makeText(context, msg.obj.toString(),
                            Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }

        }

    }

}
