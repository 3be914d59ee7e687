/*
 * Event pairing an item ID with its collection state, both passed as strings rather than as a
 * boolean.
 */
package com.syralio.app.event;

/**
 * 图文大数据 收藏
 * 用于刷新
 */
public class ImageTagLibaryCollectEvent {

    public String isCollection ;
    public String id ;

    public ImageTagLibaryCollectEvent(String isCollection , String id){
        this.isCollection = isCollection ;
        this.id = id ;
    }
}
