/*
 * Event carrying one boolean in a public field, assigned from the constructor argument.
 */
package com.syralio.app.event;

/**
 * 全局发送通知是否需要显示界面底部会议提醒
 * mMeetingPush 是否需要显示 ，true需要显示
 */
public class MeetingPushEvent {

    public boolean mMeetingPush ;

    public MeetingPushEvent(boolean mMeetingPush){
        this.mMeetingPush = mMeetingPush ;
    }
}
