/*
 * Base for form-POST requests: sendRequest runs the subclass execute on a new thread and hands its
 * result to every Observer added through addCallBack. post is the shared HTTP step. It turns a 401
 * into UnauthorizedException and any other status of 400 or more into IOException. mBaseUrl must
 * be set before sendRequest, since the shown subclasses post to it.
 */
package com.syralio.app.net.https;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

/**
 * 旧版接口请求：在子线程以表单 POST 到 baseUrl，结果交给 addCallBack 注册的监听
 * (RequestListener 或 RequestListener2)。
 */
public abstract class Request extends Observable {
    /**
     * Connect and read timeouts in milliseconds.
     */
    private static final int TIMEOUT = 15000;
    protected String mBaseUrl;

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void addCallBack(Observer callBack) {
        addObserver(callBack);
    }

    /** 按子类的参数顺序传入参数，异步发送 */
    public void sendRequest(final Object... args) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Observers are notified on this background thread, not on the main thread.
                Object result = execute(args);
                // Without setChanged, Observable's notifyObservers delivers nothing.
                setChanged();
                notifyObservers(result);
            }
        }).start();
    }

    /** 在子线程执行请求，返回交给监听的结果 */
    protected abstract Object execute(Object... args);

    /**
     * 表单 POST，返回响应内容；HTTP 401 抛出 {@link UnauthorizedException}
     */
    protected static String post(String url, String formBody) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // A null body sends an empty form.
            out.write((formBody == null ? "" : formBody).getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Checked before any body is read, so callers can tell a 401 from other failures by
            // its exception type.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new UnauthorizedException();
            }
            // For codes of 400 or more the error stream is read fully, and the throw below then
            // discards it.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            return bytes.toString("UTF-8");
        } finally {
            // Runs on every path, including the throws above.
            conn.disconnect();
        }
    }

    /** 服务端返回 401 */
    public static class UnauthorizedException extends IOException {
        public UnauthorizedException() {
            super("401 Unauthorized");
        }
    }
}
