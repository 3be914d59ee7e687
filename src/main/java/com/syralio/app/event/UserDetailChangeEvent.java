package com.syralio.app.event;

/**
 * 修改用户信息成功的通知Event
 */
public class UserDetailChangeEvent {
}
