/*
 * Request body for posting a comment: the target answer id, the text and the photo URLs to attach.
 */
package com.syralio.app.casehelp.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发表病例求助评论的请求体
 */
public class CommentBody implements Serializable {
    /**
     * An int that defaults to 0 if never set, so a body sent without setAnswerId names answer 0.
     */
    private int answerId;
    private String content;
    /**
     * Plain URL strings, not PhotoBean objects, so photos must be uploaded and reduced to their
     * URLs before they are put here.
     */
    private List<String> photoUrls;

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }
}
