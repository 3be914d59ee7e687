/*
 * Holds one points-mall order as a plain serializable bean: order id, amount, status, quantity,
 * and the goods' name, description and image, plus a local selection flag. The accessors only read
 * and write these fields.
 */
package com.syralio.app.score.bean;

import java.io.Serializable;

/**
 * 积分商城订单; order_status 0 表示待支付。isChecked 只在列表中标记选中, 不来自服务端
 */
public class OrderItem implements Serializable {
    private String order_id;
    private float order_money;
    /**
     * Defaults to 0 when never set, which reads as the pending-payment status.
     */
    private int order_status;
    private int quantity;
    private String score_goods_name;
    private String score_goods_desc;
    /**
     * Stored as the string the server supplies; nothing here resolves or loads it.
     */
    private String score_goods_img;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public float getOrder_money() {
        return order_money;
    }

    public void setOrder_money(float order_money) {
        this.order_money = order_money;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getScore_goods_name() {
        return score_goods_name;
    }

    public void setScore_goods_name(String score_goods_name) {
        this.score_goods_name = score_goods_name;
    }

    public String getScore_goods_desc() {
        return score_goods_desc;
    }

    public void setScore_goods_desc(String score_goods_desc) {
        this.score_goods_desc = score_goods_desc;
    }

    public String getScore_goods_img() {
        return score_goods_img;
    }

    public void setScore_goods_img(String score_goods_img) {
        this.score_goods_img = score_goods_img;
    }

    /**
     * Not transient, so Java serialization carries the selection along with the order.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
