/*
 * Data bean for one goods list entry: id, name, points cost, shown price, status code, thumbnail
 * URL, and a begin and end time.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 商品列表项；status 为 3 时已兑完，秒杀商品带开始和结束时间
 */
public class MallGoodsBean {

    private String id;
    private String goodsName;
    private int goodsIntegral;//所需积分
    /**
     * The shown price is kept as a String and is never parsed here, so its formatting is whatever
     * the response contains.
     */
    private String goodsShowPrice;//原价
    /**
     * status is a bare int code, and only the value named in the class comment has a stated
     * meaning.
     */
    private int status;
    private String thumbnailImg;
    /**
     * Begin and end times are raw strings; comparing or formatting them is left to the caller.
     */
    private String gmtBegintime;
    private String gmtEndtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsIntegral() {
        return goodsIntegral;
    }

    public void setGoodsIntegral(int goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }

    public String getGoodsShowPrice() {
        return goodsShowPrice;
    }

    public void setGoodsShowPrice(String goodsShowPrice) {
        this.goodsShowPrice = goodsShowPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getGmtBegintime() {
        return gmtBegintime;
    }

    public void setGmtBegintime(String gmtBegintime) {
        this.gmtBegintime = gmtBegintime;
    }

    public String getGmtEndtime() {
        return gmtEndtime;
    }

    public void setGmtEndtime(String gmtEndtime) {
        this.gmtEndtime = gmtEndtime;
    }
}
