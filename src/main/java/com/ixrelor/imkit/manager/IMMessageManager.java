/*
 * Acts as the app-facing IM facade: a lazily created singleton that takes the save, connect,
 * status and notify manager singletons once at construction and passes most calls on to them.
 * Login and logout send a request through IMNewApi and act only when the parsed reply reports
 * success. A successful login stores the user and token, starts MainService with "action_connect"
 * and refreshes the session list. Outgoing messages go into the connect manager's failed-message
 * cache while it is connecting or the network is down. Otherwise that cache is flushed on a
 * background thread before the new message is sent. initialize must run with the Application
 * before the LitePal-backed managers are used.
 */
package com.ixrelor.imkit.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.application.AppStartListener;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.broadcast.NetworkChangeReceiver;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.pojo.LoginResultPOJO;
import com.ixrelor.imkit.service.MainService;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class IMMessageManager extends BaseManager {
    private List<OnIMMessageListener> listenerList = null;
    /**
     * Declared volatile so the unlocked first check in getInstance cannot see a partly built
     * object.
     */
    private volatile static IMMessageManager instance = null;
    private IMMessageSaveManager saveManager;
    private IMConnectManager connectManager;
    private IMMessageStatusManager messageStatusManager;
    private IMMessageNotifyManager notifyManager;

    /**
     * The sibling managers are fetched once here; after reset() nulls the static instance, the
     * next getInstance builds a new facade and fetches them again.
     */
    private IMMessageManager() {
        listenerList = new ArrayList<>();
        saveManager = IMMessageSaveManager.getInstance();
        connectManager = IMConnectManager.getInstance();
        messageStatusManager = IMMessageStatusManager.getInstance();
        notifyManager = IMMessageNotifyManager.getInstance();
    }

    public static IMMessageManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageManager.class) {
                if (instance == null) {
                    instance = new IMMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and independent of the singleton, so it can run before getInstance; it sets up
     * LitePal, the foreground/background tracker and TLog with tag "imkit".
     */
    public static void initialize(Application application) {
        LitePal.initialize(application);
        // 判断App在前台还是后台的工具
        application.registerActivityLifecycleCallbacks(new AppStartListener());
        TLog.init(true, "imkit");
    }

    public void doOnStart() {
        saveManager.doOnStart();
        connectManager.doOnStart();
        messageStatusManager.doOnStart();
    }

    /**
     * The static reference is cleared first, so any later getInstance gets a new object, while
     * this object still resets the three sub-managers it holds.
     */
    public void reset() {
        instance = null;
        saveManager.reset();
        connectManager.reset();
        messageStatusManager.reset();
    }

    public void login(final String userName, String password) {

        ConnectStatus status = connectManager.getConnectStatus();
        // A null status passes this check, so a login request is sent; when already connected or
        // connecting, no request goes out and only the session list is refreshed.
        if (status != ConnectStatus.CONNECTED && status != ConnectStatus.CONNECTING) {
            OnResponseListener onResponseListener = new OnResponseListener() {
                @Override
                public void onResponse(Object object, String error, boolean success) {
                    // The outcome depends only on the parsed JSON's result flag, not on the
                    // success argument; on failure nothing is stored and no callback fires.
                    LoginResultPOJO pojo = TTJSONUtil.convertJsonToCommonObj(object.toString(), LoginResultPOJO.class);
                    if (pojo.isResultSuccess()) {
                        // The user and token are saved before startIM, which returns early unless
                        // a "key_uid" value is already stored.
                        IMUtil.getInstance().saveUser(userName, pojo.getUserToken());
                        startIM(IMKitApplication.getContext());
                        // 通知调用方更新会话列表
                        MessageCallBack.getInstance().notifySession();
                    }
                }

                @Override
                public boolean isDisable() {
                    return false;
                }
            };

            // Arguments are positional: the listener, user name, app name, device UUID, device
            // name, OS, OS version, app version and finally password.
            IMNewApi.getInstance().login(onResponseListener,
                    userName,
                    IMUtil.getInstance().getAppName(),
                    IMKitApplication.getDeviceUUID(),
                    IMKitApplication.getDeviceName(),
                    IMKitApplication.getOS(),
                    IMKitApplication.getOsVersion(),
                    IMKitApplication.getAppVersion(),
                    password);
            TLog.d("login!!!!");
        } else {
            // 正在连接或者已经连接
            TLog.d("IM connect status is " + status.toString() + ",not login");
            // 通知调用方更新会话列表
            MessageCallBack.getInstance().notifySession();
        }
    }

    public void logout() {
        ConnectStatus status = connectManager.getConnectStatus();
        // With no known status nothing happens; with END the session list is only refreshed, since
        // there is no session to close.
        if (status == null) {
            return;
        }
        if (status == ConnectStatus.END) {
            //通知调用方更新会话列表
            MessageCallBack.getInstance().notifySession();
            return;
        }

        OnResponseListener onResponseListener = new OnResponseListener() {
            @Override
            public void onResponse(Object object, String error, boolean success) {
                BasePOJO pojo = TTJSONUtil.convertJsonToCommonObj(object.toString(), BasePOJO.class);
                if (pojo.isResultSuccess()) {
                    // Stored user data is cleared first, then endIM resets the connection state,
                    // then listeners refresh the session list.
                    IMUtil.getInstance().logout();
                    endIM();
                    //通知调用方更新会话列表
                    MessageCallBack.getInstance().notifySession();
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        };
        IMNewApi.getInstance().loginOut(onResponseListener);
        TLog.d("logout!!!!");
    }


    /**
     * 启动IM
     */
    public void startIM(Context context) {
        // Starting needs a stored uid; without it the call logs an error and no service is
        // started.
        if (IMUtil.getInstance().getStringValue("key_uid") == null) {
            TLog.e("you must set IM uid first");
            return;
        }

        TLog.i("======START_IM=======").save(true);
        // Utility state and connection state are both reset before the service is started, so the
        // connect action begins from a fresh state.
        IMUtil.getInstance().resert();
        connectManager.reset();

        // 启动MainService进行连接
        Intent intent = new Intent(context, MainService.class);
        intent.setAction("action_connect");
        context.startService(intent);
    }

    public void endIM() {
        TLog.i("======END_IM=======").save();
        connectManager.reset();
    }

    /**
     * Keeps at most one listener per concrete class: registering a second instance of the same
     * class replaces the first, while different classes, including different anonymous classes,
     * coexist.
     */
    public void setOnIMMessageListener(OnIMMessageListener listener) {
        if (listenerList == null || listener == null) return;
        String name = listener.getClass().getName();
        for (int i = 0; i < listenerList.size(); i++) {
            if (listenerList.get(i).getClass().getName().equals(name)) {
                listenerList.remove(i);
                break;
            }
        }
        listenerList.add(listener);
    }

    public void removeOnIMMessageListener(OnIMMessageListener listener) {
        if (listenerList == null || listener == null) return;
        // Removal uses equals, so a listener already replaced by another instance of its class is
        // not found and the call does nothing.
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    /**
     * Returns the live list, so changes the caller makes also change the registry.
     */
    public List<OnIMMessageListener> getOnIMMessageListener() {
        return listenerList;
    }

    /******************************发送消息***************************************/
    public void sendMsg(final MessageItem msg) {
        // 首先判断当前是否正在重连。先考虑可能网络切换，后考虑IM重连
        if (connectManager.isConnecting() || NetworkChangeReceiver.isNetworkConnected() == false) {
            TLog.d("im is connecting, msg will be send delay");
            // 如果正在重连或者网络切断，则将消息再次加入缓存，监听到IM连接或者网络连接之后，再次发送
            connectManager.setupMessageItem(msg);
            connectManager.getSendFailedMsg().add(msg);
            return;
        }

        // The resend runs on its own thread, so this call returns and sends the new message
        // without waiting for the queued ones.
        resendFailedMsg();
        // IM连接正常，需要将最新消息先发给服务器再说
        connectManager.sendNewMsg(msg);
    }

    public void sendMsg(final List<MessageItem> msgList) {

        // Each message goes through the single-message sendMsg, so each one is checked for
        // connection state separately; the sleep comes after every message, so five messages take
        // about 500 ms of pauses.
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (MessageItem msg : msgList) {
                    sendMsg(msg);
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged and the loop goes on with the next message.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 重发消息
     */
    public void resendMsg(final MessageItem msg) {
        // 重新发送前先删除已存储的消息
        msg.delete();
        // Unlike sendMsg, this skips the connection check and the failed cache and sends straight
        // away.
        connectManager.sendNewMsg(msg);
    }

    /**
     * 发送失败的缓存
     */
    public synchronized void resendFailedMsg() {
        final List<MessageItem> items = connectManager.getSendFailedMsg();
        // An empty or missing cache starts no thread.
        if (items == null || items.size() == 0) {
            return;
        }
        TLog.d("=============resendFailedMsg===============").save();
        // The thread iterates over this copy, and the copied items leave the live cache here, so a
        // later call does not pick them up again.
        List<MessageItem> resendMsg = new ArrayList<>();
        resendMsg.addAll(items);
        items.removeAll(resendMsg);

        new Thread() {
            @Override
            public void run() {
                super.run();
                for (MessageItem msg : resendMsg) {
                    // Each message has left the cache before it is sent.
                    connectManager.sendFailedMsg(msg);
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 针对发送成功或失败的消息存储到历史消息数据库
     */
    private void saveHistoryMessage(MessageItem item) {
        saveManager.saveHistoryMessage(item);
    }

    /**
     * 持久化存储消息到数据库
     */
    public void saveHistoryMessage(List<MessageItem> list) {
        // Saves from the last element to the first; for [a, b, c] the order is c, b, a.
        for (int i = list.size() - 1; i >= 0; i--) {
            MessageItem item = list.get(i);
            saveHistoryMessage(item);
        }
    }

    /**
     * 修改消息数据库中数据，并将会话列表的未读数置0
     */
    public void readMessageAndUpdateSession(String userName) {
        saveManager.readMessageAndUpdateSession(userName);
    }

    /**
     * 修改消息数据库中数据，将标签用户的自定义进行清除
     */
    public void readTagAndUpdateSession(String userName) {
        saveManager.readTagAndUpdateSession(userName);
    }


    /**
     * 修改消息数据库中数据，并将会话列表的未读数置0
     */
    public void readSessionList(List<String> loginNameList) {
        saveManager.readSessionList(loginNameList);
    }

    /**
     * 移除@我
     */
    public void removeAtMe(String opposite) {
        // A SessionItem carrying only the opposite name is enough for the save manager to find the
        // session.
        SessionItem item = new SessionItem();
        item.setOppositeName(opposite);
        saveManager.removeAtMe(item);
    }


    /**
     * 会话列表，进入会话列表时调用
     */
    public List<SessionItem> getSession() {
        // Reads straight from SessionDao rather than going through the save manager.
        return SessionDao.getInstance().getList();
    }


    /**
     * 当前连接的状态
     *
     * @return ConnectStatus {@link ConnectStatus}
     */
    public ConnectStatus getConnectStatus() {
        return connectManager.getConnectStatus();
    }


    /**
     * 开启消息通知
     */
    public void startNotify() {
        notifyManager.startNotify();
    }

    /**
     * 取消消息通知
     */
    public void cancelNotify() {
        notifyManager.cancelNotify();
    }

}
