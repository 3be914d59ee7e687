/*
 * Adds one int attention type, defaulting to 0, to the inherited question fields, and declares
 * SearchMatchInfo and Serializable.
 */
package com.renvitor.base.api.bean;

import java.io.Serializable;

public class TopicQuestionDetailInfo extends QuestionInfo implements Serializable, SearchMatchInfo {

    private int attentionType;

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

}
