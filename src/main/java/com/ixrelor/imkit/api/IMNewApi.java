/*
 * Central HTTP transport for the IM feature classes. DiscussionGroupApi, FriendApi, GroupApi and
 * this class's own wrappers each fill an MTHttpParameters and pass it, with a task name and a
 * path, to request. request resolves the base URL from IMUtil, merges the shared identity fields
 * with the caller's fields into one form body and enqueues it on a single shared OkHttpClient.
 * Every outcome, including failures that happen before any network call, goes through deliver,
 * which posts to a main-looper Handler, so a listener is never called inline from request.
 */
package com.ixrelor.imkit.api;

import android.os.Handler;
import android.os.Looper;

import com.ixrelor.imkit.entity.ArticlesEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * IM 的 HTTP 接口。每个请求以表单 POST 到 IMUtil.getIMHTTPIP() + "/api/" + 路径，自动带上
 * appName、userName（当前 uid）和 token；列表与对象参数为 JSON 文本。
 * 返回的 JSON 文本与接口标识在主线程交给 OnResponseListener；网络失败时给出
 * {"code":-1,"message":...}，isSuccess 为 false。
 */
public class IMNewApi {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread can see a
     * partly built instance.
     */
    private static volatile IMNewApi instance;

    /**
     * One client for all calls, so they share OkHttp's connection pool and the 15 s connect and 30
     * s read timeouts.
     */
    private OkHttpClient mClient;
    /**
     * Bound to the main looper, so deliver runs listeners on the UI thread even though OkHttp
     * calls back on its own threads.
     */
    private Handler mHandler;

