package com.ixrelor.imkit.manager;

import android.os.Handler;
import android.os.Message;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.broadcast.NetworkChangeReceiver;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.UnfinishedSessionDao;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.pojo.UnReadSessionPOJO;
import com.ixrelor.imkit.updown.UploadFileTask;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * socket连接管理
 */
public class IMConnectManager extends BaseManager implements OnResponseListener {

    /**
     * Double-checked locking; volatile makes sure other threads see a fully constructed instance.
     */
    private static volatile IMConnectManager instance;

    private ConnectStatus connectStatus;

    /**
     * freshSession time
     */
    public long unreadSessionTime;
    public long firstSessionScore;

    private IMSocketManager socketManager;
    private List<MessageItem> sendFailedMsg = new ArrayList<>();
    public boolean isConnecting = false;
    private IMKeepLiveManager keepLiveManager;
    /**
     * 心跳间隔
     */
    private final int TIME_BEET = 55000;
    private final int TYPE_RECONNECT = -1;
    private final int TYPE_BEET = -2;

    private IMConnectManager(){
        socketManager = IMSocketManager.getInstance();
        keepLiveManager = IMKeepLiveManager.getInstance();
    }

    public static IMConnectManager getInstance(){
        if(null == instance){
            synchronized (IMConnectManager.class) {
                if(instance == null){
                   instance = new IMConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Lazily restores the status persisted under key_connect_status, so a fresh process resumes
     * the last state. Code 0 is used when nothing was saved.
     */
    public ConnectStatus getConnectStatus(){
        if(connectStatus != null)
            return connectStatus;

        connectStatus = ConnectStatus.getConnectStatus(IMUtil.getInstance().getIntVaule("key_connect_status",0));
        return connectStatus;
    }

    /**
     * A null status removes the persisted key, so the next getConnectStatus() reads the default
     * code 0 again.
     */
    public void setConnectStatus(ConnectStatus status){
        connectStatus = status;
        if(connectStatus == null){
            IMUtil.getInstance().removeValue("key_connect_status");
        }else {
            IMUtil.getInstance().saveValue("key_connect_status",ConnectStatus.getConnectCode(status));
        }
    }

    public void setIsConning(boolean b){
        isConnecting = b;
    }

    public boolean isConnecting(){
        return isConnecting;
    }
    /**
     * Connection runs in two phases. Unread sessions are fetched over HTTP first, and onResponse()
     * opens the socket afterwards. isConnecting blocks re-entry until login succeeds, the request
     * fails, or the reconnect timer clears it.
     */
    public void connect(){
        TLog.d("IM connect start").save();
        TLog.d("UID = " + IMUtil.getInstance().getUid()).save();
        if(isConnecting){
            TLog.d("isConnecting ,return").save();
            return;
        }
        isConnecting = true;
        socketManager.endConnect();
        // A negative stored max id is clamped to 0. The range (0, firstSessionScore) is recorded
        // as unfinished before the request and deleted in dealUnreadSession() once handled.
        Long unreadMsdId = Math.max(IMUtil.getInstance().getMaxMsgId().longValue(),0L);
        unreadSessionTime = unreadMsdId;
        firstSessionScore = unreadMsdId;
        UnfinishedSessionDao.getInstance().add(0L,firstSessionScore);
        IMNewApi.getInstance().getUnReadSession(this, 0L, firstSessionScore);
    }

    /**
     * Any previous socket is ended before connecting, so only one connection is open.
     */
    public void socketConnect(){
        setConnectStatus(ConnectStatus.CONNECTING);
        socketManager.endConnect();
        socketManager.connect();
    }

    @Override
    public void doOnStart() {
        TLog.d("IMConnectManager doOnStart").save();
        socketManager.doOnStart();
        keepLiveManager.doOnStart();
        setConnectStatus(ConnectStatus.STARTED);
        connect();
    }

    /**
     * The heartbeat and reconnect timers are cancelled before the state is cleared, so no pending
     * handler message reconnects after a reset.
     */
    @Override
    public void reset() {
        stopBeet();
        getResponse();
        isConnecting = false;
        socketManager.reset();
        keepLiveManager.reset();
        setConnectStatus(null);
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    /**
     * END must be set after reset(), because reset() sets the status to null.
     */
    public void logout(){
        TLog.d("you have been logout").save();
        reset();
        setConnectStatus(ConnectStatus.END);
        MessageCallBack.getInstance().notifyStatusChanged("LoginOut");
    }


    /**
     * END or code 4000 stops without opening the socket. Any other failure still opens the socket,
     * just without fresh session data.
     */
    @Override
    public void onResponse(Object t, String action, boolean is) {
        if(t == null || action == null)
            return;

        BasePOJO basePojo = TTJSONUtil.convertJsonToCommonObj(t.toString(),BasePOJO.class);
        if (connectStatus == ConnectStatus.END || basePojo.getCode() == 4000) {
            isConnecting = false;
            return;
        }
        if(!basePojo.isResultSuccess()){
            isConnecting = false;
            TLog.d("http unreadsession_list getFailed,but socket connect").save();
            socketConnect();
            return;
        }
        if(action.equals("task_url_unreadsession")){
            final UnReadSessionPOJO pojo = TTJSONUtil.convertJsonToCommonObj(t.toString(),UnReadSessionPOJO.class);
            TLog.d("http unreadsession_list getSuccess").save();
            // Both branches keep the same order: save the sessions, then dealUnreadSession(), then
            // socketConnect(). With RxJava, the save runs on an io thread and the rest on the main
            // thread.
            if(IMUtil.getInstance().isRxJavaEnable() ) {
                Observable.just(pojo).map(new Func1<UnReadSessionPOJO, Void>() {
                    @Override
                    public Void call(UnReadSessionPOJO unreadPojo) {
                        TLog.i("use io thread update unreadsession");
                        IMMessageSaveManager.getInstance().updateSessinList(pojo,unreadSessionTime);
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dealUnreadSession(pojo);
                        socketConnect();
                    }
                });
            }else {
                IMMessageSaveManager.getInstance().updateSessinList(pojo,unreadSessionTime);
                dealUnreadSession(pojo);
                socketConnect();
            }
        }else if(action.equals("task_load_friend_list")){
            FriendLoadPOJO pojo = TTJSONUtil.convertJsonToCommonObj(t.toString(),FriendLoadPOJO.class);
            TLog.d("http friend_list getSuccess").save();
            IMMessageSaveManager.getInstance().updateRelationInfo(pojo);
            socketConnect();
        }
    }

    /**
     * When msgId is not positive, only the unfinished marker is removed. key_time_gap stores now
     * minus msgId.
     */
    private void dealUnreadSession(UnReadSessionPOJO pojo){
        IMMessageSaveManager.getInstance().initData();
        UnfinishedSessionDao.getInstance().delete(0L,firstSessionScore);
        if (pojo.getMsgId() > 0) {
            IMUtil.getInstance().saveMaxMsgId(pojo.getMsgId());
            KeyValueDao.getInstance().put("key_time_gap",System.currentTimeMillis() - pojo.getMsgId());

            int sessionSize = pojo.getSessions().size();
            // With 100 or more sessions, loading continues from the last session's score down to
            // 0. With fewer, recorded unfinished ranges are resumed.
            if (sessionSize >= 100) {
                long score = pojo.getSessions().get(sessionSize - 1).getScore();
                IMMessageSaveManager.getInstance().getLeftSession(score,0L);
            } else {
                IMMessageSaveManager.getInstance().getUnfinishedSession();
            }
        }
    }
    public void onConnect() {
        TLog.i("======onConnect=======").save();
        sendLogin();
    }

    /**
     * Every type except LoginIn and LoginOut advances the saved max msg id.
     */
    public void onMessage(String msg){
        TLog.json(msg);
        IMUtil imUtil = IMUtil.getInstance();

        MessageItem item = MessageItem.createMessageItem(msg);

        String type = item.getType();
        if (type.equals("LoginIn")) {//登陆成功
            TLog.i("======LOGIN_SUCCESS=======").save();
            // The heartbeat starts only after login. Queued failed messages are resent once the
            // connection is usable.
            isConnecting = false;
            startBeet();
            setConnectStatus(ConnectStatus.CONNECTED);
            MessageCallBack.getInstance().notifyStatusChanged("LoginIn");
            IMMessageManager.getInstance().resendFailedMsg();
        } else if (type.equals("LoginOut")) {//被登出
            logout();
        } else if (type.equals("Rev")) {//msg发送成功
            imUtil.saveMaxMsgId(item.getMsgId());
            removeMsgFromFailQueue(item);
            item.setSent(1);
            IMMessageSaveManager.getInstance().updateReceiveMsg(item);
        } else if (type.equals("Cmd")) {//收到透传消息
            imUtil.saveMaxMsgId(item.getMsgId());
            IMMessageSaveManager.getInstance().cmd(item);
        } else {
            imUtil.saveMaxMsgId(item.getMsgId());
            if (type.equals("ReSend")) {
                IMMessageSaveManager.getInstance().resend(item);
            } else if(type.equals("Voip")){
                IMMessageSaveManager.getInstance().voip(item);
            }else if(IMUtil.isAppEventUpdate(item)){
                IMMessageSaveManager.getInstance().appEventUpdate(item);
            }else if(IMUtil.isNormalMessage(type)){
                IMMessageSaveManager.getInstance().normalMsg(item);
            }
        }
    }

    /**
     * 发送登陆消息，得到返回后才能通信
     */
    private void sendLogin(){
        // Login uses max msg id + 1 and the current time as clientMsgId. The content carries the
        // token.
        long msgId = IMUtil.getInstance().getMaxMsgId()+1;
        long clientMsgId = System.currentTimeMillis();

        MessageItem item = new MessageItem();
        item.setAppName(IMUtil.getInstance().getAppName());
        item.setUserName(IMUtil.getInstance().getUid());
        item.setContent(IMUtil.getInstance().getToken());
        item.setMsgId(msgId);
        item.setClientMsgId(clientMsgId);
        item.setType("Login");

        MessageInfoEntity infoEntity = item.getInfoEntity();
        infoEntity.setNickName(IMUtil.getInstance().getNickName());
        infoEntity.setUserName(IMUtil.getInstance().getUid());
        item.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        item.setModified(IMUtil.getInstance().getModified());

        send(TTJSONUtil.convertObjToJson(item));
    }
    private void send(String msg){
        TLog.json(msg);
        socketManager.sendText(msg);
    }
    public void sendNewMsg(MessageItem item){
        setupMessageItem(item);
        send(item);
    }
    public void sendFailedMsg(MessageItem item){
        send(item);
    }

    /**
     * After logout nothing is transmitted. The message is stored with sent = 0 and LoginOut is
     * re-notified.
     */
    private void send(MessageItem item){

        ConnectStatus state = getConnectStatus();
        if (state == ConnectStatus.END) {
            TLog.e("you have been logout");
            item.setUserName(IMUtil.getInstance().getUid());
            item.setFromLoginName(IMUtil.getInstance().getUid());
            item.setSent(0);
            IMMessageSaveManager.getInstance().saveSendMessge(item);
            MessageCallBack.getInstance().notifyStatusChanged("LoginOut");
            return;
        }
        // Files not yet sent (actionSend != 1) go through UploadFileTask instead of the socket.
        if (item.getFileName() != null && item.getActionSend() != 1) {
            sendFile(item);
        } else {
            IMMessageSaveManager.getInstance().updateSession(item);
            String msg = TTJSONUtil.convertObjToJson(item);
            // The timeout is armed before the text is sent, so a receipt arriving right after can
            // cancel it.
            waiteForSetSendFail(item);
            send(msg);
        }
    }

    /**
     * Sent states used here: 2 sending, 1 receipt received, 0 failed. clientMsgId and createDate
     * share one timestamp.
     */
    public void setupMessageItem(MessageItem item){
        item.setMsgId(IMUtil.getInstance().getMaxMsgId()+1);//发送消息msgId一律 max+1
        item.setUserName(IMUtil.getInstance().getUid());
        item.setFromLoginName(IMUtil.getInstance().getUid());
        item.setCmd(0);
        item.setSent(2); // 正在发送
        long sendingDate = System.currentTimeMillis();
        item.setClientMsgId(sendingDate);
        item.setCreateDate(sendingDate);
        MessageInfoEntity infoEntity = item.getInfoEntity();
        infoEntity.setNickName(IMUtil.getInstance().getNickName());
        infoEntity.setUserName(IMUtil.getInstance().getUid());
        item.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        item.setModified(IMUtil.getInstance().getModified());
        IMMessageSaveManager.getInstance().saveSendMessge(item);
    }
    private void sendFile(MessageItem item) {
        UploadFileTask task = new UploadFileTask(item);
        task.execute();
    }
    /**
     * Each call restarts a single 10 s timer. If no getResponse() arrives in time, TYPE_RECONNECT
     * fires.
     */
    public void waiteForResponse(){
        handler.removeMessages(TYPE_RECONNECT);
        handler.sendEmptyMessageDelayed(TYPE_RECONNECT,10000L);
    }

    public void getResponse(){
        handler.removeMessages(TYPE_RECONNECT);
    }

    /**
     * Removing first keeps only one heartbeat chain. The first ping goes out at once, then every
     * 55 s.
     */
    public void startBeet(){
        TLog.i("startBeet!!!!!").save();
        handler.removeMessages(TYPE_BEET);
        handler.sendEmptyMessage(TYPE_BEET);
    }

    public void stopBeet(){
        TLog.i("stopBeet!!!!!!").save();
        handler.removeMessages(TYPE_BEET);
    }

    private void waiteForSetSendFail(MessageItem item){
        Message msg = Message.obtain(handler);
        msg.obj = item;
        // Keys fall in 0..59999, so they never clash with the negative TYPE_RECONNECT and
        // TYPE_BEET. For example, clientMsgId 120005 gives key 5. Timestamps 60000 ms apart share
        // a key, and one receipt then cancels both timers.
        msg.what = (int) (item.getClientMsgId() % 60000);
        handler.sendMessageDelayed(msg,10000);
    }

    private void removeMsgFromFailQueue(MessageItem item) {
        int key = (int) (item.getClientMsgId() % 60000);
        handler.removeMessages(key);

        MessageItem sendFailedItem = null;

        // The item is removed after the loop, so the list is not modified while iterating.
        // Matching here uses clientMsgId, while the timeout handler uses contains().
        for (MessageItem im : sendFailedMsg) {
            if (im.getClientMsgId() == item.getClientMsgId()) {
                sendFailedItem = im;
                break;
            }
        }
        if (sendFailedItem != null)
            sendFailedMsg.remove(sendFailedItem);
    }

    /**
     * Returns the live queue; changes made by callers affect resending.
     */
    public List<MessageItem> getSendFailedMsg(){
        return sendFailedMsg;
    }

    public void sendPing(){
        socketManager.sendPing();
    }
    /**
     * Main looper: all timers, heartbeat and failure handling run on the main thread.
     */
    Handler handler = new Handler(IMKitApplication.getContext().getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_RECONNECT://重连
                    if (getConnectStatus() == ConnectStatus.END) {
                        return;
                    }

                    TLog.d("message no rev").save();

                    // While offline, no retry is scheduled here.
                    if(!NetworkChangeReceiver.isNetworkConnected()) {
                        TLog.d("network is not connected").save();
                        return;
                    }
                    // isConnecting is cleared so connect() does not return early.
                    isConnecting = false;
                    getResponse();
                    setConnectStatus(ConnectStatus.CONNECTING);
                    connect();
                    break;
                case TYPE_BEET://心跳
                    // Reschedules before pinging so exactly one heartbeat stays pending.
                    removeMessages(TYPE_BEET);
                    sendEmptyMessageDelayed(TYPE_BEET, TIME_BEET);
                    sendPing();
                    break;
                default://消息超时未收到回执
                    // The first timeout only queues the item for resend on the next login. A
                    // timeout for an already queued item marks it failed (sent = 0) and drops it.
                    MessageItem item = (MessageItem) msg.obj;
                    if (sendFailedMsg.contains(item)) {
                        item.setSent(0);
                        IMMessageSaveManager.getInstance().updateNotReceiveMsg(item);
                        return;
                    }
                    sendFailedMsg.add(item);
                    break;
            }
        }
    };
}
