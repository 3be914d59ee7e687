/*
 * Uploads one message's local file on a background thread. On success it rewrites the message
 * content with the server's file details and hands the message to IMMessageManager for sending.
 * The request body is a little-endian length-prefixed JSON description of the upload, built by
 * getFileDetail and getWrappedBuffer, followed by the raw file bytes. Progress is published per
 * chunk to IMMessageStatusManager, and onPostExecute parses the response body as AttachDetail. The
 * item's action-send field tracks the flow: 2 from construction, 1 once the upload succeeds and
 * sending starts, 0 on any failure, with the item saved on failure.
 */
package com.ixrelor.imkit.updown;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.entity.AttachDetail;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.manager.IMMessageStatusManager;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;


import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UploadFileTask extends AsyncTask<Object, Integer, String> {

    /**
     * Shared between threads: the worker reads its file name and fields, while progress and
     * content are written to it on the main thread.
     */
    private MessageItem item;
    /**
     * Assigned in doInBackground before getFileDetail reads its name, so getFileDetail must not
     * run earlier.
     */
    private File file;

    public UploadFileTask(MessageItem item) {
        this.item = item;
        // Action-send is set to 2 as soon as the task is built, before execute; onPostExecute
        // later moves it to 1 or 0.
        item.setActionSend(2);
    }

    @Override
    protected String doInBackground(Object... params) {
        // 创建一个File对象
        file = new File(item.getFileName());
        // 判断文件存不存在,不存在返回错误
        if (!file.exists()) {
            // Toast 需要在主线程显示
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(IMKitApplication.getContext(), "文件不存在", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            });
        } else {
            // Declared outside the try so the finally block can close whatever was opened,
            // whichever step failed.
            HttpURLConnection conn = null;
            OutputStream outStream = null;
            FileInputStream fis = null;
            InputStream in = null;
            try {
                String result = null;
                // 确定上传路径
                String path = IMUtil.getInstance().getUploadPath();
                // 创建URL对象,用于连接网络路径
                URL url = new URL(path);
                // 创建连接对象
                // The scheme is picked by URL prefix; only https connections get DO_NOT_VERIFY.
                if (url.toString().startsWith("https")) {
                    HttpsURLConnection connHttps = (HttpsURLConnection) url.openConnection();
                    connHttps.setHostnameVerifier(DO_NOT_VERIFY);
                    conn = connHttps;
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                // 设置连接请求方式
                conn.setRequestMethod("POST");
                // 添加请求头
                conn.setRequestProperty("accept", "application/json;charset=UTF-8");
                conn.setRequestProperty("content-type", "application/json;charset=UTF-8");
                // 设置可输出
                conn.setDoOutput(true);
                // 获取输出流
                outStream = conn.getOutputStream();
                // 首先输出配置文件
                outStream.write(getWrappedBuffer(getFileDetail().toString()));
                // 其次读取文件中的字节流传送至服务器
                fis = new FileInputStream(file);
                // available() is taken once as the total size for progress. For an empty file the
                // loop never runs, so no progress is published.
                int available = fis.available();
                int length = -1;
                int endBytes = 0;
                byte[] buffer = new byte[1024 * 8];
                while ((length = fis.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                    // Progress example: with available 20000 and 8192-byte chunks, endBytes goes
                    // 8192, 16384, 20000, and the published values are 40, 81 and 100 after
                    // truncation.
                    endBytes += length;
                    // The sleep can throw InterruptedException, which the generic catch turns into
                    // a null result.
                    Thread.sleep(1);
                    // 显示进度条
                    publishProgress((int) ((float) endBytes / available * 100));
                }
                // Closing the output stream completes the request body before the response code is
                // read; the second close of these streams in the finally block is absorbed by
                // closeQuietly.
                fis.close();
                outStream.flush();
                outStream.close();
                // 读取返回内容
                // On status 400 or above, the error stream is read so the server's body still
                // reaches onPostExecute.
                if (conn.getResponseCode() >= 400) {
                    in = conn.getErrorStream();
                } else {
                    in = conn.getInputStream();
                }
                Scanner sc = new Scanner(in, "UTF-8");
                // The \A delimiter makes the whole response one token, so next() returns the full
                // body. An empty body throws NoSuchElementException, and a null error stream fails
                // in the Scanner constructor; both are caught below as null.
                result = sc.useDelimiter("\\A").next();
                Log.i("result", result + "");
                in.close();
                // An error response body is returned too, so onPostExecute relies on
                // AttachDetail.isResultSuccess rather than on the status code.
                return result;
            } catch (MalformedURLException e) {
                return null;
            } catch (IOException e) {
                return null;
            } catch (java.lang.Exception e) {
                // Every failure path, runtime exceptions included, collapses to null, which
                // onPostExecute treats as an upload failure.
                return null;
            } finally {
                closeQuietly(fis);
                closeQuietly(outStream);
                closeQuietly(in);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Reached only when the file does not exist; the null result sends onPostExecute down the
        // branch that resets sent and action-send to 0.
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the single percentage passed to publishProgress; the item carries it to
        // listeners.
        item.setUploadProgress(values[0]);
        IMMessageStatusManager.getInstance().notifyFileUploadProgress(item);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A literal "null" body is treated the same as no response.
        if (result != null && !result.equals("null")) {

            // Parsing may yield null, which lands in the failure branch below without a log line.
            AttachDetail attachDetailResult = TTJSONUtil.convertJsonToCommonObj(result, AttachDetail.class);
            if (attachDetailResult != null && attachDetailResult.isResultSuccess()) {
                // 如果是音频内容需要处理Content数据
                if (item.getType().equals("Audio")) {
                    AttachMsgContent attachMsgContent = new AttachMsgContent();
                    attachMsgContent.setFileUrl(attachDetailResult.getFileUrl());
                    // Audio content is rebuilt from scratch from the server URL and the length
                    // kept in the item's time text, which must be an integer string or parseInt
                    // throws.
                    attachMsgContent.setAudioLength(Integer.parseInt(item.getTimeText()));
                    item.setContent(attachMsgContent.toString());
                } else if (item.getType().equals("Image")) {
                    // 如果是图片内容需要处理Content数据
                    AttachMsgContent attachMsgContent = TTJSONUtil.convertJsonToCommonObj(item.getContent(), AttachMsgContent.class);
                    attachMsgContent.setFileUrl(attachDetailResult.getFileUrl());
                    attachMsgContent.setFileSize(attachDetailResult.getFileSize());
                    attachMsgContent.setThumbnail(attachDetailResult.getThumbnail());
                    item.setContent(attachMsgContent.toString());
                } else if (item.getType().equals("File")) {
                    // File content is rebuilt with the name, size and URL reported by the server
                    // rather than the local file name.
                    AttachMsgContent attachMsgContent = new AttachMsgContent();
                    attachMsgContent.setFileName(attachDetailResult.getFileName());
                    attachMsgContent.setFileSize(attachDetailResult.getFileSize());
                    attachMsgContent.setFileUrl(attachDetailResult.getFileUrl());
                    item.setContent(attachMsgContent.toString());
                }
                // 1、修改状态为发送中，2、开始发送消息
                item.setActionSend(1);
                IMMessageStatusManager.getInstance().notifyFileUpLoadSuccess(item);
                IMMessageManager.getInstance().sendMsg(item);
            } else {
                if (attachDetailResult != null) {
                    Log.e("UploadFileTask", attachDetailResult.getMessage());
                }
                // A rejected upload resets action-send and saves; unlike the no-response branch,
                // it leaves the sent field as it was.
                item.setActionSend(0);
                item.save();
                IMMessageStatusManager.getInstance().notifyFileUpLoadFailed(item);
            }
        } else {
            item.setSent(0);
            item.setActionSend(0);
            item.save();
            IMMessageStatusManager.getInstance().notifyFileUpLoadFailed(item);
        }
    }

    /**
     * Describes the upload to the server: the file's bare name, fixed status 1 and offset 0, the
     * current user's token, user id and app name, plus the item's forever flag and recipient.
     */
    private AttachDetail getFileDetail() {
        AttachDetail attachDetail = new AttachDetail();
        attachDetail.setFileName(file.getName());
        attachDetail.setFileStatus(1);
        attachDetail.setSrcOffset(0);
        attachDetail.setUserToken(IMUtil.getInstance().getToken());
        attachDetail.setUserName(IMUtil.getInstance().getUid());
        attachDetail.setAppName(IMUtil.getInstance().getAppName());
        attachDetail.setForever(item.isForever());
        attachDetail.setTo(item.getToLoginName());
        return attachDetail;
    }

    /**
     * Close failures are swallowed so that one failed close in the finally block neither stops the
     * others nor replaces the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 获取数据的buffer 生成方式为:4字节长度(低位在前)，然后拼接字符串的字节
     */
    public static byte[] getWrappedBuffer(String data) {
        // getBytes uses the platform default charset, so the prefix counts encoded bytes, not
        // characters.
        byte[] fileDetailBuffer = data.getBytes();
        int length = fileDetailBuffer.length;
        byte[] result = new byte[length + 4];
        // Example: a 300-byte string gives a prefix of 44, 1, 0, 0, since 300 is 0x012C and the
        // low byte comes first.
        result[0] = (byte) (length & 0xFF);
        result[1] = (byte) (length >>> 8 & 0xFF);
        result[2] = (byte) (length >>> 16 & 0xFF);
        result[3] = (byte) (length >>> 24 & 0xFF);
        System.arraycopy(fileDetailBuffer, 0, result, 4, length);
        return result;
    }

    /**
     * 使用平台默认方式校验HTTPS主机名
     */
    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is looked up on each call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier change also applies to these uploads.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
}
