/*
 * One class serves three roles: JSON read through createMessageItem, a LitePal row, and a
 * Parcelable copied field by field. Derived views are computed, not stored. getOppositeName picks
 * the other party from cmd; getInfoEntity, getContentEntity and getResendEntity parse info or
 * content again on each call; isAtMe scans info's mentions unless its flag is already true.
 * SessionDao reads the opposite name, type, cmd, tag, createDate, msgId and isAtMe to keep the
 * conversation list current.
 */
package com.ixrelor.imkit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.List;

/**
 * 一条 IM 消息。既是 socket 上收发的 JSON，也是本地消息表的一行。
 * cmd：0 自己发出，1 收到；sent：2 发送中，1 已送达，0 失败；isRead：0 已读。
 */
public class MessageItem extends DataSupport implements Parcelable, Serializable {

    private long id;
    /**
     * Server id. SessionDao uses it as the session score, and as the time when createDate is not
     * positive.
     */
    private long msgId;
    /**
     * The key SessionDao.updateReceipt uses to match a receipt against a session's last message.
     */
    private long clientMsgId;
    private String userName;
    private String appName;
    private String fromLoginName;
    private String toLoginName;
    private String type;
    private String content;
    private String info;
    private String tag;
    private String nickName;
    private String avatar;
    private String fileName;
    private String timeText;
    /**
     * getOppositeName treats any value other than 1 as sent by me.
     */
    private int cmd;
    private int sent;
    private int isRead;
    private int bookMark;
    private int actionSend;
    private int uploadProgress;
    /**
     * SessionDao reads 0 as unset and then falls back to msgId.
     */
    private long createDate;
    private long modified;
    /**
     * The stored flag; isAtMe() may still return true while it is false.
     */
    private boolean isAtMe;
    private boolean forever;
    private boolean resendMsg;

    /**
     * Declared explicitly because the Parcel constructor removes Java's implicit no-argument
     * constructor, which reflective creation by the JSON parser and LitePal relies on.
     */
    public MessageItem() {
    }

    /**
     * 由 socket 收到的 JSON 文本生成消息
     */
    public static MessageItem createMessageItem(String json) {
        // When the parser returns null, this gives a blank item rather than null. Its cmd is 0 and
        // toLoginName is null, so getOppositeName is null and SessionDao.updateSession ignores the
        // item.
        MessageItem item = TTJSONUtil.convertJsonToCommonObj(json, MessageItem.class);
        return item != null ? item : new MessageItem();
    }

    /**
     * 会话的另一方：收到的消息为发送方，自己发出的为接收方
     */
    @JSONField(serialize = false)
    public String getOppositeName() {
        // E.g. cmd 1, from u2, to u1 gives u2, and cmd 0, from u1, to g_7 gives g_7.
        // serialize=false keeps this derived value out of written JSON.
        return cmd == 1 ? fromLoginName : toLoginName;
    }

    public boolean hasGroup() {
        // True when the other party's name starts with the group prefix; a null opposite gives
        // false.
        return SessionDao.isGroupMsg(getOppositeName());
    }

    public boolean hasRoom() {
        return SessionDao.isRoomMsg(getOppositeName());
    }

    /**
     * info 中的发送者信息，info 为空时返回一个空对象
     */
    @JSONField(serialize = false)
    public MessageInfoEntity getInfoEntity() {
        // Parsed again on each call, so changes to the returned object never reach info. A null or
        // empty info, or a null parse result, yields an empty entity.
        MessageInfoEntity entity = null;
        if (info != null && !info.isEmpty()) {
            entity = TTJSONUtil.convertJsonToCommonObj(info, MessageInfoEntity.class);
        }
        return entity != null ? entity : new MessageInfoEntity();
    }

    public <T> T getContentEntity(Class<T> cls) {
        // Only null returns early; an empty string still goes to the parser.
        if (content == null) {
            return null;
        }
        return TTJSONUtil.convertJsonToCommonObj(content, cls);
    }

    /**
     * ReSend 消息的 content 为被替换消息的 JSON
     */
    @JSONField(serialize = false)
    public ResendEntity getResendEntity() {
        // serialize=false keeps the parsed entity from being written beside content.
        return getContentEntity(ResendEntity.class);
    }

