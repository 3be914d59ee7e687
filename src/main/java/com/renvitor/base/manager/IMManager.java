/*
 * Groups static calls into the IM kit: login and logout, message listeners, session and message
 * lookups in the local store, group chat and session settings requests, and message sending. Most
 * methods forward straight to an IM singleton. The rest add a guard or post-processing. Login runs
 * only for a user who passed review. Some lookups turn a NullPointerException into false or null.
 * Sending text also posts the sent item on RxBus after a delay. The news filters keep only
 * messages whose JSON content has a URL matching a doctor image path or a topic path.
 */
package com.renvitor.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.ixrelor.imkit.api.DiscussionGroupApi;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.db.dao.MessageDao;
import com.ixrelor.imkit.entity.ArticlesEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.bean.MsgImageTextInfo;
import com.talbetix.imchat.msgsend.MsgSendManage;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.Iterator;
import java.util.List;

public class IMManager {

    /** 是否登录 */
    public static boolean isLogin() {
        // Treats both an empty uid and a NullPointerException raised while reading it as not
        // logged in.
        try {
            return !TextUtils.isEmpty(IMUtil.getInstance().getUid());
        } catch (NullPointerException e) {
            return false;
        }
    }

    /** 登录IM */
    public static void login(Context context) {
        // The uid is read from the user first, but IM login runs only when the user has passed
        // review; otherwise the call does nothing.
        String uid = UtilImplSet.getUserUtils().getUser().getRegUserId();
        if (UtilImplSet.getUserUtils().hasCheckPass()) {
            IMMessageManager.getInstance().login(uid, context.getPackageName());
        }
    }

    /** 通知消息改变 */
    public static void notifySession() {
        // Skipped when isLogin is false, so no session notification is sent before IM login.
        if (isLogin()) {
            MessageCallBack.getInstance().notifySession();
        }
    }

    /** 设置消息变化监听 */
    public static void setOnIMMessageListener(OnIMMessageListener listener) {
        IMMessageManager.getInstance().setOnIMMessageListener(listener);
    }

    /** 移除消息变化监听 */
    public static void removeOnIMMessageListener(OnIMMessageListener listener) {
        IMMessageManager.getInstance().removeOnIMMessageListener(listener);
    }

    /** 获取连接状态 */
    public static ConnectStatus getConnectStatus() {
        return IMMessageManager.getInstance().getConnectStatus();
    }

