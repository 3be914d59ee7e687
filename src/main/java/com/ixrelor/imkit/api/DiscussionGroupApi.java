/*
 * Group-chat operations: create, add or remove members, rename, change avatar and set notification
 * mode. Each method fills an MTHttpParameters and passes it to IMNewApi.request with a task name
 * and a path under /api/group. User lists go as JSON text, and each result reaches the listener
 * tagged with its task name.
 */
package com.ixrelor.imkit.api;

import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.List;

/**
 * 讨论组（群聊）接口。creatGroup 成功时 data.sessionName 为新群的会话名。
 */
public class DiscussionGroupApi {
    private static DiscussionGroupApi instance;

    private DiscussionGroupApi() {
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DiscussionGroupApi getInstance() {
        if (instance == null) {
            instance = new DiscussionGroupApi();
        }
        return instance;
    }

    public void creatGroup(OnResponseListener l, List<String> userNames) {
        MTHttpParameters p = new MTHttpParameters();
        // The whole list becomes one JSON array string under "users", not repeated form fields.
        p.setParameter("users", TTJSONUtil.convertObjToJson(userNames));
        // The task name comes back to the listener alongside the response, so one listener can
        // tell which call answered.
        IMNewApi.getInstance().request(l, "task_create_group", "group/create", p);
    }

    public void addGroupUser(OnResponseListener l, String sessionName, List<String> userNames) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        p.setParameter("users", TTJSONUtil.convertObjToJson(userNames));
        IMNewApi.getInstance().request(l, "task_add_group_user", "group/addUser", p);
    }

    public void delGroupUser(OnResponseListener l, String sessionName, List<String> userNames) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        p.setParameter("users", TTJSONUtil.convertObjToJson(userNames));
        IMNewApi.getInstance().request(l, "task_del_group_user", "group/delUser", p);
    }

    public void updateGroupName(OnResponseListener l, String sessionName, String name) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        // The new name is sent under the key "nickName", not "name".
        p.setParameter("nickName", name);
        IMNewApi.getInstance().request(l, "task_update_group_name", "group/updateName", p);
    }

    public void updateGroupAvatar(OnResponseListener l, String sessionName, String avatar) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        p.setParameter("avatar", avatar);
        IMNewApi.getInstance().request(l, "task_update_group_avatar", "group/updateAvatar", p);
    }

    /**
     * receiveMode：0 接收提醒，非 0 免打扰
     */
    public void setMessageNotify(OnResponseListener l, String sessionName, int receiveMode) {
        MTHttpParameters p = new MTHttpParameters();
        p.setParameter("sessionName", sessionName);
        // The int goes out as its decimal text through IMNewApi's String.valueOf, e.g. 0 becomes
        // "0".
        p.setParameter("receiveMode", receiveMode);
        IMNewApi.getInstance().request(l, "task_set_message_notify", "group/receiveMode", p);
    }
}
