/*
 * One comment on a case help answer: its id, the answer id it belongs to, the commenter's string
 * id and user object, the text, the creation time string, attached photos and a flag marking the
 * answerer.
 */
package com.syralio.app.casehelp.api.bean;

import com.renvitor.base.api.bean.User;
import java.io.Serializable;
import java.util.List;

/**
 * 病例求助回答的评论
 */
public class CommentBean implements Serializable {
    private int id;
    private int answerId;
    /**
     * The commenter's id is a string. hospUser carries the richer user object, and the two are set
     * independently, so one can be present without the other.
     */
    private String commenter;
    private User hospUser;
    private String content;
    /**
     * The creation time is kept as received and never parsed here.
     */
    private String gmtCreate;
    /**
     * Null unless set. Readers should treat null and an empty list alike when deciding whether to
     * show images.
     */
    private List<PhotoBean> photoList;
    /**
     * A boolean set by the data source. The class does not derive it from commenter or answerId.
     */
    private boolean answerer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getCommenter() {
        return commenter;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public User getHospUser() {
        return hospUser;
    }

    public void setHospUser(User hospUser) {
        this.hospUser = hospUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    public boolean isAnswerer() {
        return answerer;
    }

    public void setAnswerer(boolean answerer) {
        this.answerer = answerer;
    }
}
