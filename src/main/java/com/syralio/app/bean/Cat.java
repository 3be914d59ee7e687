/*
 * Extends the data-package Cat with the product ids of the category or slot. The two classes share
 * the simple name Cat, so imports must choose the right package.
 */
package com.syralio.app.bean;

import java.util.List;

/**
 * 首页、游戏、小说等的分类或广告位，字段见 {@link com.syralio.app.data.Cat}，另带分类下的产品id
 */
public class Cat extends com.syralio.app.data.Cat {
    /**
     * A fixed serial version, so stored instances stay readable while the class shape stays the
     * same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Holds ProductId entries, not full products.
     */
    private List<ProductId> product_list;

    public List<ProductId> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductId> product_list) {
        this.product_list = product_list;
    }
}
