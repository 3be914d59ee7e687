/*
 * A product tag with a string id and name, plus a checked flag kept alongside them.
 */
package com.syralio.app.bean;

import java.io.Serializable;

/**
 * 产品标签
 */
public class Tag implements Serializable {
    private String tag_id;
    private String tag_name;
    /**
     * Defaults to false. Toggling it changes only this object and leaves tag_id and tag_name
     * untouched.
     */
    private boolean checked;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
