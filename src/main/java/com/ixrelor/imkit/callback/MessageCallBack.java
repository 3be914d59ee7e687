/*
 * Main-thread dispatcher for IM events. Each notify method can be called from any thread: it packs
 * the event into a Message for this Handler and, when RxJava is enabled in IMUtil, also sends a
 * typed event on IMBus. handleMessage then runs on the main looper. It first forwards status and
 * message events to the configured message service, then fans each event out to the listeners
 * registered in IMMessageManager. One shared instance is created lazily from the application's
 * main looper.
 */
package com.ixrelor.imkit.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;

/**
 * <p>
 * 该类使用了Android的基本通讯方式——Handler
 */

@SuppressWarnings("unused")
public class MessageCallBack extends Handler {

    private static MessageCallBack instance;

    /**
     * Refreshed from IMMessageManager in each handleMessage, so listeners added or removed between
     * events take effect on the next one.
     */
    private List<OnIMMessageListener> listenerList = null;
    /**
     * Values of Message.what; the status-carrying kinds put the status in arg1, and the
     * upload-progress kind also puts the progress in arg2.
     */
    private static final int CALLBACK_STATUS = 0;
    private static final int CALLBACK_MESSAGE = 1;
    private static final int CALLBACK_SECTION = 2;
    private static final int CALLBACK_MSG_STATUS = 3;
    private static final int CALLBACK_FILE_UPLOAD_PROGRESS = 4;
    private static final int MSEEAGE_NOTIFY_SESSION = 5;

    /**
     * 实例化Handler必须要传一个参数
     */
    public MessageCallBack(Looper mainLooper) {
        super(mainLooper);
    }

    /**
     * Synchronized so that concurrent first calls from background threads create only one
     * instance.
     */
    public static synchronized MessageCallBack getInstance() {
        if (instance == null) {
            instance = new MessageCallBack(IMKitApplication.getContext().getMainLooper());
        }
        return instance;
    }

    /**
     * 必须要重写Handler的handleMessage方法,否则回调无法实现
     * 每一个case相当于一个监听者,当其监听到某一个操作时,会调用对应的方法,也可执行其它操作
     */
    @Override
    public void handleMessage(Message msg) {
        Class messageService = IMUtil.getInstance().getMessageService();

        // The service is started for every message kind, but only status and message events get an
        // action and the "IMMessage" extra.
        if (messageService != null) {
            Intent service = new Intent(IMKitApplication.getContext(), messageService);
            if (msg.what == CALLBACK_STATUS) {
                service.putExtra("IMMessage", (String) msg.obj);
                service.setAction("com.ixrelor.imkit.service.action_on_status_changed");
            } else if (msg.what == CALLBACK_MESSAGE) {
                MessageItem messageItem = (MessageItem) msg.obj;
                service.putExtra("IMMessage", (Parcelable) messageItem);
                service.setAction("com.ixrelor.imkit.service.action_on_message");
            }

            IMKitApplication.getContext().startService(service);
        }

        listenerList = IMMessageManager.getInstance().getOnIMMessageListener();
        // With no listeners the switch is skipped, so MSEEAGE_NOTIFY_SESSION has no effect in that
        // case.
        if (listenerList == null || listenerList.size() <= 0) {
            return;
        }
        switch (msg.what) {
            case CALLBACK_STATUS:
                for (OnIMMessageListener listener : listenerList) {
                    listener.onStatusChanged((String) msg.obj);
                }
                break;
            case CALLBACK_MESSAGE:
                for (OnIMMessageListener listener : listenerList) {
                    listener.onMessage((MessageItem) msg.obj);
                }
                break;
            case CALLBACK_SECTION:
                for (OnIMMessageListener listener : listenerList) {
                    listener.onSession((List<SessionItem>) msg.obj);
                }
                break;
            case CALLBACK_MSG_STATUS:
                for (OnIMMessageListener listener : listenerList) {
                    int status = msg.arg1;
                    listener.onMessageCallBack((MessageItem) msg.obj, status);
                }
                break;
            case CALLBACK_FILE_UPLOAD_PROGRESS:
                // Progress from arg2 is written onto the item before listeners see it, then
                // reported through the same onMessageCallBack as a status change.
                for (OnIMMessageListener listener : listenerList) {
                    int status = msg.arg1;
                    int progress = msg.arg2;
                    MessageItem messageItem = (MessageItem) msg.obj;
                    messageItem.setUploadProgress(progress);
                    listener.onMessageCallBack(messageItem, status);
                }
                break;
            case MSEEAGE_NOTIFY_SESSION:
                // notifySession posts a fresh CALLBACK_SECTION message, so listeners receive the
                // session list on a later pass of the looper.
                notifySession();
                break;
            default:
                break;
        }
    }

