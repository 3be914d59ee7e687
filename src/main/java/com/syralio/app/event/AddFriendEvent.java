package com.syralio.app.event;

/**
 * 添加好友成功后，刷新本地数据
 */
public class AddFriendEvent {
}
