/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves: the members of each group that the conversation list has loaded.
 * Nothing loads any here.
 */
package com.yuntongxun.ecdemo.ui;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationAdapter {

    private static final Map<String, List<ECGroupMember>> sGroupMembers = new HashMap<>();

    private ConversationAdapter() {
    }

    public static synchronized List<ECGroupMember> getGroupMemberCache(String groupId) {
        return sGroupMembers.get(groupId);
    }
}
