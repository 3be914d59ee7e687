/*
 * Fetches a group's members through IMNewApi.request using the group/members path and the task
 * name task_group_members.
 */
package com.ixrelor.imkit.api;

import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.OnResponseListener;

/**
 * 群成员接口，返回 GroupInfoPOJO
 */
public class GroupApi {
    private static GroupApi instance;

    private GroupApi() {
    }

    /**
     * Lazy synchronized singleton; one instance serves all callers.
     */
    public static synchronized GroupApi getInstance() {
        if (instance == null) {
            instance = new GroupApi();
        }
        return instance;
    }

    public void getGroupMembers(OnResponseListener l, String groupId) {
        MTHttpParameters p = new MTHttpParameters();
        // The group id goes to the server under the key "sessionName", because groups are
        // addressed by session name.
        p.setParameter("sessionName", groupId);
        IMNewApi.getInstance().request(l, "task_group_members", "group/members", p);
    }
}
