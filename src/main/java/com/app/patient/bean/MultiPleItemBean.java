/*
 * List item for multi-type adapters: the type is fixed at construction and returned by
 * getItemType, which the adapter uses to pick a row layout; image items carry a URL, text items
 * carry explanatory content.
 */
package com.app.patient.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description:多类型bean
 **/
public class MultiPleItemBean implements MultiItemEntity {

    /**
     * 图片类型
     */
    public static final int TYPE_IMG = 0;
    /**
     * 文本类型
     */
    public static final int TYPE_TXT = 1;

    private String imgUrl;

    private Object explainInfo;

    private int itemType;


    public MultiPleItemBean(int itemType) {
        this.itemType = itemType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Object getExplainInfo() {
        return explainInfo;
    }
    public void setExplainInfo(Object explainInfo) {
        this.explainInfo = explainInfo;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
