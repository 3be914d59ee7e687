package com.renvitor.base.module.comment.bean;

import java.io.Serializable;

/**
 * The counts that every commented detail (image, information, answer) shows: reads, comments, likes, and whether the user liked it (1).
 */
public class BaseCommentDetailInfo implements Serializable {
    private int clickCount;
    private int commentCount;
    private int likeCount;
    private int isLike;

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
