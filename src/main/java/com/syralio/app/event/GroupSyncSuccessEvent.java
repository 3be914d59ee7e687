/*
 * Holds one ECGroup in a public field set by the constructor.
 */
package com.syralio.app.event;

import com.yuntongxun.ecsdk.im.ECGroup;

public class GroupSyncSuccessEvent {

    public ECGroup group;

    public GroupSyncSuccessEvent(ECGroup group) {
        this.group = group;
    }
}