    /** Local row id, never sent or taken from the server. */
    @JSONField(serialize = false, deserialize = false)
    public long getId() {
        return id;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setId(long id) {
        this.id = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(long clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFromLoginName() {
        return fromLoginName;
    }

    public void setFromLoginName(String fromLoginName) {
        this.fromLoginName = fromLoginName;
    }

    public String getToLoginName() {
        return toLoginName;
    }

    public void setToLoginName(String toLoginName) {
        this.toLoginName = toLoginName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Changing cmd moves getOppositeName between sender and recipient.
     * SessionDao.updateSessionFromNet rewrites it from the sender before reading it.
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getBookMark() {
        return bookMark;
    }

    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
    }

    public int getActionSend() {
        return actionSend;
    }

    public void setActionSend(int actionSend) {
        this.actionSend = actionSend;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    /**
     * A message from someone else that names me, or all (the picker's "ALL"), among its info's atUsers
     * ("userName@nickName"); the kit keeps the answer with setAtMe(isAtMe()) when it saves the message.
     */
    public boolean isAtMe() {
        // A true flag or a null sender skips parsing; otherwise info is parsed once to get the
        // mention list.
        List<String> atUsers = isAtMe || fromLoginName == null ? null : getInfoEntity().getAtUsers();
        // Messages from my own uid never count, whatever they mention.
        if (atUsers != null && !fromLoginName.equals(IMUtil.getInstance().getUid())) {
            for (String at : atUsers) {
                // The "@" in the prefix keeps uid u1 from matching "u12@Ann", while "u1@Tom" or
                // "ALL@All" match.
                if (at != null && (at.startsWith(IMUtil.getInstance().getUid() + "@") || at.startsWith("ALL@"))) {
                    return true;
                }
            }
        }
        // Reached when nothing matched, so the stored flag decides.
        return isAtMe;
    }

    public void setAtMe(boolean atMe) {
        isAtMe = atMe;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }

    public boolean isResendMsg() {
        return resendMsg;
    }

    public void setResendMsg(boolean resendMsg) {
        this.resendMsg = resendMsg;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All 26 fields are written in declaration order. The Parcel constructor must read the
        // same types in the same order, or later fields shift into wrong values.
        dest.writeLong(id);
        dest.writeLong(msgId);
        dest.writeLong(clientMsgId);
        dest.writeString(userName);
        dest.writeString(appName);
        dest.writeString(fromLoginName);
        dest.writeString(toLoginName);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(info);
        dest.writeString(tag);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(fileName);
        dest.writeString(timeText);
        dest.writeInt(cmd);
        dest.writeInt(sent);
        dest.writeInt(isRead);
        dest.writeInt(bookMark);
        dest.writeInt(actionSend);
        dest.writeInt(uploadProgress);
        dest.writeLong(createDate);
        dest.writeLong(modified);
        // Booleans travel as ints. The raw isAtMe field is written rather than the computed
        // answer, which the receiver can recompute from the parceled info.
        dest.writeInt(isAtMe ? 1 : 0);
        dest.writeInt(forever ? 1 : 0);
        dest.writeInt(resendMsg ? 1 : 0);
    }

    /**
     * Protected, so rebuilding from a Parcel goes through CREATOR.
     */
    protected MessageItem(Parcel in) {
        id = in.readLong();
        msgId = in.readLong();
        clientMsgId = in.readLong();
        userName = in.readString();
        appName = in.readString();
        fromLoginName = in.readString();
        toLoginName = in.readString();
        type = in.readString();
        content = in.readString();
        info = in.readString();
        tag = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        fileName = in.readString();
        timeText = in.readString();
        cmd = in.readInt();
        sent = in.readInt();
        isRead = in.readInt();
        bookMark = in.readInt();
        actionSend = in.readInt();
        uploadProgress = in.readInt();
        createDate = in.readLong();
        modified = in.readLong();
        // Only 1 reads back as true.
        isAtMe = in.readInt() == 1;
        forever = in.readInt() == 1;
        resendMsg = in.readInt() == 1;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel in) {
            return new MessageItem(in);
        }

        @Override
        public MessageItem[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new MessageItem[size];
        }
    };
}
