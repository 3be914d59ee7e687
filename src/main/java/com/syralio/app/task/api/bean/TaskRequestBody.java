/*
 * Request body for publishing a task: a description, a time string, a list of attachments and a
 * list of recipients. The nested AttachsBean describes one attachment.
 */
package com.syralio.app.task.api.bean;

import com.renvitor.base.api.bean.Received;
import java.io.Serializable;
import java.util.List;

/**
 * 发布事项的请求体
 */
public class TaskRequestBody implements Serializable {
    private String taskInfo;
    /**
     * Kept as a string; no format is checked here.
     */
    private String taskTime;
    /**
     * Either list may be null if it is never set.
     */
    private List<AttachsBean> attachs;
    private List<Received> receiveds;

    public String getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public List<AttachsBean> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<AttachsBean> attachs) {
        this.attachs = attachs;
    }

    public List<Received> getReceiveds() {
        return receiveds;
    }

    public void setReceiveds(List<Received> receiveds) {
        this.receiveds = receiveds;
    }

    /**
     * 附件; type 1 图片, 2 录音, 3 图库图片
     */
    public static class AttachsBean implements Serializable {
        /**
         * Fields not set on an attachment keep Java defaults, 0 for the ints and null for url;
         * being a static nested class, each attachment serializes without the outer body.
         */
        private int type;
        private String url;
        private int photoId;
        private int musicLength;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPhotoId() {
            return photoId;
        }

        public void setPhotoId(int photoId) {
            this.photoId = photoId;
        }

        public int getMusicLength() {
            return musicLength;
        }

        public void setMusicLength(int musicLength) {
            this.musicLength = musicLength;
        }
    }
}
