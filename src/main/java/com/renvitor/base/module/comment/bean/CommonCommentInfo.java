/*
 * Holds four plain fields behind getters and setters that do no checks, and is Serializable so the
 * whole object can be written out with Java serialization, such as into an Intent extra or a
 * Bundle.
 */
package com.renvitor.base.module.comment.bean;

import java.io.Serializable;

/**
 * Who wrote a comment or reply, and how popular it is.
 */
public class CommonCommentInfo implements Serializable {
    private String commenter;
    private String commenterAvatar;
    private String commenterUserName;
    /**
     * As an int this reads 0 until set, while the three String fields read null until set.
     */
    private int popularValue;

    public String getCommenter() {
        return commenter;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public String getCommenterAvatar() {
        return commenterAvatar;
    }

    public void setCommenterAvatar(String commenterAvatar) {
        this.commenterAvatar = commenterAvatar;
    }

    public String getCommenterUserName() {
        return commenterUserName;
    }

    public void setCommenterUserName(String commenterUserName) {
        this.commenterUserName = commenterUserName;
    }

    public int getPopularValue() {
        return popularValue;
    }

    public void setPopularValue(int popularValue) {
        this.popularValue = popularValue;
    }
}