    /** 获取某个会话的所有记录 */
    public static List<MessageItem> searchALLMessage(String sessionId) {
        // Returns the session's messages in ascending order. On a NullPointerException it returns
        // null, so callers must handle null as well as an empty list.
        try {
            return IMMessageSaveManager.getInstance().searchALLMessage(sessionId,
                    MessageDao.Order.ASC);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /** 根据关键字搜索记录 */
    public static List<MessageItem> searchALLMessage(String sessionId, String key) {
        try {
            return IMMessageSaveManager.getInstance().searchALLMessage(sessionId, key);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /** 获取当前会话信息 */
    public static SessionItem getSessionItem(String sessionId) {
        // Unlike the search methods, this lookup has no NullPointerException guard.
        return IMMessageSaveManager.getInstance().getSessionItem(sessionId);
    }

    /** 更新会话置顶状态 */
    public static void updateSessionStick(OnResponseListener listener, String sessionID,
            String stick) {
        IMNewApi.getInstance().updateSessionStick(listener, sessionID, stick);
    }

    /** 设置消息免打扰状态 */
    public static void setMessageNotify(OnResponseListener listener, String sessionID,
            int notifyType) {
        DiscussionGroupApi.getInstance().setMessageNotify(listener, sessionID, notifyType);
    }

    /** 注销（IM） */
    public static void logout() {
        IMMessageManager.getInstance().logout();
    }

    /** 删除会话 */
    public static void delSession(String sessionId) {
        IMMessageSaveManager.getInstance().delSession(sessionId);
    }

    /** 获取图片Url列表 */
    public static void getSessionImageList(final OnResponseListener listener, String sessionID,
            String uid, long messageTimestamp) {
        // Wraps the caller's listener so that a null listener is allowed; the response is then
        // dropped. The wrapper always reports itself as not disabled.
        IMNewApi.getInstance().getSessionImageList(new OnResponseListener() {
            @Override
            public void onResponse(Object object, String errorMessage, boolean success) {
                if (listener != null) {
                    listener.onResponse(object, errorMessage, success);
                }
            }

            @Override
            public boolean isDisable() {
                return false;
            }
        }, sessionID, uid, messageTimestamp);
    }

    /** 根据会话ID获取图片消息列表 */
    public static List<MessageItem> getSessionImageList(String sessionID) {
        // Uses Integer.MAX_VALUE as the limit, so every message of type "Image" in the session is
        // returned, with an empty search string.
        return MessageDao.getInstance().searchMessageAsc(sessionID, Integer.MAX_VALUE,
                "Image", "");
    }

    /** 获取图片服务器域名 */
    public static String getImageDomain() {
        // Builds the image host by appending "/launchr" to the IM HTTP address.
        return IMUtil.getInstance().getIMHTTPIP() + "/launchr";
    }

    /** 发送文字消息 */
    public static void sendTextMsg(final String msg, String sessionId) {
        // The message is sent at once on the caller's thread; only the RxBus notice below is
        // delayed.
        final MessageItem messageItem = MsgSendManage.getInstance().sendTextMsg(sessionId, msg,
                null, null);
        // A pool thread waits 2000 ms and then posts the sent item on RxBus. If the wait is
        // interrupted, the trace is printed and the item is still posted early.
        ThreadManager.getInstance().createPool().execute(new Runnable() {

            @Override
            public void run() {
                // 延迟2秒
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 推送RxBus消息
                RxBus.getInstance().send(1, 101, messageItem);
            }
        });
    }

    /**
     * 发送公众号图文消息
     * 
     * @param listener
     * @param receiverIds
     * @param entity
     */
    public static void sendNewsMsg(OnResponseListener listener, List<String> receiverIds,
            ArticlesEntity entity) {
        IMNewApi.getInstance().sendNewsMsg(listener, receiverIds, entity);
    }

    /** 根据聊天会话id查找所有类型为图片新闻的消息 */
    public static List<MessageItem> searchNewsMessage(String receiverId) {
        // Same full-history query as getSessionImageList, but for messages of type "News".
        return MessageDao.getInstance().searchMessageAsc(receiverId, Integer.MAX_VALUE,
                "News", "");
    }

    /** 根据聊天会话id查找所有文本消息 */
    public static List<MessageItem> searchTextMessage(String receiverID, String search) {
        // Messages of type "Text" in the session, narrowed by the search string.
        return MessageDao.getInstance().searchMessageAsc(receiverID, Integer.MAX_VALUE,
                "Text", search);
    }

    /** 根据图文消息体识别是否为医生图集消息 */
    public static List<MessageItem> searchDoctorImageByNews(List<MessageItem> list) {
        // Filters the given list in place and returns the same list. A null or empty list comes
        // back unchanged. Each item's content is parsed as MsgImageTextInfo, and the item is kept
        // only when isDoctorImage accepts its URL.
        if (!ListUtil.isEmpty(list)) {
            Iterator<MessageItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                MessageItem messageItem = iterator.next();
                MsgImageTextInfo contentItem = TTJSONUtil.convertJsonToCommonObj(
                        messageItem.getContent(), MsgImageTextInfo.class);
                if (!IMManager.isDoctorImage(contentItem.getUrl())) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /** 根据图文消息体识别是否为话题消息 */
    public static List<MessageItem> searchTopicByNews(List<MessageItem> list) {
        // Same in-place filtering as searchDoctorImageByNews, keeping items whose URL passes
        // isTopic.
        if (!ListUtil.isEmpty(list)) {
            Iterator<MessageItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                MessageItem messageItem = iterator.next();
                MsgImageTextInfo contentItem = TTJSONUtil.convertJsonToCommonObj(
                        messageItem.getContent(), MsgImageTextInfo.class);
                if (!IMManager.isTopic(contentItem.getUrl())) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /** 是否为医生图集 */
    public static boolean isDoctorImage(String url) {
        // A plain substring test anywhere in the URL. For example, "x/h5/photo_group?id=3" passes,
        // while null or "" fails.
        return !TextUtils.isEmpty(url) && url.contains("/h5/photo_group");
    }

    /** 是否为话题Url */
    public static boolean isTopic(String url) {
        // True when the URL contains either "/h5/question" or "/h5/answer".
        return isTopicQuestion(url) || isTopicAnswer(url);
    }

    /** 是否为话题问题Url */
    public static boolean isTopicQuestion(String url) {
        return !TextUtils.isEmpty(url) && url.contains("/h5/question");
    }

    /** 是否为话题回答Url */
    public static boolean isTopicAnswer(String url) {
        return !TextUtils.isEmpty(url) && url.contains("/h5/answer");
    }

    /** 根据医生ID创建群聊 */
    public static void creatGroup(OnResponseListener listener, List<String> doctorIds) {
        DiscussionGroupApi.getInstance().creatGroup(listener, doctorIds);
    }

    /** 添加群聊成员 */
    public static void addGroupMember(OnResponseListener listener, String sessionID,
            List<String> doctorIds) {
        DiscussionGroupApi.getInstance().addGroupUser(listener, sessionID, doctorIds);
    }

    /** 删除群聊成员 */
    public static void deleteGroupMember(OnResponseListener listener, String sessionID,
            List<String> doctorIds) {
        DiscussionGroupApi.getInstance().delGroupUser(listener, sessionID, doctorIds);
    }

    /** 修改群聊名称 */
    public static void updateGroupName(OnResponseListener listener, String sessionID,
            String sessionName) {
        DiscussionGroupApi.getInstance().updateGroupName(listener, sessionID, sessionName);
    }

    /** 修改群聊头像 */
    public static void updateGroupAvatar(OnResponseListener listener, String sessionID,
            String avatarUrl) {
        DiscussionGroupApi.getInstance().updateGroupAvatar(listener, sessionID, avatarUrl);
    }

    /** 保存会话头像到本地数据库 */
    public static void saveSessionAvatar(String receiverId, String avatarUrl) {
        // Does nothing when the session is not in the local store. Otherwise it updates only the
        // avatar and saves the item.
        SessionItem sessionItem = getSessionItem(receiverId);
        if (sessionItem != null) {
            sessionItem.setAvatar(avatarUrl);
            sessionItem.save();
        }
    }
}
