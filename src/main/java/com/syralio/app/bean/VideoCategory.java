/*
 * One popular video category: an id, a display name, an update_no value and the Video items listed
 * under it. All of these are set by whoever fills the object.
 */
package com.syralio.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 影视热门分类
 */
public class VideoCategory implements Serializable {
    private String cat_id;
    private String category_name;
    /**
     * The update_no is held as a string, so any numeric use must parse it. The class does no
     * parsing.
     */
    private String update_no;
    /**
     * Stays null until set. Callers iterating it must check for null, because nothing here
     * substitutes an empty list.
     */
    private List<Video> product_list;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getUpdate_no() {
        return update_no;
    }

    public void setUpdate_no(String update_no) {
        this.update_no = update_no;
    }

    public List<Video> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<Video> product_list) {
        this.product_list = product_list;
    }
}
