/*
 * Holds one price as an unparsed String with a plain getter and setter.
 */
package com.app.patient.api.bean;

/**
 * 可选的咨询价格（元）
 */
public class PriceBean {

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
