package com.syralio.app.event;

/**
 * 邀请群成员成功
 **/

public class GroupMemberInviteSuccessEvent {

}
