/*
 * Marker event with no fields; subscribers act on its type alone.
 */
package com.renvitor.base.event;

public class GetUserInfoSuccessEvent {
    /**
     * 获取用户信息成功事件
     */
    public GetUserInfoSuccessEvent() {
    }
}
