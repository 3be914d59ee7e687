package com.common.event;

/**
 * 类说明 ：创建群组成功
 */

public class CreateGroupSuccessEvent {
}
