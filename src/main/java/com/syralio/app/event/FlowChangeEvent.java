/*
 * Event carrying one boolean flag in a public field set by its constructor.
 */
package com.syralio.app.event;

/**
 * 流量获取得到的免费流量发生改变
 */
public class FlowChangeEvent {

    public boolean mFlag ;

    public FlowChangeEvent(boolean mFlag){
        this.mFlag = mFlag ;
    }
}
