/*
 * Serializable bean for a topic's home page: id, label name, description content, follower count
 * and follow state.
 */
package com.syralio.app.topic.api.bean;

import java.io.Serializable;

/**
 * 话题主页详情; attentionType "1" 已关注
 */
public class TopicHomeDetailInfo implements Serializable {
    private int id;
    private String labelName;
    private String content;
    /**
     * Held as given; nothing here updates it when the follow state changes.
     */
    private int attentionCount;
    /**
     * A String, so compare it with "1".equals(attentionType), which also handles null.
     */
    private String attentionType;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(String attentionType) {
        this.attentionType = attentionType;
    }
}
