/*
 * Serializable wrapper for one int product id, which is 0 if it was never set.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 分类下的产品id
 */
public class ProductId implements Serializable {
    private int product_id;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