    private IMNewApi() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static IMNewApi getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the outer check from each building one.
        if (instance == null) {
            synchronized (IMNewApi.class) {
                if (instance == null) {
                    instance = new IMNewApi();
                }
            }
        }
        return instance;
    }

    //<editor-fold desc="登录">
    public void login(OnResponseListener l, String userName, String appName, String deviceUUID,
                      String deviceName, String os, String osVersion, String appVersion, String password) {
        // The login name goes out as loginName; request also adds userName from IMUtil's current
        // uid, and if that uid is null the field is simply left out.
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("loginName", userName);
        p.setParameter("appName", appName);
        p.setParameter("deviceUUID", deviceUUID);
        p.setParameter("deviceName", deviceName);
        p.setParameter("os", os);
        p.setParameter("osVersion", osVersion);
        p.setParameter("appVersion", appVersion);
        p.setParameter("password", password);
        request(l, "task_login", "login", p);
    }

    public void loginOut(OnResponseListener l) {
        // Sends only the common appName, userName and token fields.
        request(l, "task_login_out", "logout", new MTHttpParameters());
    }
    //</editor-fold>

    //<editor-fold desc="会话">
    public void getUnReadSession(OnResponseListener l, long minScore, long maxScore) {
        MTHttpParameters p = new MTHttpParameters();
        // Both bounds are sent as decimal text; the server decides how they limit the range.
        p.setParameter("minScore", minScore);
        p.setParameter("maxScore", maxScore);
        request(l, "task_url_unreadsession", "session/unread", p);
    }

    /**
     * 会话已读；msgs 为 {msgId, from} 列表时同时发已读回执
     */
    public void readSession(OnResponseListener l, String sessionName, List msgs) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        // With msgs null no msgs field is sent, so the session is only marked read and no receipts
        // go out.
        if (msgs != null) {
            p.setParameter("msgs", TTJSONUtil.convertObjToJson(msgs));
        }
        request(l, "task_read_session", "session/read", p);
    }

    public void readSessionList(OnResponseListener l, List<String> sessionNames) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionNames", TTJSONUtil.convertObjToJson(sessionNames));
        request(l, "task_read_session_list", "session/readList", p);
    }

    public void readSessionTag(OnResponseListener l, String tag) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("tag", tag);
        request(l, "task_read_session_tag", "session/readTag", p);
    }

    public void deleteOneSession(OnResponseListener l, String sessionName) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        request(l, "task_delete_session", "session/remove", p);
    }

    public void updateSessionStick(OnResponseListener l, String sessionName, String stick) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        p.setParameter("stick", stick);
        request(l, "task_update_session_stick", "session/stick", p);
    }
    //</editor-fold>

    //<editor-fold desc="消息">

    /**
     * msgId 不大于 endMsgId 的 count 条历史消息（从新到旧）；endMsgId 为 -1 时从最新一条起
     */
    public void getHistoryMessage(OnResponseListener l, String uid, String oppositeName, int count, long endMsgId) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("oppositeName", oppositeName);
        p.setParameter("count", count);
        // -1 goes out as the text "-1", which the method comment describes as starting from the
        // newest message.
        p.setParameter("endMsgId", endMsgId);
        request(l, "task_historymessage", "message/history", p);
    }

    /**
     * msgId 不小于 startMsgId 的至多 count 条较新的消息
     */
    public void getLastHistoryMessage(OnResponseListener l, String uid, String oppositeName, int count, long startMsgId) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("oppositeName", oppositeName);
        p.setParameter("count", count);
        p.setParameter("startMsgId", startMsgId);
        request(l, "task_last_historymessage", "message/latest", p);
    }

    public void getSessionImageList(OnResponseListener l, String sessionName, String uid, long msgTimestamp) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        // The timestamp argument is sent under the key msgId.
        p.setParameter("msgId", msgTimestamp);
        request(l, "task_session_image_list", "message/images", p);
    }

    /**
     * 撤回/替换一条消息，content 为替换后的文字
     */
    public void resendMessage(OnResponseListener l, MessageItem item, String content) {
        MTHttpParameters p = new MTHttpParameters();
        // Both server and client message ids are sent, along with sender and receiver, so the
        // server can find the message to replace.
        p.setParameter("msgId", item.getMsgId());
        p.setParameter("clientMsgId", item.getClientMsgId());
        p.setParameter("from", item.getFromLoginName());
        p.setParameter("to", item.getToLoginName());
        p.setParameter("content", content);
        request(l, "task_resend_message", "message/resend", p);
    }

    public void addBookMark(OnResponseListener l, long msgId, String oppositeName) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("msgId", msgId);
        p.setParameter("oppositeName", oppositeName);
        request(l, "task_add_book_mark", "message/mark", p);
    }

    public void deleteBookMark(OnResponseListener l, long msgId, String oppositeName) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("msgId", msgId);
        p.setParameter("oppositeName", oppositeName);
        request(l, "task_delete_book_mark", "message/unmark", p);
    }

    /**
     * 给多个会话发送图文消息
     */
    public void sendNewsMsg(OnResponseListener l, List<String> receivers, ArticlesEntity entity) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("receivers", TTJSONUtil.convertObjToJson(receivers));
        // The receivers and the article go as two separate JSON strings in one request.
        p.setParameter("content", TTJSONUtil.convertObjToJson(entity));
        request(l, "task_send_news", "message/news", p);
    }
    //</editor-fold>

    /**
     * 个人、群或聊天室的资料（GroupInfoPOJO）
     */
    public void getInfo(OnResponseListener l, String userName) {
        MTHttpParameters p = new MTHttpParameters();
        // The name is sent under sessionName because users, groups and chat rooms are all
        // addressed by session name.
        p.setParameter("sessionName", userName);
        request(l, "task_url_get_group_info", "info", p);
    }

    //<editor-fold desc="请求">
    void request(final OnResponseListener l, final String method, String path, MTHttpParameters params) {
        String url;
        try {
            // Building the URL is guarded so that an IMUtil failure reaches the listener as an
            // error response instead of crashing the caller.
            url = IMUtil.getInstance().getIMHTTPIP() + "/api/" + path;
        } catch (NullPointerException e) {
            deliver(l, method, error(e.getMessage()), false);
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        // Common fields are added first and the caller's fields after; FormBody appends rather
        // than replaces, so a caller key equal to a common one would send both.
        IMUtil imUtil = IMUtil.getInstance();
        addField(body, "appName", imUtil.getStringValue("key_app_name"));
        addField(body, "userName", imUtil.getUid());
        addField(body, "token", imUtil.getToken());
        for (String key : params.getKeySet()) {
            addField(body, key, params.getParameter(key));
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            deliver(l, method, error(e.getMessage()), false);
            return;
        }
        TLog.d("IM http " + method + " " + url);
        // enqueue returns at once, and the callbacks below run on OkHttp's worker threads, which
        // is why they hand results to deliver.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TLog.e("IM http " + method + " failed: " + e);
                deliver(l, method, error(e.getMessage()), false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The body is read fully into memory; a missing body is treated as an empty
                    // string and therefore ends up as an error below.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // The response is closed on this path too, so a failed read does not leave the
                    // connection held.
                    response.close();
                    TLog.e("IM http " + method + " failed: " + e);
                    deliver(l, method, error(e.getMessage()), false);
                    return;
                }
                // isSuccessful is true only for status 200 to 299; the result is read before
                // closing, and the status code is still readable after close.
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok || text.isEmpty()) {
                    // For a 500 reply this gives {"code":-1,"message":"http 500"}; a 200 with an
                    // empty body gives "http 200" and ok false.
                    deliver(l, method, error("http " + response.code()), false);
                } else {
                    // The raw text is passed on unparsed, so a 2xx reply that carries an
                    // application error code still arrives with ok true.
                    deliver(l, method, text, true);
                }
            }
        });
    }

    /**
     * Null values are skipped, not sent as empty fields; everything else goes through
     * String.valueOf, e.g. Long 42 becomes "42" and true becomes "true".
     */
    private static void addField(FormBody.Builder body, String key, Object value) {
        if (value != null) {
            body.add(key, String.valueOf(value));
        }
    }

    /**
     * Builds the same error JSON for every failure path, with code -1 and the given message;
     * HashMap does not fix the order of the two keys.
     */
    private static String error(String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", -1);
        map.put("message", message);
        return TTJSONUtil.convertObjToJson(map);
    }

    private void deliver(final OnResponseListener l, final String method, final String text, final boolean ok) {
        // Without a listener the result is dropped and nothing is posted.
        if (l == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // isDisable is checked when the posted task runs, not when it is posted, so a
                // listener disabled in between is not called.
                if (!l.isDisable()) {
                    l.onResponse(text, method, ok);
                }
            }
        });
    }
    //</editor-fold>
}
