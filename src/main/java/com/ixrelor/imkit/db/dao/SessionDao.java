/*
 * Keeps the per-account conversation list in a LitePal table of SessionItem rows, and every query,
 * update and delete here is filtered by the current uid from IMUtil. Live messages enter through
 * updateSession and server sync through updateSessionFromNet. Both look up the row with exist(),
 * fill display fields from GroupInfoDao when a profile is stored, then save. Read-state, receipt,
 * profile and delete calls later edit the same rows. The two merging methods are synchronized on
 * the singleton, so their read-modify-save steps cannot interleave with each other.
 */
package com.ixrelor.imkit.db.dao;

import android.content.ContentValues;

import com.ixrelor.imkit.consts.IMConst;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.Session;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.util.IMUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 会话列表数据库处理类，每行属于当前登录账号（userName）。
 */
public class SessionDao extends BaseDao {

    private static SessionDao instance = null;

    private SessionDao() {
    }

    public static SessionDao getInstance() {
        if (instance == null)
            instance = new SessionDao();
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        instance = null;
    }

    //<editor-fold desc="会话类型">
    public static boolean isGroupMsg(String name) {
        // This is a prefix test, and a null name gives false, so a message with no opposite party
        // is neither a group nor a room.
        return name != null && name.startsWith(IMConst.GROUP);
    }

    public static boolean isRoomMsg(String name) {
        return name != null && name.startsWith(IMConst.ROOM);
    }

    public static boolean isGroupAndRoomMsg(String name) {
        return isGroupMsg(name) || isRoomMsg(name);
    }
    //</editor-fold>

    /**
     * 会话列表里显示的最后一条消息内容
     */
    public static String getSessionContent(MessageItem item) {
        // A null type shows the raw content; media, call, merged-record and link types map to
        // fixed bracketed labels, and any other type falls back to the content itself.
        String type = item.getType();
        if (type == null) {
            return item.getContent();
        }
        switch (type) {
            case "Image":
                return "[图片]";
            case "Audio":
                return "[语音]";
            case "Video":
                return "[视频]";
            case "File":
                return "[文件]";
            case "Voip":
                return "[通话]";
            case "MergeMessage":
                return "[聊天记录]";
            case "News":
            case "Event":
                return "[链接]";
            default:
                return item.getContent();
        }
    }

    //<editor-fold desc="查询">
    public SessionItem exist(String oppositeName) {
        // Returns early so no query runs with a null argument.
        if (oppositeName == null) {
            return null;
        }
        // findFirst gives null when the current account has no row for this name, and callers read
        // null as a new or absent session.
        return DataSupport.where("oppositeName = ? and userName = ?", oppositeName,
                IMUtil.getInstance().getUid()).findFirst(SessionItem.class);
    }

    /**
     * 置顶的在前，其余按最后消息时间从新到旧
     */
    public List<SessionItem> getList() {
        // stick desc puts pinned rows above all others whatever their time; e.g. stick 1 at time
        // 100 sorts before stick 0 at time 500.
        List<SessionItem> list = DataSupport.where("userName = ?", IMUtil.getInstance().getUid())
                .order("stick desc, time desc").find(SessionItem.class);
        return list != null ? list : new ArrayList<SessionItem>();
    }
    //</editor-fold>

    //<editor-fold desc="更新">

    /**
     * 用一条新消息（收到或发出）更新其会话；收到的普通消息累加未读数
     */
    public synchronized void updateSession(MessageItem item) {
        // Drops a message with no opposite party before any lookup: a received one with no sender
        // or a sent one with no recipient.
        String opposite = item.getOppositeName();
        if (opposite == null) {
            return;
        }
        SessionItem session = exist(opposite);
        boolean askInfo = false;
        if (session == null) {
            session = new SessionItem();
            session.setOppositeName(opposite);
            session.setUserName(IMUtil.getInstance().getUid());
            // A new row copies nickname, avatar, extension, stick and receive mode from any stored
            // GroupInfo, so a pinned or muted contact stays that way when its first message
            // arrives.
            GroupInfo groupInfo = GroupInfoDao.getInstance().getGroupInfo(opposite);
            if (groupInfo != null) {
                session.setNickName(groupInfo.getNickName());
                session.setAvatar(groupInfo.getAvatar());
                session.setExtension(groupInfo.getExtension());
                session.setStick(groupInfo.getStick());
                session.setMuteNotification(groupInfo.getReceiveMode());
            }
            // A profile is requested only for a brand-new one-to-one session that has no GroupInfo
            // and whose name contains neither SYS nor APP as a substring; groups and rooms never
            // trigger it here.
            askInfo = groupInfo == null && !isGroupAndRoomMsg(opposite) && !opposite.contains(IMConst.SYS) && !opposite.contains(IMConst.APP);
        }
        // Nickname fallback order is GroupInfo, then the sender's nickname from info for a
        // received one-to-one message, then the raw opposite name, so the saved nickname is never
        // null.
        if (session.getNickName() == null && item.getCmd() == 1 && !isGroupAndRoomMsg(opposite)) {
            session.setNickName(item.getInfoEntity().getNickName());
        }
        if (session.getNickName() == null) {
            session.setNickName(opposite);
        }
        // A null tag keeps the previous one instead of clearing it.
        if (item.getTag() != null) {
            session.setTag(item.getTag());
        }
        session.setContent(getSessionContent(item));
        session.setLastMsgType(item.getType());
        session.setLastMsg(item);
        // Time falls back to msgId when createDate is not positive; e.g. createDate 0 with msgId
        // 42 gives time 42.
        session.setTime(item.getCreateDate() > 0 ? item.getCreateDate() : item.getMsgId());
        session.setScore(item.getMsgId());
        // Only a received message with a non-null normal type other than Alert adds one unread. An
        // @ to me also sets hasAtMe, which stays set until readSession, readTag, removeAtMe or a
        // zero server count clears it.
        if (item.getCmd() == 1 && item.getType() != null && IMUtil.isNormalMessage(item.getType())
                && !item.getType().equals("Alert")) {
            session.setUnread(session.getUnread() + 1);
            if (item.isAtMe()) {
                session.setHasAtMe(true);
            }
        }
        session.save();
        // The profile request is made only after the row is saved.
        if (askInfo) {
            IMMessageSaveManager.getInstance().getGroupInfo(opposite);
        }
    }

