/*
 * One category of must-have apps: a category title, a count and the list of App products in it.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 装机必备的一个分类
 */
public class NecessaryDataApp implements Serializable {
    private String cat_title;
    /**
     * The count is stored on its own. Nothing here keeps it equal to products.size(), and either
     * value can be set independently.
     */
    private int count;
    private List<App> products;

    public String getCat_title() {
        return cat_title;
    }

    public void setCat_title(String cat_title) {
        this.cat_title = cat_title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<App> getProducts() {
        return products;
    }

    public void setProducts(List<App> products) {
        this.products = products;
    }
}
