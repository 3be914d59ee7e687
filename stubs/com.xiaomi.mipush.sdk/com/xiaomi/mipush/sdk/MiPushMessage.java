/*
 * Plain stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: a
 * message as the push service hands it to the app's receiver.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String mContent;
    private String mTitle;
    private String mDescription;
    private String mTopic;
    private String mAlias;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + mTitle + ", content=" + mContent + ", topic=" + mTopic
                + ", alias=" + mAlias + "}";
    }
}
