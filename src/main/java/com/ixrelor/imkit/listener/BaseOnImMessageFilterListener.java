/*
 * An IM listener for screens that only show sessions. onSession keeps the sessions whose type,
 * taken from the opposite name, appears in getFilters(), and passes them on to onSessionFilter.
 * Message and message-status callbacks are left empty; subclasses still have to handle status
 * changes.
 */
package com.ixrelor.imkit.listener;

import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 只关心会话列表的监听：按 getFilters() 给出的类型挑出会话交给 onSessionFilter。
 * 101 单聊，102 群聊（健康管理群 g_），103 聊天室（讨论组 r_）。
 */
public abstract class BaseOnImMessageFilterListener implements OnIMMessageListener {
    public static final int FILTER_PERSON = 101;
    public static final int FILTER_ROOM = 103;
    public static final int FILTER_GROUP = 102;

    public abstract Integer[] getFilters();

    public abstract void onSessionFilter(List<SessionItem> sessions);

    @Override
    public void onSession(List<SessionItem> sessions) {
        List<SessionItem> result = new ArrayList<>();
        Integer[] filters = getFilters();
        // Arrays.asList lets contains() be used on the array. A null filter array becomes an empty
        // list, so nothing passes.
        List<Integer> filterList = filters == null ? new ArrayList<Integer>() : Arrays.asList(filters);
        if (sessions != null) {
            for (SessionItem item : sessions) {
                // The int result is boxed to an Integer, and Integer.equals compares values, so
                // 102 matches FILTER_GROUP.
                if (filterList.contains(getSessionType(item.getOppositeName()))) {
                    result.add(item);
                }
            }
        }
        // Called even when nothing matched or sessions was null, so subclasses receive an empty
        // list rather than no call.
        onSessionFilter(result);
    }

    public static int getSessionType(String oppositeName) {
        // Rooms are tested first, so a name that both checks accept counts as FILTER_ROOM.
        if (SessionDao.isRoomMsg(oppositeName)) {
            return FILTER_ROOM;
        }
        if (SessionDao.isGroupMsg(oppositeName)) {
            return FILTER_GROUP;
        }
        // Any name that is neither a room nor a group counts as a one-to-one chat.
        return FILTER_PERSON;
    }

    @Override
    public void onMessage(MessageItem message) {
    }

    @Override
    public void onMessageCallBack(MessageItem message, int status) {
    }
}
