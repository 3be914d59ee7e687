/*
 * Serializable holder of a string id, a label name and a select flag. QuestionLabelsInfo extends
 * it without adding fields, so both share these accessors.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

/**
 * A topic label.
 */
public class TopicLabelInfo implements Serializable {
    private String id;
    private String labelName;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
