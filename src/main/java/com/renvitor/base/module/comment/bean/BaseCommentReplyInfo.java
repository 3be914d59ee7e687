/*
 * Reply bean kept in a BaseCommentInfo reply list, holding the replier's id, avatar, name, text
 * and display time plus two author flags; each accessor stores or returns its field unchanged.
 */
package com.renvitor.base.module.comment.bean;

public class BaseCommentReplyInfo extends CommonCommentInfo{

    private long id;

    /**
     * Kept as a String, whereas id is a long.
     */
    private String replier;

    private String replierAvatar;

    private String replierUserName;

    private String content;

    private String gmtCreateText;

    /**
     * Independent of commentIsAuthor: both are false until set, and setting one never changes the
     * other.
     */
    private boolean replierIsAuthor;

    private boolean commentIsAuthor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReplier() {
        return replier;
    }

    public void setReplier(String replier) {
        this.replier = replier;
    }

    public String getReplierAvatar() {
        return replierAvatar;
    }

    public void setReplierAvatar(String replierAvatar) {
        this.replierAvatar = replierAvatar;
    }

    public String getReplierUserName() {
        return replierUserName;
    }

    public void setReplierUserName(String replierUserName) {
        this.replierUserName = replierUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreateText() {
        return gmtCreateText;
    }

    public void setGmtCreateText(String gmtCreateText) {
        this.gmtCreateText = gmtCreateText;
    }

    public void setReplierIsAuthor(boolean replierIsAuthor) {
        this.replierIsAuthor = replierIsAuthor;
    }

    /**
     * Getters prefix is to the field name, giving isReplierIsAuthor and isCommentIsAuthor.
     */
    public boolean isReplierIsAuthor() {
        return replierIsAuthor;
    }

    public void setCommentIsAuthor(boolean commentIsAuthor) {
        this.commentIsAuthor = commentIsAuthor;
    }

    public boolean isCommentIsAuthor() {
        return commentIsAuthor;
    }
}
