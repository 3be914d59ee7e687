/*
 * Stores and queries chat messages through LitePal's DataSupport, scoping most reads and writes to
 * the logged-in account from IMUtil's getUid, which is saved in each row's userName column.
 * Incoming resend and call items pass through setupMessageItem before they are saved, which sets
 * their direction (cmd) and owning account. Conversation queries match rows in both directions
 * between the current account and a peer, and most fetch newest-first with a limit, then reverse
 * the list so callers get an oldest-to-newest page. Keyword searches first replace the whole
 * keyword with a single space when it contains a quote, a semicolon or a double dash. One instance
 * is kept in a static field until reset clears it.
 */
package com.ixrelor.imkit.db.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.ResendEntity;
import com.ixrelor.imkit.entity.Session;
import com.ixrelor.imkit.entity.VoipMsgContent;
import com.ixrelor.imkit.util.IMUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息数据库处理类
 *
 */
public class MessageDao extends BaseDao {

    //<editor-fold desc="定义区">

    private static MessageDao instance = null;
    //</editor-fold>

    //<editor-fold desc="单例模式">

    private MessageDao() {
    }

    /**
     * Creates the instance on first call and then returns that same object until reset sets the
     * field back to null.
     */
    public static MessageDao getInstance() {
        if (instance == null)
            instance = new MessageDao();
        return instance;
    }

    @Override
    public void doOnStart() {

    }

    //</editor-fold>

    //<editor-fold desc="重置区">
    @Override
    public void reset() {
        // After this, the next getInstance call builds a fresh object.
        instance = null;
    }

    //</editor-fold>

    //<editor-fold desc="插入重发消息">

    /**
     * 保存消息
     *
     * @param messageItem 待保存消息
     */
    public synchronized void saveMessage(MessageItem messageItem) {
        // Saves through LitePal, which inserts the row when the item has no stored id yet and
        // updates it when it does. Shares this instance's lock with resend.
        messageItem.save();
    }

    /**
     * Sort direction for searchMessage(String, Order); content is concatenated directly into its
     * ORDER BY clause.
     */
    public enum Order {
        DESC("desc"), ASC("asc");
        private String content;

        Order(String content) {
            this.content = content;
        }
    }

