package com.common.event;

/**
 * 会话界面选择用户或者群组
 */

public class SelectPersonalEvent {
}
