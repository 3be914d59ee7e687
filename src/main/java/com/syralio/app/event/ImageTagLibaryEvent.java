/*
 * Event bundling a title, a description, a link and two image URLs into public fields; the
 * constructor takes them in the same order as the fields, so callers must pass them in that
 * sequence.
 */
package com.syralio.app.event;

/**
 * 图文大数据 定向
 * 用于刷新
 */
public class ImageTagLibaryEvent {

    public String title ;
    public String descrition ;
    public String url ;
    public String imageUrl ;
    public String imageTagUrl ;

    public ImageTagLibaryEvent(String title , String descrition , String url , String imageUrl , String imageTagUrl){
        this.title = title ;
        this.descrition = descrition ;
        this.url = url ;
        this.imageUrl = imageUrl ;
        this.imageTagUrl = imageTagUrl ;
    }

}
