/*
 * Pairs an ECGroup with an int type code in two public fields, both set by the constructor.
 */
package com.syralio.app.event;

import com.yuntongxun.ecsdk.im.ECGroup;

public class GroupNameModifySuccessEvent {

    public ECGroup group;
    public int type;

    public GroupNameModifySuccessEvent(ECGroup group, int type) {
        this.group = group;
        this.type = type;
    }
}
