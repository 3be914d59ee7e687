/*
 * Serves as the base for an app-supplied service that receives IM events as Intents.
 * onStartCommand reads the action and the "IMMessage" extra and dispatches to the abstract
 * onMessage, onNotifyClick and onStatusChanged hooks. For the notify action it runs an overridable
 * pipeline before handing off to IMMessageNotifyManager: sendNotice decides whether to notify,
 * getNotifyContent builds the text and isNewNotify picks the notification id. By default every
 * message is notified and the id -1 is reused.
 */
package com.ixrelor.imkit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageNotifyManager;

public abstract class IMMessageService extends Service {

    /**
     * All four actions share this prefix, so the Intent sender must use these constants exactly
     * for dispatch to match.
     */
    private static final String ACTION_PREFIX = "com.ixrelor.imkit.service.";

    public static final String ACTION_ON_MESSAGE = ACTION_PREFIX + "action_on_message";
    public static final String ACTION_ON_NOTIFY_CLICK = ACTION_PREFIX + "action_on_notify_click";
    public static final String ACTION_ON_STATUS_CHANGED = ACTION_PREFIX + "action_on_status_changed";
    public static final String ACTION_ON_NOTIFY = ACTION_PREFIX + "action_on_notify";

    public IMMessageService() {
    }

    /**
     * 收到了IM消息
     */
    public abstract void onMessage(MessageItem message);

    public abstract void onNotifyClick(MessageItem message);

    /**
     * 连接状态有所改变
     *
     * @param status the online status
     */
    public abstract void onStatusChanged(String status);

    /**
     * Default allows every notification; an override returning false skips both content building
     * and display.
     */
    public boolean sendNotice(MessageItem item) {
        return true;
    }

    /**
     * 通知内容封装
     *
     * @return
     */
    public String getNotifyContent(MessageItem item) {
        // Assumes a non-null item and info entity, since both are dereferenced without checks.
        MessageInfoEntity entity = item.getInfoEntity();
        String sessionContent;
        // A non-empty alert text wins outright and is used without any nickname prefix.
        if (entity.getAlertContent() != null && !entity.getAlertContent().isEmpty()) {//系统消息的推送内容
            sessionContent = entity.getAlertContent();
        } else {
            sessionContent = SessionDao.getSessionContent(item);
            // The sender's nickname is prefixed only when SessionDao.isGroupAndRoomMsg returns
            // false for the sender, e.g. nickname "Ann" and content "hi" give "Ann:hi".
            if (entity.getNickName() != null && !SessionDao.isGroupAndRoomMsg(item.getFromLoginName())) {
                sessionContent = entity.getNickName() + ":" + sessionContent;
            }
        }
        return sessionContent;
    }

    /**
     * 通知id是否新建
     * true：新建，false：不新建
     *
     * @param item
     * @return
     */
    public boolean isNewNotify(MessageItem item) {
        // Default false makes every notification go to IMMessageNotifyManager with id -1 instead
        // of a freshly computed one.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // A null intent, which Android can deliver when it restarts a service, is ignored and only
        // the superclass result is returned.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_ON_MESSAGE.equals(action)) {
                MessageItem message = intent.getParcelableExtra("IMMessage");
                onMessage(message);
            } else if (ACTION_ON_NOTIFY_CLICK.equals(action)) {
                MessageItem message = intent.getParcelableExtra("IMMessage");
                onNotifyClick(message);
            } else if (ACTION_ON_STATUS_CHANGED.equals(action)) {
                // The status arrives as a String under the same "IMMessage" key that carries
                // parcelable messages for the other actions.
                String status = intent.getStringExtra("IMMessage");
                onStatusChanged(status);
            } else if (ACTION_ON_NOTIFY.equals(action)) {//该事件在发通知之前处理，某些情况下可能不需要发送通知
                MessageItem message = intent.getParcelableExtra("IMMessage");
                if (sendNotice(message)) {
                    String content = getNotifyContent(message);
                    // A null content skips the notification; an empty string still shows one.
                    if (content != null) {
                        if (isNewNotify(message)) {
                            // The long time is truncated to its low 32 bits and 0 to 99 is added,
                            // so ids vary per call but can be negative; e.g. a low-32-bit value of
                            // 1000 gives an id from 1000 to 1099.
                            int notid = (int) System.currentTimeMillis() + (int) (Math.random() * 100);
                            IMMessageNotifyManager.getInstance().showMessageNotify(content, notid, message);
                        } else {
                            IMMessageNotifyManager.getInstance().showMessageNotify(content, -1, message);
                        }
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
