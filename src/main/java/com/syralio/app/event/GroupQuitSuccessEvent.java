package com.syralio.app.event;

/**
 * 退出群事件
 **/

public class GroupQuitSuccessEvent {

}