    /**
     * 保存重发消息
     *
     * @param messageItem 待保存消息
     */
    public synchronized void resend(MessageItem messageItem) {
        // Only items of type "ReSend" are handled; any other type returns without writing
        // anything.
        if (messageItem.getType().equals("ReSend")) {
            setupMessageItem(messageItem);
            // With no resend entity, nothing is saved, although setupMessageItem has already
            // changed the item in memory.
            ResendEntity resendEntity = messageItem.getResendEntity();
            if (resendEntity != null) {
                messageItem.setIsRead(0);
                messageItem.setClientMsgId(resendEntity.getClientMsgId());
                messageItem.setMsgId(resendEntity.getMsgId());
                // The loader that pages by msgId drops resend items at the start of a page, using
                // this flag.
                messageItem.setResendMsg(true); //标记ReSend类型的消息类型
                // If a message with the resent msgId is already stored for this account, that row
                // is overwritten in place and the incoming item itself is not saved; otherwise the
                // incoming item takes the resent type and content and is stored as a new row.
                MessageItem oldMsg = getMessageItem(resendEntity.getMsgId());
                if (oldMsg != null) {
                    oldMsg.setClientMsgId(resendEntity.getClientMsgId());
                    oldMsg.setType(resendEntity.getType());
                    oldMsg.setContent(resendEntity.getContent());
                    // The rewritten message no longer counts as mentioning the user.
                    oldMsg.setAtMe(false);
                    oldMsg.save();
                } else {
                    messageItem.setType(resendEntity.getType());
                    messageItem.setContent(resendEntity.getContent());
                    messageItem.save();
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="会话更新">
    public void appEventUpdate(MessageItem messageItem) {
        // Overwrites content on every row with this clientMsgId, whichever account owns it.
        ContentValues values = new ContentValues();
        values.put("content", messageItem.getContent());
        DataSupport.updateAll(MessageItem.class, values, "clientMsgId = ?", messageItem.getClientMsgId() + "");
    }
    //</editor-fold>

    //<editor-fold desc="插入语音消息">

    /**
     * 插入语音消息
     *
     * @param messageItem 消息对象
     */
    public void voip(MessageItem messageItem) {
        // Handles only "Voip" items. The owner and direction are set first, so the item changes in
        // memory even when nothing is saved.
        if (messageItem.getType().equals("Voip")) {
            setupMessageItem(messageItem);
            VoipMsgContent voipContent = messageItem.getContentEntity(VoipMsgContent.class);
            int audioLength = voipContent.getAudioLength();
            int videoLength = voipContent.getVideoLength();
            // A call with neither an audio nor a video length is not recorded.
            if (audioLength == 0 && videoLength == 0) return;
            // -1: 已取消, -2: 对方取消
            if (audioLength != 0) {
                if (audioLength == -1) {
                    messageItem.setContent("已取消");
                } else if (audioLength == -2) {
                    messageItem.setContent("对方取消");
                } else {
                    messageItem.setContent(String.format("通话时长 %02d:%02d", audioLength / 60, audioLength % 60));
                }
            } else if (videoLength != 0) {
                if (videoLength == -1) {
                    messageItem.setContent("已取消");
                } else if (videoLength == -2) {
                    messageItem.setContent("对方取消");
                } else {
                    messageItem.setContent(String.format("通话时长 %02d:%02d", videoLength / 60, videoLength % 60));
                }
            }
            // The saved content is the display text built above, not the original call payload.
            messageItem.save();
        }
    }
    //</editor-fold>

    //<editor-fold desc="构建聊天信息">

    /**
     * 构建聊天信息
     *
     * @param it 聊天信息
     */
    public void setupMessageItem(MessageItem it) {
        // 0: 自己发出的消息, 1: 收到的消息
        if (it.getFromLoginName().equals(IMUtil.getInstance().getUid())) {
            // The sender's name equals the current uid, so this message was sent from this
            // account.
            it.setCmd(0);
        } else {
            it.setCmd(1);
        }
        // userName records which local account owns the row; nearly every query below filters on
        // it, so messages from different logins sharing the database stay apart.
        it.setUserName(IMUtil.getInstance().getUid());
        it.setAtMe(it.isAtMe());
    }
    //</editor-fold>

    //<editor-fold desc="判断消息是否存在">

    /**
     * 判断消息是否存在
     *
     * @param messageItem
     * @return
     */
    public boolean exist(MessageItem messageItem) {
        // A message counts as a duplicate only when the sender, client id and owning account all
        // match.
        String sql = "((" +
                "fromLoginName = ?" +
                ") and (clientMsgId = ?))" +
                " and (userName" +
                " = ?" +
                ")";
        return null != DataSupport.where(sql, messageItem.getFromLoginName(), messageItem.getClientMsgId() + "",
                IMUtil.getInstance().getUid()).findFirst(MessageItem.class);
    }

    /**
     * 根据id找到对应的消息记录
     *
     * @param msgId 消息id
     * @return 对应的消息, 不存在时为null
     */
    public MessageItem getMessageItem(long msgId) {
        // Returns the first row for this account with the given msgId, or null when there is none.
        return DataSupport.where("msgId = ? and userName = ?", msgId + "", IMUtil.getInstance().getUid()).findFirst(MessageItem.class);
    }

    //</editor-fold>

    //<editor-fold desc="消息回执">

    /**
     * 根据回执更新消息的发送状态
     *
     * @param messageItem
     */
    public void updateReceipt(MessageItem messageItem) {
        // Looks the message up by client id alone, with no account filter; when nothing matches,
        // neither object changes.
        MessageItem item = DataSupport.where("clientMsgId = ?", messageItem.getClientMsgId() + "").findFirst(MessageItem.class);
        if (item != null) {
            item.setSent(messageItem.getSent());
            // Sent state 1 carries the server msgId, which is copied onto the stored row.
            if(messageItem.getSent() == 1) {
                item.setMsgId(messageItem.getMsgId());
            }
            // Copies the stored sender and receiver back into the receipt object, so the caller
            // can see which conversation the receipt belongs to.
            messageItem.setFromLoginName(item.getFromLoginName());
            messageItem.setToLoginName(item.getToLoginName());
            item.save();
        }
    }
    //</editor-fold>

    //<editor-fold desc="将所有发送中的消息设置成失败状态">
    public void setAllSendingMsgFailed() {
        ContentValues values = new ContentValues();
        values.put("sent", 0);
        // Every row with sent 2 is set to 0, across all accounts.
        DataSupport.updateAll(MessageItem.class, values, "sent = ?", "2");
    }
    //</editor-fold>

    //<editor-fold desc="更新消息阅读状态">
    public void updateMessageIsRead(MessageItem messageItem) {
        ContentValues values = new ContentValues();
        values.put("isRead", messageItem.getIsRead());
        // Copies the item's isRead value onto the matching row of this account, matched by sender
        // and client id.
        DataSupport.updateAll(MessageItem.class, values, "fromLoginName = ? and clientMsgId = ? and userName = ?", messageItem.getFromLoginName(), messageItem.getClientMsgId() + "", IMUtil.getInstance().getUid());
    }
    //</editor-fold>

    //<editor-fold desc="消息已读取, isRead设置为0">
    public void readMessage(long msgId) {
        ContentValues values = new ContentValues();
        values.put("isRead", 0);
        // Here isRead 0 marks a message as read, so this clears the unread mark on every row with
        // this msgId.
        DataSupport.updateAll(MessageItem.class, values, "msgId = ?", msgId + "");
    }
    //</editor-fold>

    //<editor-fold desc="更新消息标签">

    public void setSessionTag(List<Session> sessions) {
        String loginName = IMUtil.getInstance().getUid();
        // Sessions with a null tag are skipped, so their messages keep their current tag.
        for (Session session : sessions) {
            if (session.getTag() != null) {
                String sessionName = session.getSessionName();
                ContentValues values = new ContentValues();
                values.put("tag", session.getTag());
                // Tags every message between the current account and the session peer, whichever
                // side sent it.
                DataSupport.updateAll(MessageItem.class, values, "(fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?)", loginName, sessionName, loginName, sessionName);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="消息查询">

    //<editor-fold desc="根据索引获取消息(降序)">

    /**
     * 根据索引获取消息(降序)
     *
     * @param otherLoginName
     * @param beginIndex
     * @param endIndex
     * @return 消息集合
     */
    public List<MessageItem> getMessageByIndexForDesc(String otherLoginName, int beginIndex, int endIndex) {
        // The page holds endIndex - beginIndex rows, skipping beginIndex of the newest; e.g. 0 and
        // 20 give the 20 newest messages, then reversed to oldest first.
        String uid = IMUtil.getInstance().getUid();
        List<MessageItem> l = DataSupport.where("((fromLoginName = ? and toLoginName = ?) or (toLoginName = ?"
                + " and fromLoginName = ?)) and (userName = ?)", uid, otherLoginName, uid, otherLoginName, uid)
                .order("msgId desc ,clientMsgId desc")
                .limit(endIndex - beginIndex)
                .offset(beginIndex)
                .find(MessageItem.class);
        Collections.reverse(l);
        return l;
    }
    //</editor-fold>

    /**
     * 加载msgId小于minId的maxNumber条数据
     *
     * @param otherName 另一方的登录名
     * @param minId     最小的不包括minId的的之前的数据
     * @param maxNumber 最大的条数
     * @return 数据的集合
     */
    public List<MessageItem> getMessageByIndexForDesc(String otherName, long minId, int maxNumber) {
        // Pages backwards from minId: the maxNumber messages just below it, newest first, then
        // reversed so the list runs oldest to newest.
        String uid = IMUtil.getInstance().getUid();
        List<MessageItem> l = DataSupport.where("((fromLoginName = ? and toLoginName = ?) or (toLoginName = ?"
                + " and fromLoginName = ?)) and ("
                + "userName = ?) and " +
                "(msgId < " + minId + ")", uid, otherName, uid, otherName, uid)
                .order("msgId desc ,clientMsgId desc")
                .limit(maxNumber)
                .find(MessageItem.class);
        Collections.reverse(l);
        // Filters a copy, so the loop can keep reading l while rows are removed from the front of
        // itemList.
        List<MessageItem> itemList = new ArrayList<>();
        itemList.addAll(l);
        //去除时间关联ReSend消息（显示出来为一条消息）
        for (int index = 0; index < l.size(); index++) {
            if (l.get(index).isResendMsg()) {
                itemList.remove(0);
            } else {
                break;
            }
        }
        return itemList;
    }
    //</editor-fold>

    //<editor-fold desc="加载比已有消息更晚的消息">
    public List<MessageItem> getMessageLatter(String otherLoginName, long maxId, int maxNumber) {
        // The next maxNumber messages after maxId, already in ascending order, so no reverse is
        // needed.
        String uid = IMUtil.getInstance().getUid();
        return DataSupport.where("((fromLoginName = ? and toLoginName = ?) or (toLoginName = ?"
                + " and fromLoginName = ?)) and ("
                + "userName = ?) and " +
                "(msgId > " + maxId + ")", uid, otherLoginName, uid, otherLoginName, uid)
                .order("msgId asc ,clientMsgId asc")
                .limit(maxNumber)
                .find(MessageItem.class);
    }
    //</editor-fold>

    //<editor-fold desc="搜索关键字(升序)">

    public List<MessageItem> searchMsgWithPerson(String otherLoginName,
                                                 int beginIndex,
                                                 int endIndex,
                                                 String type,
                                                 String key) {
        if (key != null) {
            // If the key contains a quote, semicolon or double dash anywhere in a line, that whole
            // line is replaced by a single space.
            key = key.replaceAll(".*([';]+|(--)+).*", " ");
        }
        List<String> conditions = new ArrayList<>();
        String sql = "(content like ?)" +
                " and ( type=?)";
        // The search text is wrapped for a substring LIKE match.
        conditions.add("%" + key + "%");
        conditions.add(type);
        // Without a peer name the search covers every conversation, of any account, for the given
        // type.
        if (!TextUtils.isEmpty(otherLoginName)) {
            String uid = IMUtil.getInstance().getUid();
            sql += "and ((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))";
            conditions.add(uid);
            conditions.add(otherLoginName);
            conditions.add(uid);
            conditions.add(otherLoginName);
        }
        // DataSupport.where takes the clause first and its arguments after, so the clause is
        // inserted at index 0 once all arguments are known.
        conditions.add(0, sql);
        // Newest rows by id fill the index window, and the reverse returns them oldest first.
        List<MessageItem> l = DataSupport.where(conditions.toArray(new String[conditions.size()])).order("id desc").limit(endIndex - beginIndex).offset(beginIndex).find(MessageItem.class);
        Collections.reverse(l);
        return l;
    }
    //</editor-fold>

    //<editor-fold desc="群组中某个成员的所有消息">

    /**
     * 群组中某个成员的所有消息
     *
     * @param groupId
     * @param userName
     * @return
     */
    public List<MessageItem> getGroupMemberMsg(String groupId, String userName) {
        List<MessageItem> messageItems = null;
        String[] conditions;
        // When the member is the current user, the query takes the messages this account sent to
        // the group.
        if (userName.equals(IMUtil.getInstance().getUid())) {
            conditions = new String[]{"(fromLoginName = ? and toLoginName = ?)", userName, groupId};
        } else {
            // Other members are found by a JSON-like "userName":"name", fragment inside the info
            // column of messages from the group to this account.
            String userNameStr = "\"userName\":\"" + userName + "\",";
            if (TextUtils.isEmpty(groupId)) {
                // The empty-group check exists only in this branch, and null, not an empty list,
                // is returned.
                return null;
            }
            conditions = new String[]{"(info like ?)and (fromLoginName = ? and toLoginName = ?)",
                    "%" + userNameStr + "%", groupId, IMUtil.getInstance().getUid()};
        }
        messageItems =
                DataSupport.where(conditions).order("id desc").find(MessageItem.class);
        Collections.reverse(messageItems);
        return messageItems;
    }
    //</editor-fold>

    //<editor-fold desc="根据关键字查询所有相关消息">
    public List<MessageItem> searchMessage(String key, Order order) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ?) or (toLoginName = ?)) and (userName = ?) and (content like ?)";
        // Searches every conversation of this account that has the current uid as sender or
        // receiver.
        List<MessageItem> messageItems =
                DataSupport.where(sql, uid, uid, uid, "%" + key + "%")
                        .order("msgId " + order.content + " ,clientMsgId " + order.content)
                        .find(MessageItem.class);
        // The result is reversed after sorting, so DESC yields ascending msgId and ASC yields
        // newest first.
        Collections.reverse(messageItems);
        return messageItems;
    }
    //</editor-fold>

    //<editor-fold desc="搜索消息记录(升序)">
    public List<MessageItem> searchMessage(String otherLoginName, String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (userName = ?) and (content like ?)";
        // Returns every match in the conversation, oldest to newest.
        List<MessageItem> messageItems = DataSupport.where(sql, uid, otherLoginName, uid, otherLoginName, uid,
                "%" + key + "%")
                .order("msgId desc ,clientMsgId desc")
                .find(MessageItem.class);
        Collections.reverse(messageItems);
        return messageItems;
    }
    //</editor-fold>

    //<editor-fold desc="搜索msgId以下的amout条数据">
    public List<MessageItem> searchMessage(String otherLoginName,
                                           long msgId,
                                           int amount,
                                           String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (msgId < " + msgId + ") and (userName = ?) and (content like ?)";

        // Takes the amount matches just below msgId and returns them oldest first, for paging back
        // through search results.
        List<MessageItem> messageItems =
                DataSupport.where(sql, uid, otherLoginName, uid, otherLoginName, uid, "%" + key + "%")
                        .order("msgId desc ,clientMsgId desc")
                        .limit(amount)
                        .find(MessageItem.class);

        Collections.reverse(messageItems);
        return messageItems;
    }
    //</editor-fold>

    //<editor-fold desc="搜索msgId之前的数据">
    public List<MessageItem> searchMessageToOld(String otherLoginName,
                                                long msgId,
                                                int amount,
                                                String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (msgId < " + msgId + ")" + "and (content like ?)";

        // Like the previous search, but with no userName condition and ordered by msgId alone.
        List<MessageItem> messageItems =
                DataSupport.where(sql, uid, otherLoginName, uid, otherLoginName, "%" + key + "%")
                        .order("msgId desc")
                        .limit(amount)
                        .find(MessageItem.class);

        Collections.reverse(messageItems);
        return messageItems;
    }
    //</editor-fold>

    //<editor-fold desc="搜索msgId之后的数据">
    public List<MessageItem> searchMessageToLast(String otherLoginName,
                                                 long msgId,
                                                 int amount,
                                                 String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (msgId > " + msgId + ")" + "and (content like ?)";

        // Matches above msgId in ascending order, returned as fetched.
        return DataSupport.where(sql, uid, otherLoginName, uid, otherLoginName, "%" + key + "%")
                        .order("msgId asc")
                        .limit(amount)
                        .find(MessageItem.class);
    }
    //</editor-fold>

    //<editor-fold desc="搜索msgId以下的amout条数据">
    public List<MessageItem> searchMessage(String otherLoginName,
                                           long maxId,
                                           int amount,
                                           String type,
                                           String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (msgId < " + maxId + ") and (type = ?) and (userName = ?) and (content like ?)";

        // Narrows the backward search to one message type as well as the keyword.
        List<MessageItem> messageItems =
                DataSupport.where(sql, uid, otherLoginName, uid, otherLoginName, type, uid, "%" + key + "%")
                        .order("msgId desc ,clientMsgId desc")
                        .limit(amount)
                        .find(MessageItem.class);

        Collections.reverse(messageItems);
        return messageItems;
    }
    //</editor-fold>

    //<editor-fold desc="搜索amout条数据(升序)">
    public List<MessageItem> searchMessageAsc(String otherLoginName,
                                              int amount,
                                              String type,
                                              String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (type = ?) and (content like ?)";

        // The amount earliest matches by creation date, then reversed, so those earliest rows come
        // back latest first.
        List<MessageItem> messageItems =
                DataSupport.where(sql, uid, otherLoginName, uid, otherLoginName, type, "%" + key + "%")
                        .order("createDate asc")
                        .limit(amount)
                        .find(MessageItem.class);

        Collections.reverse(messageItems);
        return messageItems;
    }
    //</editor-fold>

    //<editor-fold desc="搜索amout条数据(降序)">
    public List<MessageItem> searchMessageDesc(String otherLoginName,
                                              int amount,
                                              String type,
                                              String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (type = ?) and (content like ?)";

        // The amount latest matches by creation date, newest first.
        return DataSupport.where(sql, uid, otherLoginName, uid, otherLoginName, type, "%" + key + "%")
                        .order("createDate desc")
                        .limit(amount)
                        .find(MessageItem.class);
    }
    //</editor-fold>

    //<editor-fold desc="查找标记消息">
    /**
     * 查找标记消息
     *
     * @param otherLoginName
     * @param beginIndex
     * @param endIndex
     * @return 消息集合
     */
    public List<MessageItem> searchMarkMsg(String otherLoginName, int beginIndex, int endIndex) {
        String uid = IMUtil.getInstance().getUid();
        // Bookmarked messages only, leaving out ReSend and Alert types; the index window is taken
        // in creation order and the page is then reversed.
        List<MessageItem> l = DataSupport.where("((fromLoginName = ? and toLoginName = ?) or (toLoginName = ?"
                + " and fromLoginName = ?)) and (bookMark = 1) and (type <>  'ReSend' and type <> 'Alert')",
                uid, otherLoginName, uid, otherLoginName)
                .order("createDate asc")
                .limit(endIndex - beginIndex)
                .offset(beginIndex)
                .find(MessageItem.class);
        Collections.reverse(l);
        return l;
    }
    //</editor-fold>

    //<editor-fold desc="搜索msgId以下的amout条数据以及type">
    public List<MessageItem> searchMessage(long maxId, int amount, String type, String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String uid = IMUtil.getInstance().getUid();
        // Searches every conversation of this account; userName is bound twice with the same uid.
        String sql =
                "(userName = ?) and (msgId < " + maxId + ") and (type = ?) and (userName = ?) and (content like ?)";
        return DataSupport.where(sql, uid, type, uid, "%" + key + "%")
                        .order("msgId desc ,clientMsgId desc")
                        .limit(amount)
                        .find(MessageItem.class);
    }
    //</editor-fold>

    //<editor-fold desc="搜索此标签的msgId以下的amout条数据以及type">
    public List<MessageItem> searchMessage(long maxId, int amount, String type, String tag, String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        String sql =
                "(userName = ?) and (msgId < " + maxId + ") and (type = ?) and (tag = ?) and (content like ?)";
        // Keeps only messages whose tag equals the given one.
        return DataSupport.where(sql, IMUtil.getInstance().getUid(), type, tag, "%" + key + "%")
                        .order("msgId desc ,clientMsgId desc")
                        .limit(amount)
                        .find(MessageItem.class);
    }
    //</editor-fold>

    //<editor-fold desc="搜索非此标签的msgId以下的amout条数据以及type">
    public List<MessageItem> searchDiffTagMessage(long maxId, int amount, String type, String tag, String key) {
        key = key.replaceAll(".*([';]+|(--)+).*", " ");
        // SQL comparisons with NULL are never true, so the is-null test is needed for untagged
        // messages to count as different from the tag.
        String sql =
                "(userName = ?) and (msgId < " + maxId + ") and (type = ?) and (tag != ? or tag is null)"
                        + " and (content like ?)";
        return DataSupport.where(sql, IMUtil.getInstance().getUid(), type, tag, "%" + key + "%")
                        .order("msgId desc ,clientMsgId desc")
                        .limit(amount)
                        .find(MessageItem.class);
    }
    //</editor-fold>

    //<editor-fold desc="搜索@我的消息">
    /**
     * 搜索@我的消息
     *
     * @param otherLoginName
     * @return
     */
    public List<MessageItem> searchAtMeMsg(String otherLoginName) {
        // Only messages the peer sent to this account with the mention flag, returned oldest
        // first.
        List<MessageItem> atMsgs = DataSupport.where("(fromLoginName = ? and toLoginName = ?)"
                + "  and (userName = ?) and (isAtMe = 1)",
                otherLoginName, IMUtil.getInstance().getUid(), IMUtil.getInstance().getUid())
                .order("msgId desc ,clientMsgId desc")
                .find(MessageItem.class);
        Collections.reverse(atMsgs);
        return atMsgs;
    }
    //</editor-fold>

    //</editor-fold>

    //<editor-fold desc="删除历史消息">
    public void delHistoryMsg(String otherLoginName) {
        String uid = IMUtil.getInstance().getUid();
        String sql = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?))"
                + " and (userName = ?)";
        // Deletes this account's whole conversation with the peer, in both directions.
        DataSupport.deleteAll(MessageItem.class, sql, uid, otherLoginName, uid, otherLoginName, uid);
    }
    //</editor-fold>

    //<editor-fold desc="设置消息标记">
    public void setMark(long msgId, int bookMark) {
        ContentValues values = new ContentValues();
        values.put("bookMark", bookMark);
        // Sets the bookmark value on this account's copy of the message.
        DataSupport.updateAll(MessageItem.class, values, "msgId = ? and userName = ?", msgId + "", IMUtil.getInstance().getUid());
    }
    //</editor-fold>
}