    /**
     * 用于向主线程发送消息
     */
    public void notifyStatusChanged(String status) {
        Message msg = Message.obtain();
        msg.what = CALLBACK_STATUS;
        msg.obj = status;
        // The handler message is sent before the RxJava check, so Handler listeners are notified
        // whatever the RxJava setting.
        this.sendMessage(msg);

        if (!IMUtil.getInstance().isRxJavaEnable()) {
            return;
        }

        // Only "LoginIn", "LoginOut" and "Logining" map to bus codes 200, 201 and 202; any other
        // status reaches the handler only.
        if (status.equals("LoginIn")) {
            IMBus.getInstance().send(3, 200, null);
        } else if (status.equals("LoginOut")) {
            IMBus.getInstance().send(3, 201, null);
        } else if (status.equals("Logining")) {
            IMBus.getInstance().send(3, 202, null);
        }
    }

    public void notifySessionListUpdate() {
        // With RxJava enabled, a debounced bus event replaces the immediate query; without it, the
        // session list is read and dispatched right away.
        if (IMUtil.getInstance().isRxJavaEnable()) {
            IMBus.getInstance().debounceSend(4, 301, null);
        } else {
            notifySession();
        }
    }

    public void notifySession() {
        // The list is read from SessionDao on the calling thread, and the same list object goes to
        // both the handler and the bus.
        List<SessionItem> sectionList = SessionDao.getInstance().getList();

        Message msg = Message.obtain();
        msg.what = CALLBACK_SECTION;
        msg.obj = sectionList;
        this.sendMessage(msg);

        if (!IMUtil.getInstance().isRxJavaEnable()) {
            return;
        }

        IMBus.getInstance().send(2, 100, sectionList);
    }

    public void notifyMessageReceived(MessageItem messageItem) {
        Message msg = Message.obtain();
        msg.what = CALLBACK_MESSAGE;
        msg.obj = messageItem;
        this.sendMessage(msg);

        if (!IMUtil.getInstance().isRxJavaEnable()) {
            return;
        }

        IMBus.getInstance().send(1, 11, messageItem);
    }

    public void notifyMessageStatus(MessageItem messageItem, int status) {
        Message msg = Message.obtain();
        msg.what = CALLBACK_MSG_STATUS;
        msg.obj = messageItem;
        msg.arg1 = status;
        this.sendMessage(msg);

        if (!IMUtil.getInstance().isRxJavaEnable()) {
            return;
        }

        // Maps status to a bus code: 1 depends on getSent (1 gives 0, 0 gives -1, other values
        // send nothing); 2 to 5 give 23, 25, 26 and 27; -3 gives -5; 10 or 11 give -10. Unlisted
        // statuses only reach the handler.
        switch (status) {
            case 1:
                if (messageItem.getSent() == 1) {//论坛成功, 咨询没拿收到ack确认的状态为0.
                    IMBus.getInstance().send(1, 0, messageItem);
                } else if (messageItem.getSent() == 0) {//论坛发送失败
                    IMBus.getInstance().send(1, -1, messageItem);
                }
                break;

            case 2:
                IMBus.getInstance().send(1, 23, messageItem);
                break;

            case 3:
                IMBus.getInstance().send(1, 25, messageItem);
                break;

            case 4:
                IMBus.getInstance().send(1, 26, messageItem);
                break;

            case 5:
                IMBus.getInstance().send(1, 27, messageItem);
                break;

            case -3:
                IMBus.getInstance().send(1, -5, messageItem);
                break;

            case 10:
            case 11:
                IMBus.getInstance().send(1, -10, messageItem);
                break;
        }
    }
}
