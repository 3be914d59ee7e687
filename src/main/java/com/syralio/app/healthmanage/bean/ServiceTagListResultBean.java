/*
 * Serializable tag with an id, a name and a select flag. PatientTagAdapter reads tagName and
 * select when it binds each tag view.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;

/**
 * 患者标签
 */
public class ServiceTagListResultBean implements Serializable {
    private int tagId;
    private String tagName;
    private boolean select;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