    /**
     * 服务器返回的会话：未读数以服务器为准
     */
    public synchronized void updateSessionFromNet(List<Session> sessions, List<String> removeSessions) {
        // Removals run first, even when sessions is null.
        if (removeSessions != null) {
            for (String name : removeSessions) {
                delSession(name);
            }
        }
        if (sessions == null) {
            return;
        }
        String uid = IMUtil.getInstance().getUid();
        for (Session s : sessions) {
            String name = s.getSessionName();
            if (name == null) {
                continue;
            }
            SessionItem session = exist(name);
            if (session == null) {
                session = new SessionItem();
                session.setOppositeName(name);
                session.setUserName(uid);
            }
            MessageItem last = s.getLastMsg();
            if (last != null) {
                // cmd is recomputed from the sender before use: sent by this uid gives 0, anything
                // else gives 1. It drives the at-me and nickname checks below and getOppositeName
                // on the stored last message.
                last.setCmd(uid != null && uid.equals(last.getFromLoginName()) ? 0 : 1);
                session.setContent(getSessionContent(last));
                session.setLastMsgType(last.getType());
                session.setLastMsg(last);
                session.setTime(last.getCreateDate() > 0 ? last.getCreateDate() : last.getMsgId());
                if (last.getCmd() == 1 && s.getCount() > 0 && last.isAtMe()) {
                    session.setHasAtMe(true);
                }
                if (session.getNickName() == null && last.getCmd() == 1 && !isGroupAndRoomMsg(name)) {
                    session.setNickName(last.getInfoEntity().getNickName());
                }
            }
            // A stored GroupInfo overrides any nickname taken from the message, but here only the
            // name and avatar are copied.
            GroupInfo groupInfo = GroupInfoDao.getInstance().getGroupInfo(name);
            if (groupInfo != null) {
                session.setNickName(groupInfo.getNickName());
                session.setAvatar(groupInfo.getAvatar());
            }
            if (session.getNickName() == null) {
                session.setNickName(name);
            }
            // Unread comes straight from the server count and replaces any local total.
            session.setUnread(s.getCount());
            if (s.getCount() == 0) {
                session.setHasAtMe(false);
            }
            session.setTag(s.getTag());
            session.setScore(s.getScore());
            session.save();
            // Unlike updateSession, this asks for every name without GroupInfo after its save,
            // including existing rows and group or room names.
            if (groupInfo == null && !name.contains(IMConst.SYS) && !name.contains(IMConst.APP)) {
                // an ordinary session not known yet is named as a live message's is: by its info, asked for
                IMMessageSaveManager.getInstance().getGroupInfo(name);
            }
        }
    }

    public void updateGroupInfo(GroupInfo groupInfo) {
        // Matches by the profile's userName. No row means nothing is created, so a profile with no
        // conversation is ignored.
        SessionItem session = exist(groupInfo.getUserName());
        if (session == null) {
            return;
        }
        session.setNickName(groupInfo.getNickName());
        session.setAvatar(groupInfo.getAvatar());
        session.setExtension(groupInfo.getExtension());
        session.setStick(groupInfo.getStick());
        session.setMuteNotification(groupInfo.getReceiveMode());
        // Tag is overwritten even with null, unlike updateSession, which keeps an existing tag.
        session.setTag(groupInfo.getTag());
        session.setModified(groupInfo.getModified());
        session.save();
    }

    /**
     * 回执到达时更新会话最后一条消息的发送状态
     */
    public void updateReceipt(MessageItem item) {
        SessionItem session = exist(item.getOppositeName());
        if (session == null) {
            return;
        }
        MessageItem last = session.getLastMsg();
        // Applied only when the receipt's clientMsgId equals that of the stored last message, so
        // receipts for older messages leave the row alone. A sent value of 1 also adopts the
        // server msgId.
        if (last != null && last.getClientMsgId() == item.getClientMsgId()) {
            last.setSent(item.getSent());
            if (item.getSent() == 1) {
                last.setMsgId(item.getMsgId());
            }
            session.setLastMsg(last);
            session.save();
        }
    }

    public void readSession(String oppositeName) {
        SessionItem session = exist(oppositeName);
        if (session != null) {
            session.setUnread(0);
            session.setHasAtMe(false);
            session.save();
        }
    }

    public void readTag(String tag) {
        // Clears every row with this tag for the current account in one statement, without loading
        // the rows.
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        values.put("hasAtMe", false);
        DataSupport.updateAll(SessionItem.class, values, "tag = ? and userName = ?", tag,
                IMUtil.getInstance().getUid());
    }

    /**
     * Looks up the row again rather than saving the passed item, so other fields on that item are
     * not written.
     */
    public void removeAtMe(SessionItem item) {
        SessionItem session = exist(item.getOppositeName());
        if (session != null) {
            session.setHasAtMe(false);
            session.save();
        }
    }

    public void delSession(String oppositeName) {
        // Deletes by name for the current account only; a missing row is not an error.
        DataSupport.deleteAll(SessionItem.class, "oppositeName = ? and userName = ?", oppositeName,
                IMUtil.getInstance().getUid());
    }
    //</editor-fold>
}
