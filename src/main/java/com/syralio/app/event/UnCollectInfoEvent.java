/*
 * Event carrying the integer ID of one info item in a public field.
 */
package com.syralio.app.event;

/**
 * 取消收藏资讯使用的
 */
public class UnCollectInfoEvent {
    public int infoID ;

    public UnCollectInfoEvent(int infoID){
        this.infoID = infoID ;
    }


}
