/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves: the local store of groups, kept in memory by group id.
 */
package com.yuntongxun.ecdemo.storage;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.HashMap;
import java.util.Map;

public class GroupSqlManager {

    private static final Map<String, ECGroup> sGroups = new HashMap<>();

    private GroupSqlManager() {
    }

    public static synchronized void insertGroup(ECGroup group, boolean join, boolean ignoreUpdate, boolean isDiscuss) {
        if (group != null && group.getGroupId() != null) {
            sGroups.put(group.getGroupId(), group);
        }
    }
}
