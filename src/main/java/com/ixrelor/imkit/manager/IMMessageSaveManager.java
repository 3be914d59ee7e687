/*
 * Keeps the local message, session, relation and group-info stores in step with received, sent,
 * history and command messages, then fires list-update callbacks and, while the app is in the
 * background, system notifications. A received message goes through normalMsg, which saves it and
 * may park it in mSessionTaskMap while a group-info request runs; onResponse stores the returned
 * info and then releases the parked message to dealMessageNotify. Session paging is done by the
 * inner SessionLoader, which records each requested score range as unfinished, fetches it, and
 * moves minScore forward while pages come back full. When a range completes, getUnfinishedSession
 * resumes any other recorded range.
 */
package com.ixrelor.imkit.manager;

import com.alibaba.fastjson.TypeReference;
import com.ixrelor.imkit.api.FriendApi;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.CmdType;
import com.ixrelor.imkit.consts.IMConst;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.MessageDao;
import com.ixrelor.imkit.db.dao.RelationDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.db.dao.UnfinishedSessionDao;
import com.ixrelor.imkit.entity.CmdEntity;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.Session;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.entity.UnfinishedSession;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.pojo.UnReadSessionPOJO;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IMMessageSaveManager extends BaseManager implements
        OnResponseListener {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object; reset
     * sets it back to null so the next getInstance builds a fresh manager.
     */
    private static volatile IMMessageSaveManager instance = null;

    private MessageDao messageDao = null;

    private SessionDao sessionDao = null;

    private RelationDao relationDao = null;

    private GroupInfoDao groupInfoDao = null;

    /**
     * Messages waiting for a group-info reply, keyed by session name; a later message for the same
     * name replaces the earlier one. New entries are only added while the map holds 10 or fewer,
     * so it tops out at 11.
     */
    private HashMap<String, MessageItem> mSessionTaskMap = new HashMap<>();


    /**
     * 获取单例
     *
     * @return instance
     */
    public static IMMessageSaveManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from building two instances.
        if (instance == null) {
            synchronized (IMMessageSaveManager.class) {
                if (instance == null) {
                    instance = new IMMessageSaveManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private IMMessageSaveManager() {
        messageDao = MessageDao.getInstance();
        sessionDao = SessionDao.getInstance();
        relationDao = RelationDao.getInstance();
        groupInfoDao = GroupInfoDao.getInstance();
    }

    @Override
    public void doOnStart() {
        messageDao.doOnStart();
        sessionDao.doOnStart();
        relationDao.doOnStart();
        groupInfoDao.doOnStart();
    }

    @Override
    public void reset() {
        // The instance is cleared first, but this object keeps its DAO fields, so the DAO resets
        // below still run on the old references.
        instance = null;

        messageDao.reset();
        sessionDao.reset();
        relationDao.reset();
        groupInfoDao.reset();
    }

    public void initData() {
        // The own-uid request below is answered in onResponse, where saveGroupInfo stores the
        // user's own modified value and nickname because the returned user name equals the uid.
        messageDao.setAllSendingMsgFailed();
        getGroupInfo(IMUtil.getInstance().getUid());
    }

    public void normalMsg(MessageItem item) {
        // 更新消息状态
        item.setSent(1);

        // The item is set up before listeners see it and before it is saved, so both get the
        // prepared item.
        messageDao.setupMessageItem(item);//设置消息数据
        MessageCallBack.getInstance().notifyMessageReceived(item);
        // A message that is already stored is not saved again, but listeners are still notified
        // and the session is still updated.
        if (!messageDao.exist(item)) {
            messageDao.saveMessage(item);
        }

        sessionDao.updateSession(item);

        String sessionName ;

        // A cmd of 1 takes the sender's name as the session name; any other value takes the
        // receiver's.
        if (item.getCmd() == 1) {
            sessionName = item.getFromLoginName();
        } else {
            sessionName = item.getToLoginName();
        }

        // Goes straight to the list update and notification for system or app sessions, when more
        // than 10 messages are parked, or when the stored group info is at least as new as the
        // message. For example, stored modified 5 and message modified 5 makes checkGroupInfo
        // false. In every other case the message is parked and notified only after the group-info
        // reply.
        if (sessionName.contains(IMConst.SYS)
                || sessionName.contains(IMConst.APP)
                || mSessionTaskMap.size() > 10
                || !checkGroupInfo(item,sessionName)) {
            MessageCallBack.getInstance().notifySessionListUpdate();
            dealMessageNotify(item);
            return;
        }

        mSessionTaskMap.put(sessionName, item);
        getGroupInfo(sessionName);
    }

    /**
     * Passes this manager as the listener, so the reply reaches onResponse below.
     */
    public void getGroupInfo(final String userName) {
        IMNewApi.getInstance().getInfo(this,userName);
    }

    public void getGroupInfo(final OnResponseListener l, String userName) {
        // The wrapper runs this manager's own handling first, so the info is stored before the
        // caller's listener (skipped when null) sees the same response.
        IMNewApi.getInstance().getInfo(new OnResponseListener() {
            @Override
            public void onResponse(Object resp, String url, boolean isSuccess) {
                IMMessageSaveManager.this.onResponse(resp,url,isSuccess);
                if (l != null) {
                    l.onResponse(resp,url,isSuccess);
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        },userName);
    }

    /**
     * True means the group info must be fetched: nothing is stored, or the message's modified
     * value is strictly greater than the stored one.
     */
    private boolean checkGroupInfo(MessageItem item,String sessionName){
        GroupInfo groupInfo = groupInfoDao.getGroupInfo(sessionName);
        if(groupInfo == null) {
            return true;
        }else{
            return item.getModified() > groupInfo.getModified();
        }
    }

    @Override
    public void onResponse(Object resp, String url, boolean isSuccess) {
        // A null response returns here, before updateGroupInfo, so any parked messages stay in
        // mSessionTaskMap.
        if (resp == null) {
            return;
        }
        //群信息
        if (url.equals("task_url_get_group_info")) {
            GroupInfoPOJO groupInfo = TTJSONUtil.convertJsonToCommonObj(resp.toString(), GroupInfoPOJO.class);
            // The info is saved before the parked message is released for notification.
            saveGroupInfo(groupInfo);
            updateGroupInfo(groupInfo);
        }
        //获取好友列表
        else if (url.equals("task_load_friend_list")) {
            // This reply answers the RElATION command in cmd, which asks for friends changed since
            // the stored modify value.
            FriendLoadPOJO friendLoadPOJO = TTJSONUtil.convertJsonToCommonObj(resp.toString(), FriendLoadPOJO.class);
            updateRelationInfo(friendLoadPOJO);
        }
    }

    public void saveGroupInfo(GroupInfoPOJO groupInfoPOJO) {
        // Returns when there is no data; in that case neither the group-info store nor the session
        // list is touched.
        if (groupInfoPOJO == null || groupInfoPOJO.getData() == null) {
            return;
        }

        GroupInfo groupInfo = groupInfoPOJO.getData();

        TLog.d("TASK_URL_GET_GROUP_INFO,user name =  " + groupInfo.getUserName()).save();
        // Only the current user's own entry updates the stored modified value and nickname.
        if (groupInfo.getUserName().equals(IMUtil.getInstance().getUid())) {
            IMUtil.getInstance().saveModified(groupInfo.getModified());
            IMUtil.getInstance().saveNickName(groupInfo.getNickName());
        }

        groupInfoDao.put(groupInfo);
        sessionDao.updateGroupInfo(groupInfo);

        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    private void updateGroupInfo(GroupInfoPOJO groupInfoPOJO) {
        // On a failed or missing reply, every parked message is notified and the map is emptied,
        // so a failed request cannot leave messages waiting.
        if (groupInfoPOJO == null || !groupInfoPOJO.isResultSuccess()) {
            for (Map.Entry<String, MessageItem> item : mSessionTaskMap.entrySet()) {
                dealMessageNotify(item.getValue());
            }
            mSessionTaskMap.clear();
            return;
        }

        GroupInfo groupInfo = groupInfoPOJO.getData();

        // On success only the entry whose name matches the returned user name is released; other
        // parked messages keep waiting for their own replies.
        MessageItem item= mSessionTaskMap.get(groupInfo.getUserName());
        if (item != null) {
            dealMessageNotify(item);
            mSessionTaskMap.remove(groupInfo.getUserName());
        }
    }

    private void dealMessageNotify(MessageItem item) {
        // Notifications are only raised while the app is in the background, and only for items
        // that checkIsNotify accepts.
        if (IMUtil.isAppOnForeground()) {
            return;
        }

        if (IMMessageNotifyManager.checkIsNotify(item)) {
            IMMessageNotifyManager.getInstance().sendNotice(item);
        }
    }

    public void updateSessinList(UnReadSessionPOJO unReadSession, long maxScore) {
        if (unReadSession != null && unReadSession.isResultSuccess()) {
            List<Session> updataSession = unReadSession.getSessions();
            TLog.i("updataSession.size() =" + updataSession.size());

            // Server sessions and removals are applied and message tags set before listeners are
            // told, so the session list reads updated data.
            sessionDao.updateSessionFromNet(updataSession,unReadSession.getRemovesessions());
            messageDao.setSessionTag(updataSession);

            MessageCallBack.getInstance().notifySession();

            offlineMsgNotify(maxScore, updataSession);
        }
    }

    private void offlineMsgNotify(long maxScore, List<Session> updataSession) {
        if (IMUtil.isAppOnForeground()) {
            return;
        }

        // Collects sessions with unread messages, leaving out system and app sessions.
        List<Session> countMoreForOne = new ArrayList<>();

        for (int i = 0; i < updataSession.size(); i++) {
            Session s = updataSession.get(i);
            String userName = s.getSessionName();

            if (s.getCount() > 0 && !userName.contains(IMConst.SYS) && !userName.contains(IMConst.APP)) {
                countMoreForOne.add(s);
            }
        }

        // Zero or one such session: the bound min(size, 1) means at most one last message is set
        // up and notified on its own.
        if (countMoreForOne.size() <= 1) {
            for (int i = 0; i < Math.min(countMoreForOne.size(),1); i++) {

                MessageItem item = countMoreForOne.get(i).getLastMsg();
                if (item != null) {
                    messageDao.setupMessageItem(item);
                    dealMessageNotify(item);
                }
            }
        } else {
            // With several sessions, one summary notification replaces per-message ones. A message
            // counts only if its id is above maxScore and checkIsNotify accepts it. For example,
            // three unread sessions of which two qualify give unReadMsgCount 2, which is formatted
            // into the im_contact_you string.
            int unReadMsgCount = 0;
            for (int i = 0; i < countMoreForOne.size(); i++) {
                Session session = countMoreForOne.get(i);
                MessageItem item = session.getLastMsg();
                if (item == null) {
                    continue;
                }

                messageDao.setupMessageItem(item);
                if (item.getMsgId() > maxScore
                        && session.getCount() > 0
                        && IMMessageNotifyManager.checkIsNotify(item)) {
                    unReadMsgCount++;
                }
            }

            if (unReadMsgCount > 0) {
                String notificationContent = String.format(IMKitApplication.getContext()
                        .getString(com.ixrelor.imkit.R.string.im_contact_you), String.valueOf(unReadMsgCount));
                // A placeholder item carries the summary text; the -1 passed with it goes to
                // showMessageNotify.
                MessageItem item = new MessageItem();
                item.setFromLoginName("imkit");
                item.setContent(notificationContent);
                item.setType("Text");
                IMMessageNotifyManager.getInstance().showMessageNotify(notificationContent, -1, item);
            }


        }
    }

    /**
     * The loader records the range as unfinished before requesting it, so the range can be resumed
     * later if the load does not finish.
     */
    public void getLeftSession(long start, long stop) {
        TLog.d("getLeftSession").save();
        new SessionLoader(start, stop).startLoad();
    }

    public void getUnfinishedSession() {
        TLog.d("getUnfinishedSession");
        // Only the first recorded range is loaded. When that loader finishes, it calls back here,
        // so recorded ranges are worked through one at a time until none remain.
        List<UnfinishedSession> list = UnfinishedSessionDao.getInstance().getUnfinishedSession();
        if (list != null && list.size() > 0) {
            TLog.d("have unfinishedSession and size = " + list.size()).save();
            UnfinishedSession session = list.get(0);
            new SessionLoader(session.getMinScore(), session.getMaxScore()).startLoad();
        } else {
            TLog.d("CODE_SESSION_LOAD_END");
            if (IMUtil.getInstance().isRxJavaEnable()) {
                // With no range left, bus event 2/102 marks the end of session loading, paired
                // with the 2/101 sent by startLoad.
                IMBus.getInstance().send(2, 102, null);
            }
        }
    }

    public void updateRelationInfo(FriendLoadPOJO json) {
        if (json == null || !json.isResultSuccess()) {
            return;
        }

        // The modify marker is stored first; the RElATION command later reads it to ask only for
        // newer friend changes.
        KeyValueDao.getInstance().put("key_friend_modify",json.getModify());
        relationDao.updateRelation(json);
        groupInfoDao.updateRelation(json);
    }

    public void removeAtMe(SessionItem s) {
        // Clears the at-me flag locally, then refreshes the list.
        sessionDao.removeAtMe(s);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void readMessageAndUpdateSession(SessionItem item) {
        readMessageAndUpdateSession(item.getOppositeName());
    }

    public void readMessageAndUpdateSession(String userName) {
        // The session is marked read locally and listeners refreshed before the server call. The
        // null listener means the server result is not handled here.
        sessionDao.readSession(userName);
        MessageCallBack.getInstance().notifySession();
        IMNewApi.getInstance().readSession(null,userName,null);
    }

    public void readTagAndUpdateSession(String tag) {
        // Same local-then-server order as reading a single session, applied to every session under
        // the tag.
        sessionDao.readTag(tag);

        MessageCallBack.getInstance().notifySession();

        IMNewApi.getInstance().readSessionTag(null,tag);
    }

    public void readSessionList(List<String> userNames) {
        // Each name is marked read locally, then the whole list is sent to the server in one
        // request.
        for (String un : userNames) {
            sessionDao.readSession(un);
        }

        MessageCallBack.getInstance().notifySession();
        IMNewApi.getInstance().readSessionList(null,userNames);
    }

    public void saveSendMessge(MessageItem item) {
        messageDao.setupMessageItem(item);
        // Saves without the existence check that normalMsg does, then updates the session so the
        // sent message shows in the list.
        messageDao.saveMessage(item);
        sessionDao.updateSession(item);

        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void updateSession(MessageItem item) {
        sessionDao.updateSession(item);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void saveHistoryMessage(MessageItem item) {
        // A message already stored only has its read state updated; nothing else is applied.
        if (messageDao.exist(item)) {
            messageDao.updateMessageIsRead(item);
            return;
        }

        // History messages are stored as already sent.
        item.setSent(1);
        item.setActionSend(1);

        messageDao.setupMessageItem(item);

        // ReSend, Voip and app-event updates change existing stored data through their own DAO
        // calls instead of being saved as new rows.
        if (item.getType().equals("ReSend")) {
            messageDao.resend(item);
        } else if (item.getType().equals("Voip")) {
            messageDao.voip(item);
        } else if (IMUtil.isAppEventUpdate(item)) {
            messageDao.appEventUpdate(item);
        } else {
            item.setAtMe(item.isAtMe());

            String sessionName;
            if (item.getCmd() == 1) {
                sessionName = item.getFromLoginName();
            } else {
                sessionName = item.getToLoginName();
            }

            // The tag comes from the session when it has one, otherwise from the stored group
            // info; if neither has one, the item keeps its own tag.
            SessionItem session = sessionDao.exist(sessionName);
            // 部分群消息无法从session中获取tag,从groupInfo获取
            if (session != null && session.getTag() != null) {
                item.setTag(session.getTag());
            } else {
                GroupInfo groupInfo = groupInfoDao.getGroupInfo(sessionName);
                if (groupInfo != null && groupInfo.getTag() != null) {
                    item.setTag(groupInfo.getTag());
                }
            }

            messageDao.setupMessageItem(item);
            messageDao.saveMessage(item);
        }
    }

    public void updateReceiveMsg(MessageItem item) {
        // Cmd is set to 0 before the receipt is written to both stores, then status listeners are
        // told the send succeeded.
        item.setCmd(0);
        messageDao.updateReceipt(item);
        sessionDao.updateReceipt(item);
        IMMessageStatusManager.getInstance().notifyMsgSendSuccess(item);
    }

    public void updateNotReceiveMsg(MessageItem item) {
        // A failed receipt updates only the message store, not the session, before reporting the
        // failure.
        item.setCmd(0);
        messageDao.updateReceipt(item);
        IMMessageStatusManager.getInstance().notifyMsgSendFailed(item);
    }

    public void resend(MessageItem item) {
        // The stored message is changed first, then status listeners, the session row and the list
        // are updated, and finally a background notification may be raised.
        messageDao.resend(item);
        IMMessageStatusManager.getInstance().notifyResend(item);
        sessionDao.updateSession(item);
        MessageCallBack.getInstance().notifySessionListUpdate();

        dealMessageNotify(item);
    }

    public void voip(MessageItem item) {
        // Unlike resend, voip raises no system notification; it reports the item as received and
        // refreshes the session list.
        messageDao.voip(item);
        MessageCallBack.getInstance().notifyMessageReceived(item);
        sessionDao.updateSession(item);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public List<MessageItem> searchALLMessage(String messageGroupItemName, MessageDao.Order order) {
        // Both search overloads pass straight to the message DAO.
        return messageDao.searchMessage(messageGroupItemName,order);
    }

    public List<MessageItem> searchALLMessage(String sessionName, String searchText) {
        return messageDao.searchMessage(sessionName,searchText);
    }

    public SessionItem getSessionItem(String sessionName) {
        // Returns whatever the session DAO finds for the name; callers elsewhere in this class
        // check the result for null.
        return sessionDao.exist(sessionName);
    }

    public void appEventUpdate(MessageItem item) {
        messageDao.appEventUpdate(item);
        IMMessageStatusManager.getInstance().notifyAppEventUpdate(item);
        sessionDao.updateSession(item);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void delSession(String sessionName) {
        // The session row and its stored history are both removed before the list is refreshed.
        sessionDao.delSession(sessionName);
        messageDao.delHistoryMsg(sessionName);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void cmd(MessageItem messageItem) {
        // The command content is a JSON object of string values; its "name" entry chooses the
        // CmdType, and an unknown name ends processing.
        HashMap<String, String> params = TTJSONUtil.convertJsonToObj(messageItem.getContent(), new TypeReference<HashMap<String, String>>() {
        });

        String name = params.get("name");
        CmdType cmdType = CmdType.getCMD(name);

        if (cmdType == null) {
            return;
        }

        String from = messageItem.getFromLoginName();
        String to = messageItem.getToLoginName();

        switch (cmdType) {
            case OPEN:
                // Marks read the other party's session: the receiver when the sender is the
                // current user, otherwise the sender.
                sessionDao.readSession(from.equals(IMUtil.getInstance().getUid()) ? to : from);
                MessageCallBack.getInstance().notifySessionListUpdate();
                break;
            case REMOVE:
                messageDao.delHistoryMsg(messageItem.getToLoginName());
                sessionDao.delSession(messageItem.getToLoginName());
                MessageCallBack.getInstance().notifySessionListUpdate();
                break;
            case READ:
                // READ parses the content again as a CmdEntity and passes its data to the message
                // DAO.
                CmdEntity r = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), CmdEntity.class);
                messageDao.readMessage(r.getData());
                IMMessageStatusManager.getInstance().notifyMsgRead(messageItem);
                break;
            case MARK:
                String marksId_str = params.get("data");
                // A missing "data" entry becomes 0, and a mark id of 0 changes nothing and sends
                // no status event.
                long markId = marksId_str != null ? Long.parseLong(marksId_str) : 0;
                if (markId != 0) {
                    messageDao.setMark(markId, 1);
                    IMMessageStatusManager.getInstance().notifyMsgMarked(messageItem);
                }
                break;
            case CANCEL_MARK:
                String markCancelId_str = params.get("data");
                long markCancelId = markCancelId_str != null ? Long.parseLong(markCancelId_str) : 0;
                if (markCancelId != 0) {
                    messageDao.setMark(markCancelId, 0);
                    IMMessageStatusManager.getInstance().notifyMsgCancelMark(messageItem);
                }
                break;
            case Modified:
                // Missing or empty stick, extension and muteNotifucation values leave those fields
                // unchanged, while modified, nickname, score and tag are always copied from the
                // message. The same mute value becomes the group's receive mode.
                String stick = params.get("stick");
                String extention = params.get("extension");
                String muteNotification = params.get("muteNotifucation");

                SessionItem session = sessionDao.exist(to);
                // Session listeners are told only when a matching session exists; the group-info
                // update below is independent of it.
                if (session != null) {
                    if (stick != null && !stick.isEmpty()) {
                        session.setStick(Integer.valueOf(stick));
                    }

                    if (extention != null && !extention.isEmpty()) {
                        session.setExtension(extention);
                    }

                    if (muteNotification != null && !muteNotification.isEmpty()) {
                        session.setMuteNotification(Integer.valueOf(muteNotification));
                    }

                    session.setModified(messageItem.getModified());
                    session.setNickName(messageItem.getNickName());
                    session.setScore(messageItem.getMsgId());
                    session.setTag(messageItem.getTag());
                    session.save();

                    MessageCallBack.getInstance().notifySession();
                }

                GroupInfo groupInfo = groupInfoDao.getGroupInfo(to);
                if (groupInfo != null) {
                    if (stick != null && !stick.isEmpty()) {
                        groupInfo.setStick(Integer.valueOf(stick));
                    }

                    if (extention != null && !extention.isEmpty()) {
                        groupInfo.setExtension(extention);
                    }

                    if (muteNotification != null && !muteNotification.isEmpty()) {
                        groupInfo.setReceiveMode(Integer.valueOf(muteNotification));
                    }

                    groupInfo.setTag(messageItem.getTag());
                    groupInfo.setNickName(messageItem.getNickName());

                    groupInfo.save();
                }
                break;
            case RElATION:
                // Requests friends changed since the stored modify value; the reply is handled in
                // onResponse under "task_load_friend_list".
                Long modify = KeyValueDao.getInstance().findLong("key_friend_modify");
                FriendApi.getInstance().LoadFriendList(this,modify);
                break;
            case MultiOpen:
                // A tag on the info entity marks every session under that tag read; without one,
                // "data" holds a JSON list of session names to read one by one.
                String tag = messageItem.getInfoEntity().getTag();
                if (tag != null) {
                    sessionDao.readTag(tag);
                } else {
                    String data = params.get("data");
                    List<String> userNames = TTJSONUtil.convertJsonToObj(data, new TypeReference<List<String>>() {
                    });

                    for (String s : userNames) {
                        sessionDao.readSession(s);
                    }
                }
                MessageCallBack.getInstance().notifySessionListUpdate();
                break;
        }
    }


    @Override
    public boolean isDisable() {
        // Returning false keeps this manager active as a response listener.
        return false;
    }

    /**
     * Loads one score range of sessions page by page. Each request's range is recorded as
     * unfinished, and the record is deleted only after a successful reply, so a failed or
     * interrupted load stays recorded for getUnfinishedSession.
     */
    class SessionLoader implements OnResponseListener{

        /**
         * Lower bound of the range still to load; getMoreSession moves it up after each full page.
         * maxScore stays fixed.
         */
        private long minScore = 0l;

        private long maxScore = 0l;

        public SessionLoader(long minScore, long maxScore){
            this.minScore = minScore;
            this.maxScore = maxScore;
        }

        public void startLoad() {
            TLog.d("=======session load start======== " + minScore + " " + maxScore).save();
            UnfinishedSessionDao.getInstance().add(minScore,maxScore);

            IMNewApi.getInstance().getUnReadSession(this,minScore,maxScore);

            if (IMUtil.getInstance().isRxJavaEnable()) {
                // Bus event 2/101 marks the start of loading; continuation pages in continueLoad
                // send no such event.
                IMBus.getInstance().send(2, 101, null);
            }
        }

        private void continueLoad() {
            TLog.d("=======continueLoad======== " + minScore + " " + maxScore).save();
            UnfinishedSessionDao.getInstance().add(minScore,maxScore);
            IMNewApi.getInstance().getUnReadSession(this,minScore,maxScore);
        }

        @Override
        public void onResponse(Object resp, String url, boolean isSuccess) {
            if (resp != null && url.equals("task_url_unreadsession")) {
                final UnReadSessionPOJO unReadSession = TTJSONUtil.convertJsonToCommonObj(resp.toString(), UnReadSessionPOJO.class);
                // Replies for other URLs, and unsuccessful ones, are ignored, and the recorded
                // range is left in place.
                if (unReadSession != null && unReadSession.isResultSuccess()) {
                    // The finished range is deleted before getMoreSession may record the next one.
                    UnfinishedSessionDao.getInstance().delete(minScore, maxScore);

                    if (IMUtil.getInstance().isRxJavaEnable()) {
                        // With RxJava, the database writes run on an io thread, and getMoreSession
                        // runs on the main thread only after they finish.
                        Observable.just(unReadSession)
                                .map(new Func1<UnReadSessionPOJO, Void>() {
                                    @Override
                                    public Void call(UnReadSessionPOJO unReadSessionPOJO) {
                                        TLog.i("use io thread update unreadsession");
                                        List<Session> updataSession = unReadSession.getSessions();
                                        TLog.i("updataSession.size() =" + updataSession.size());

                                        sessionDao.updateSessionFromNet(unReadSession.getSessions(),unReadSession.getRemovesessions());
                                        messageDao.setSessionTag(unReadSession.getSessions());
                                        return null;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        getMoreSession(unReadSession);
                                    }
                                });
                    } else {
                        // Without RxJava, the same writes and the next step run on the calling
                        // thread.
                        List<Session> updataSession = unReadSession.getSessions();
                        TLog.i("updataSession.size() =" + updataSession.size());

                        sessionDao.updateSessionFromNet(unReadSession.getSessions(),unReadSession.getRemovesessions());
                        messageDao.setSessionTag(unReadSession.getSessions());
                        getMoreSession(unReadSession);
                    }
                }
            }
        }

        private void getMoreSession(UnReadSessionPOJO unReadSession) {
            int count = unReadSession.getSessions().size();
            // A page of 100 or more sessions is treated as full, so another page is requested. The
            // last session's score becomes the new minScore, or goes up by one when it equals the
            // current one so the range still moves forward. For example, min 0 and last score 500
            // gives 500; a further full page again ending at 500 gives 501.
            if (count >= 100) {

                long lastScore = unReadSession.getSessions().get(count - 1).getScore();
                if (minScore == lastScore) {
                    minScore++;
                } else {
                    minScore = lastScore;
                }

                continueLoad();
            } else {
                TLog.d("=========sesssion load end======== " + maxScore).save();
                MessageCallBack.getInstance().notifySessionListUpdate();

                // After the list refresh, any other recorded range is loaded, or the end event is
                // sent when none remain.
                getUnfinishedSession();
            }
        }
        @Override
        public boolean isDisable() {
            return false;
        }
    }
}
