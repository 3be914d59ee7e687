/*
 * Event pairing an AttentTopicInfo with a list position. Both stay at null and 0 until their
 * setters run, so a position of 0 cannot be told apart from an unset one.
 */
package com.syralio.app.topic.event;

import com.syralio.app.topic.api.bean.AttentTopicInfo;

public class AttentTopicEvent {

    private AttentTopicInfo attentTopicInfo;

    private int position;

    public AttentTopicInfo getAttentTopicInfo() {
        return attentTopicInfo;
    }

    public void setAttentTopicInfo(AttentTopicInfo attentTopicInfo) {
        this.attentTopicInfo = attentTopicInfo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
