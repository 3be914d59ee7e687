/*
 * Data bean for one goods detail. It holds the name, images, points cost, shown price and HTML
 * description, whether exchange is allowed along with a message for when it is not, and the id,
 * receiver, phone and detail text of an address.
 */
package com.melritix.app.module.mall.api.bean;

/**
 * 商品详情，带用户的默认收货地址
 */
public class MallGoodsDetailBean {

    private String id;
    private String goodsName;
    /**
     * Held as one String, not a list, so it stays raw until something parses it.
     */
    private String goodsImg;//图片地址数组
    /**
     * Points cost as an int, read as zero when absent.
     */
    private int goodsIntegral;
    private String goodsShowPrice;
    /**
     * HTML markup exactly as received; this bean neither parses nor renders it.
     */
    private String goodsDetail;//HTML
    /**
     * Address fields are flat here, unlike AddressDetailBean: there are no region ids or names,
     * only the detail text.
     */
    private String addressId;
    private String receiverName;
    private String phone;
    private String addressDetail;
    /**
     * When this is false, exchangeInfo carries the text to show instead; the bean itself does not
     * link the two.
     */
    private boolean exchangeEnabled;
    private String exchangeInfo;//不可兑换时按钮上的文字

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

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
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

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean isExchangeEnabled() {
        return exchangeEnabled;
    }

    public void setExchangeEnabled(boolean exchangeEnabled) {
        this.exchangeEnabled = exchangeEnabled;
    }

    public String getExchangeInfo() {
        return exchangeInfo;
    }

    public void setExchangeInfo(String exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }
}
