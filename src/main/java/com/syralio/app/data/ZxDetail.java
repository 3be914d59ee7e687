/*
 * Plain Serializable bean for one content item; counts such as click_count, commentNum and goodNum
 * are held as strings, and hadSayGood defaults to false.
 */
package com.syralio.app.data;

import java.io.Serializable;

/**
 * 资讯详情
 */
public class ZxDetail implements Serializable{
    public String id;
    public String title;
    public String tags;
    public String resource;
    public String click_count;
    public String img_url;
    public String description;
    public String create_time;
    public String h5_url;
    public String commentNum;
    public String goodNum;
    public boolean hadSayGood;
}
