/*
 * Carries one int count in a public field assigned by the constructor.
 */
package com.syralio.app.event;

/**
 * 未读数改变事件
 **/

public class UpdateUnreadEvent {

    public int unReadCount;

    public UpdateUnreadEvent(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
