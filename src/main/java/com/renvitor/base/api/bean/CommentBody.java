/*
 * Holds one comment request: three ids, a type, the commenter, the text and a list of attached
 * files, each file a nested pair of type and value. Getters and setters only store and return
 * references, with no validation.
 */
package com.renvitor.base.api.bean;

import java.util.List;

/**
 * The body of a comment on an image, information or answer.
 */
public class CommentBody {
    /**
     * infoId, photoId and commentId are independent longs; each reads 0 unless set, and none is
     * filled in from the others.
     */
    private long infoId;
    private long photoId;
    private int photoType;
    private long commentId;
    private String commenter;
    private String content;
    /**
     * getFiles hands back this same list object, so adding to it changes the body; it is null
     * until setFiles is called.
     */
    private List<CommentFile> files;

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getCommenter() {
        return commenter;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CommentFile> getFiles() {
        return files;
    }

    public void setFiles(List<CommentFile> files) {
        this.files = files;
    }

    /**
     * One attachment: fileType is an int code and fileVal its string value, both stored unchecked.
     */
    public static class CommentFile {
        private int fileType;
        private String fileVal;

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getFileVal() {
            return fileVal;
        }

        public void setFileVal(String fileVal) {
            this.fileVal = fileVal;
        }
    }
}
