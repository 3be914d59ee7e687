/*
 * Wraps one ECModifyGroupMsg in a public field, which the constructor assigns once.
 */
package com.syralio.app.event;

import com.yuntongxun.ecsdk.im.group.ECModifyGroupMsg;

public class ECModifyGroupMsgEvent {

    public ECModifyGroupMsg modifyGroupMsg;

    public ECModifyGroupMsgEvent(ECModifyGroupMsg modifyGroupMsg) {
        this.modifyGroupMsg = modifyGroupMsg;
    }
}
