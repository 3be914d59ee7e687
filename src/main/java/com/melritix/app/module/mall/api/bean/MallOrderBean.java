/*
 * Holds one exchange order as converted from the order list and detail replies of MallService,
 * with a nested table of integer status codes. getOrderStatusName maps orderStatus through those
 * codes to a Chinese display label. The other members are plain accessors that perform no checks.
 */
package com.melritix.app.module.mall.api.bean;

public class MallOrderBean{
    /**
     * The codes run from 1 to 8 with no gaps, and 0, the default value of an unset int
     * orderStatus, is not among them.
     */
    public static class OrderStatus{
        /**审核中*/
        public static final int WAITING_AUTH        = 1;
        /**待发货*/
        public static final int WAITING_DELIVER     = 2;
        /**待收货*/
        public static final int WAITING_RECEIVE     = 3;
        /**已完成*/
        public static final int FINISHED            = 4;
        /**退款审核中*/
        public static final int REFUND_AUTHING      = 5;
        /**已退款*/
        public static final int REFUNDED            = 6;
        /**拒绝退款*/
        public static final int REFUSE_REFUND       = 7;
        /**审核不通过已退款*/
        public static final int AUTH_FAIL_REFUNDED  = 8;
    }
    private String address;//收货地址
    /**
     * Kept as a String, so any date parsing or formatting is left to whoever displays it.
     */
    private String gmtCreatetime;//兑换日期
    /**
     * Held as an int, whereas onExchange and getGoodsDetail take goods ids as Strings, so the
     * value must be converted before it is passed to them.
     */
    private int goodsId;
    private String goodsName;//商品的名称
    private String id;//订单ID
    private int orderGoodsIntegral;//使用的积分
    /**
     * Kept apart from id because getOrderTrackList and onConfirmDeliveryGoods send a parameter
     * named orderId, while getOrderDetail sends one named id.
     */
    private String orderId;//正屏显的订单ID
    /**
     * Expected to hold an OrderStatus code, but nothing enforces it, and getOrderStatusName turns
     * any other value into an empty label.
     */
    private int orderStatus;//状态
    private int pricingMethod;//计费方式
    private String receiverName;
    private String receiverPhone;
    private String reviewerReason;
    private String thumbnailImg;//商品的缩略图

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderGoodsIntegral() {
        return orderGoodsIntegral;
    }

    public void setOrderGoodsIntegral(int orderGoodsIntegral) {
        this.orderGoodsIntegral = orderGoodsIntegral;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPricingMethod() {
        return pricingMethod;
    }

    public void setPricingMethod(int pricingMethod) {
        this.pricingMethod = pricingMethod;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReviewerReason() {
        return reviewerReason;
    }

    public void setReviewerReason(String reviewerReason) {
        this.reviewerReason = reviewerReason;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }


    /**
     * Returns the label for orderStatus, or an empty string when no case matches because there is
     * no default branch; for example, 5 matches REFUND_AUTHING and yields 退款审核中, while 0 or 9
     * yield an empty string.
     */
    public String getOrderStatusName(){
        // Starting from an empty string means an unmatched code returns empty rather than null, so
        // callers can display it directly.
        String orderStatusName = "";
        // Each case ends in break, so case order has no effect, which is why 8, 7 and 6 can sit
        // out of numeric order.
        switch (orderStatus){
            case OrderStatus.WAITING_AUTH:
                orderStatusName = "审核中";
                break;
            case OrderStatus.WAITING_DELIVER:
                orderStatusName = "待发货";
                break;
            case OrderStatus.WAITING_RECEIVE:
                orderStatusName = "待收货";
                break;
            case OrderStatus.FINISHED:
                orderStatusName = "已完成";
                break;
            case OrderStatus.REFUND_AUTHING:
                orderStatusName = "退款审核中";
                break;
            case OrderStatus.AUTH_FAIL_REFUNDED:
                orderStatusName = "审核不通过已退款";
                break;
            case OrderStatus.REFUSE_REFUND:
                orderStatusName = "拒绝退款";
                break;
            case OrderStatus.REFUNDED:
                orderStatusName = "已退款";
                break;
        }
        return orderStatusName;
    }
}
