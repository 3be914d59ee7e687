/*
 * A LitePal table row for one entry of the session list, one per opposite party and login account.
 * The last message is kept as JSON text in lastMsgJson. getLastMsg and setLastMsg convert between
 * that text and a MessageItem on every call. Drafts are likewise stored as JSON, and saveDrafts
 * writes them straight to the database. Whether the row is a group or a room is never stored; it
 * is worked out from oppositeName each time through SessionDao.
 */
package com.ixrelor.imkit.entity;

import com.alibaba.fastjson.annotation.JSONField;

import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import org.litepal.crud.DataSupport;

/**
 * 会话列表的一行，userName 为所属登录账号，oppositeName 为对方（人、群或聊天室）。
 * stick 非 0 置顶，muteNotification 为 1 免打扰，drafts 为草稿 JSON。
 */
public class SessionItem extends DataSupport {

    private long id;
    private String userName;
    private String oppositeName;
    private String nickName;
    private String avatar;
    private String content;
    private String lastMsgType;
    /**
     * JSON form of the last message; LitePal stores this text column instead of a MessageItem
     * object.
     */
    private String lastMsgJson;
    private long time;
    /**
     * Unread message count shown for the session.
     */
    private int unread;
    /**
     * Any non-zero value pins the session to the top, so callers test for non-zero rather than for
     * 1.
     */
    private int stick;
    private int muteNotification;
    private String extension;
    private String tag;
    private long modified;
    /**
     * Message id of the server session; it matches the score of Session and the range stored by
     * UnfinishedSession.
     */
    private long score;
    private boolean hasAtMe;
    /**
     * Draft serialized as JSON; null or empty means no draft, as isHasDrafts checks.
     */
    private String drafts;

    /**
     * 取已存的会话；没有时新建一个（未保存）。
     */
    public static SessionItem creatSessionItem(String oppositeName) {
        // The lookup is by oppositeName only, so an existing row is returned with its saved unread
        // count, draft and other fields.
        SessionItem item = SessionDao.getInstance().exist(oppositeName);
        // A new item is not saved here; its id stays 0 until a save such as the one in saveDrafts
        // writes it.
        if (item == null) {
            item = new SessionItem();
            item.setOppositeName(oppositeName);
            item.setUserName(IMUtil.getInstance().getUid());
        }
        return item;
    }

    public boolean isGroup() {
        // Decided on every call from the oppositeName prefix, so changing oppositeName changes the
        // answer.
        return SessionDao.isGroupMsg(oppositeName);
    }

    public boolean isRoom() {
        return SessionDao.isRoomMsg(oppositeName);
    }

    public boolean isHasDrafts() {
        return drafts != null && !drafts.isEmpty();
    }

    /**
     * 保存草稿，null 清除草稿。没有草稿的未保存会话不落库。
     */
    public void saveDrafts(Drafts d) {
        // The check is against the database, not this instance. Clearing a draft on a session that
        // has never been stored would otherwise insert an empty row.
        if (d == null && SessionDao.getInstance().exist(oppositeName) == null) {
            return;
        }
        // A non-null draft is written even for a session not yet stored, so typing a draft is
        // enough to create the session row.
        drafts = d == null ? null : TTJSONUtil.convertObjToJson(d);
        // LitePal inserts the row when it is new and updates it otherwise, together with every
        // other field changed on this object.
        save();
    }

    public MessageItem getLastMsg() {
        // A null JSON column means no last message has been recorded yet.
        if (lastMsgJson == null) {
            return null;
        }
        // The message is parsed again on every call and returns a fresh object, so edits to it are
        // lost unless they are passed back through setLastMsg.
        return TTJSONUtil.convertJsonToCommonObj(lastMsgJson, MessageItem.class);
    }

    public void setLastMsg(MessageItem item) {
        // Only updates the field; nothing reaches the database until save() is called.
        lastMsgJson = item == null ? null : TTJSONUtil.convertObjToJson(item);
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOppositeName() {
        return oppositeName;
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public String getLastMsgJson() {
        return lastMsgJson;
    }

    public void setLastMsgJson(String lastMsgJson) {
        this.lastMsgJson = lastMsgJson;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getStick() {
        return stick;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public int getMuteNotification() {
        return muteNotification;
    }

    public void setMuteNotification(int muteNotification) {
        this.muteNotification = muteNotification;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public boolean isHasAtMe() {
        return hasAtMe;
    }

    public void setHasAtMe(boolean hasAtMe) {
        this.hasAtMe = hasAtMe;
    }

    public String getDrafts() {
        return drafts;
    }

    public void setDrafts(String drafts) {
        this.drafts = drafts;
    }
}
