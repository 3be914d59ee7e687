/*
 * Plain stand-in for the demo module of the Yuntongxun (Ronglian) IM SDK (com.yuntongxun.ecdemo),
 * which no registry serves. Inviting members needs the IM server, which cannot be reached, so no
 * invitation is made and the listeners are never told of a member sync.
 */
package com.yuntongxun.ecdemo.ui.group;

import com.yuntongxun.ecsdk.ECGroupManager;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberService {

    public interface OnSynsGroupMemberListener {
        void onSynsGroupMember(String groupId);
    }

    private static final List<OnSynsGroupMemberListener> sListeners = new ArrayList<>();

    private GroupMemberService() {
    }

    public static synchronized void addListener(OnSynsGroupMemberListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void inviteMembers(String groupId, String declare, ECGroupManager.InvitationMode mode,
                                     String[] members) {
    }
}
