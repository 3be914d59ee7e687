/*
 * Serializable bean for one followed topic: id, label name and an int follow state.
 */
package com.syralio.app.topic.api.bean;

import java.io.Serializable;

/**
 * 我关注的话题; attentionType 0 已关注 (ItemTopicAttentView.ATTENT), 1 未关注
 */
public class AttentTopicInfo implements Serializable {
    private int id;
    private String labelName;
    /**
     * An int here, while TopicHomeDetailInfo keeps its attentionType as a String.
     */
    private int attentionType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }
}
