/*
 * Holds one task as TaskService returns it from saveTask, getTaskDetail and getTaskList, with
 * nested classes for its attachments, replies, receivers and users, plus integer code constants.
 * Every field is reached through a plain getter and setter with no checks or conversion. Dates and
 * times are kept as raw strings. The list fields start as null, so callers must check them before
 * use; TaskVoiceAdapter, for one, needs a non-null TaskAttachesBean list with a length and url per
 * item. Each nested class is static except TaskType, which only holds constants.
 */
package com.syralio.app.task.api.bean;

import java.util.List;

public class TaskInfo {

    /**
     * acceptedCount and notAcceptedCount are separate stored counts. Nothing here keeps them
     * consistent with taskUsers or with each other.
     */
    private int acceptedCount;
    private String deptId;
    /**
     * The gmt fields, taskDate and taskTime are raw strings with no parsing in this class, so any
     * format rules belong to whoever reads or sends them.
     */
    private String gmtCreatetime;
    /**
     * Spelled gmtModifed here and in every nested class. If the converter matches payload keys to
     * field names, renaming it would leave the value unset.
     */
    private String gmtModifed;
    private String h5Url;
    /**
     * TaskService calls such as getTaskDetail, requestCancelTask and requestAcceptTask take the
     * task id as an int, so this value can be passed to them without conversion.
     */
    private int id;
    private int notAcceptedCount;
    /**
     * replyCount is stored as given and is not derived from the size of taskReplies, so the two
     * can differ if either one is set alone.
     */
    private int replyCount;
    private String stationId;
    private String taskCreater;
    /**
     * The creator's id, image, name and position are four separate strings with no shared object,
     * so updating one does not touch the others.
     */
    private String taskCreaterImg;
    private String taskCreaterName;
    private String taskCreaterPosition;
    private String taskDate;
    private String taskInfo;
    private int taskStatus;
    private String taskTime;
    /**
     * taskUserType and taskUserStatus are plain ints with no range check; an unset value reads as
     * 0.
     */
    private int taskUserType;
    private int taskUserStatus;
    /**
     * readUserNum and notReadUserNum are kept apart like the accepted counts, and their sum is not
     * checked against anything.
     */
    private int readUserNum;
    private int notReadUserNum;
    /**
     * Both attachment lists hold TaskAttachesBean items. TaskVoiceAdapter reads musicLength and
     * url from each item of the list given to its setData and needs that list to be non-null.
     */
    private List<TaskAttachesBean> musicAttaches;
    private List<TaskAttachesBean> imgAttaches;

    /**
     * Like the attachment lists, these start as null and must be checked before iteration.
     */
    private List<TaskRepliesBean> taskReplies;
    private List<TaskReveivedsBean> taskReveiveds;
    private List<TaskUsersBean> taskUsers;

    public int getAcceptedCount() {
        return acceptedCount;
    }

    public void setAcceptedCount(int acceptedCount) {
        this.acceptedCount = acceptedCount;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public String getGmtModifed() {
        return gmtModifed;
    }

    public void setGmtModifed(String gmtModifed) {
        this.gmtModifed = gmtModifed;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotAcceptedCount() {
        return notAcceptedCount;
    }

    public void setNotAcceptedCount(int notAcceptedCount) {
        this.notAcceptedCount = notAcceptedCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getTaskCreater() {
        return taskCreater;
    }

    public void setTaskCreater(String taskCreater) {
        this.taskCreater = taskCreater;
    }

    public String getTaskCreaterImg() {
        return taskCreaterImg;
    }

    public void setTaskCreaterImg(String taskCreaterImg) {
        this.taskCreaterImg = taskCreaterImg;
    }

    public String getTaskCreaterName() {
        return taskCreaterName;
    }

    public void setTaskCreaterName(String taskCreaterName) {
        this.taskCreaterName = taskCreaterName;
    }

    public String getTaskCreaterPosition() {
        return taskCreaterPosition;
    }

    public void setTaskCreaterPosition(String taskCreaterPosition) {
        this.taskCreaterPosition = taskCreaterPosition;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public int getTaskUserStatus() {
        return taskUserStatus;
    }

    public void setTaskUserStatus(int taskUserStatus) {
        this.taskUserStatus = taskUserStatus;
    }

    public int getTaskUserType() {
        return taskUserType;
    }

    public void setTaskUserType(int taskUserType) {
        this.taskUserType = taskUserType;
    }

    public int getReadUserNum() {
        return readUserNum;
    }

    public void setReadUserNum(int readUserNum) {
        this.readUserNum = readUserNum;
    }

    public int getNotReadUserNum() {
        return notReadUserNum;
    }

    public void setNotReadUserNum(int notReadUserNum) {
        this.notReadUserNum = notReadUserNum;
    }

    public List<TaskAttachesBean> getMusicAttaches() {
        return musicAttaches;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getMusicAttaches.
     */
    public void setMusicAttaches(List<TaskAttachesBean> musicAttaches) {
        this.musicAttaches = musicAttaches;
    }

    public List<TaskAttachesBean> getImgAttaches() {
        return imgAttaches;
    }

    public void setImgAttaches(List<TaskAttachesBean> imgAttaches) {
        this.imgAttaches = imgAttaches;
    }

    public List<TaskRepliesBean> getTaskReplies() {
        return taskReplies;
    }

    public void setTaskReplies(List<TaskRepliesBean> taskReplies) {
        this.taskReplies = taskReplies;
    }

    public List<TaskReveivedsBean> getTaskReveiveds() {
        return taskReveiveds;
    }

    public void setTaskReveiveds(List<TaskReveivedsBean> taskReveiveds) {
        this.taskReveiveds = taskReveiveds;
    }

    public List<TaskUsersBean> getTaskUsers() {
        return taskUsers;
    }

    public void setTaskUsers(List<TaskUsersBean> taskUsers) {
        this.taskUsers = taskUsers;
    }

    /**
     * One attachment of a task, used for both musicAttaches and imgAttaches. Its TYPE constants
     * start at 1, so an unset type of 0 matches none of them.
     */
    public static class TaskAttachesBean {
        /** 声音  */
        public static final int TYPE_VOICE      = 1;
        /** 标注图  */
        public static final int TYPE_MARK_IMAGE = 2;
        /** 普通图  */
        public static final int TYPE_IMAGE      = 3;
        private String gmtCreatetime;
        private String gmtModifed;
        private String h5Url;
        private int id;
        /**
         * TaskVoiceAdapter passes this value unchanged to RecordView.setVoiceLength, with no
         * scaling.
         */
        private int musicLength;
        /**
         * Stored as an int, while TaskService's photo calls open, selectLabel and addLabel take
         * photoId as a String, so convert it first: String.valueOf(42) gives "42".
         */
        private int photoId;
        /**
         * smallTaggingUrl, smallUrl and taggingUrl are independent strings; nothing in this class
         * falls back from one to another when one is null.
         */
        private String smallTaggingUrl;
        private String smallUrl;
        private String taggingUrl;
        /**
         * taskId holds whatever value was set or received. It is not filled from the enclosing
         * TaskInfo, because this static class has no link to an outer instance.
         */
        private int taskId;
        private int type;
        /**
         * For voice rows, TaskVoiceAdapter hands this string to RecordView.start when the row is
         * tapped.
         */
        private String url;

        public String getGmtCreatetime() {
            return gmtCreatetime;
        }

        public void setGmtCreatetime(String gmtCreatetime) {
            this.gmtCreatetime = gmtCreatetime;
        }

        public String getGmtModifed() {
            return gmtModifed;
        }

        public void setGmtModifed(String gmtModifed) {
            this.gmtModifed = gmtModifed;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMusicLength() {
            return musicLength;
        }

        public void setMusicLength(int musicLength) {
            this.musicLength = musicLength;
        }

        public int getPhotoId() {
            return photoId;
        }

        public void setPhotoId(int photoId) {
            this.photoId = photoId;
        }

        public String getSmallTaggingUrl() {
            return smallTaggingUrl;
        }

        public void setSmallTaggingUrl(String smallTaggingUrl) {
            this.smallTaggingUrl = smallTaggingUrl;
        }

        public String getSmallUrl() {
            return smallUrl;
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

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

        public String getTaggingUrl() {
            return taggingUrl;
        }

        public void setTaggingUrl(String taggingUrl) {
            this.taggingUrl = taggingUrl;
        }
    }

    /**
     * One reply, as returned by TaskService.requestReplyTask and getTaskReplyList. Its replyId and
     * targetUserId have the same names and types as the fields of TaskReplyForm.
     */
    public static class TaskRepliesBean {
        private String content;
        private String gmtCreatetime;
        private String gmtModifed;
        private int id;
        private int replyId;
        private String replyUserId;
        private String replyUserName;
        private int taskId;
        /**
         * targetUserName and targetUserId are stored separately; nothing here keeps the name
         * matching the id.
         */
        private String targetUserName;
        private String targetUserId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGmtCreatetime() {
            return gmtCreatetime;
        }

        public void setGmtCreatetime(String gmtCreatetime) {
            this.gmtCreatetime = gmtCreatetime;
        }

        public String getGmtModifed() {
            return gmtModifed;
        }

        public void setGmtModifed(String gmtModifed) {
            this.gmtModifed = gmtModifed;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTargetUserName() {
            return targetUserName;
        }

        public void setTargetUserName(String targetUserName) {
            this.targetUserName = targetUserName;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }
    }

    /**
     * One receiver entry of a task, holding a name, a target id, a type and a total, with no
     * behaviour beyond its accessors.
     */
    public static class TaskReveivedsBean {
        private String gmtCreatetime;
        private String gmtModifed;
        private int id;
        private String receivedName;
        private String receivedTargetId;
        /**
         * receivedTotal and receivedType are plain ints stored as given; nothing here checks
         * receivedTotal against the task's user list.
         */
        private int receivedTotal;
        private int receivedType;
        private String taskCreater;
        private int taskId;

        public String getGmtCreatetime() {
            return gmtCreatetime;
        }

        public void setGmtCreatetime(String gmtCreatetime) {
            this.gmtCreatetime = gmtCreatetime;
        }

        public String getGmtModifed() {
            return gmtModifed;
        }

        public void setGmtModifed(String gmtModifed) {
            this.gmtModifed = gmtModifed;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceivedName() {
            return receivedName;
        }

        public void setReceivedName(String receivedName) {
            this.receivedName = receivedName;
        }

        public String getReceivedTargetId() {
            return receivedTargetId;
        }

        public void setReceivedTargetId(String receivedTargetId) {
            this.receivedTargetId = receivedTargetId;
        }

        public int getReceivedTotal() {
            return receivedTotal;
        }

        public void setReceivedTotal(int receivedTotal) {
            this.receivedTotal = receivedTotal;
        }

        public int getReceivedType() {
            return receivedType;
        }

        public void setReceivedType(int receivedType) {
            this.receivedType = receivedType;
        }

        public String getTaskCreater() {
            return taskCreater;
        }

        public void setTaskCreater(String taskCreater) {
            this.taskCreater = taskCreater;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * One user linked to a task. The USER_TYPE constants start at 0, so a user-type value of 0
     * means creator and cannot be told apart from an unset int. The ACCEPT_STATUS constants start
     * at 1, so a value of 0 matches none of them.
     */
    public static class TaskUsersBean {
        /** 创建者  */
        public static final int USER_TYPE_CREATER    = 0;
        /** 接收者  */
        public static final int USER_TYPE_EXECUTOR   = 1;
        /** 抄送者  */
        public static final int USER_TYPE_READ_ONLY  = 2;

        /** 未接收  */
        public static final int ACCEPT_STATUS_NO         = 1;
        /** 已接收  */
        public static final int ACCEPT_STATUS_YES        = 2;
        /** 已超时  */
        public static final int ACCEPT_STATUS_TIMEOUT    = 3;
        private String deptId;
        private String gmtCreatetime;
        private String gmtModifed;
        private int id;
        private int receivedId;
        private String stationId;
        private int status;
        private String taskCreater;
        private int taskId;
        private String taskUserId;
        private String taskUserImg;
        private String taskUserName;
        /**
         * taskUserPhone, taskUserImg and url are raw strings with no checks in this class.
         */
        private String taskUserPhone;
        private int userSource;
        private String url;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getGmtCreatetime() {
            return gmtCreatetime;
        }

        public void setGmtCreatetime(String gmtCreatetime) {
            this.gmtCreatetime = gmtCreatetime;
        }

        public String getGmtModifed() {
            return gmtModifed;
        }

        public void setGmtModifed(String gmtModifed) {
            this.gmtModifed = gmtModifed;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReceivedId() {
            return receivedId;
        }

        public void setReceivedId(int receivedId) {
            this.receivedId = receivedId;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTaskCreater() {
            return taskCreater;
        }

        public void setTaskCreater(String taskCreater) {
            this.taskCreater = taskCreater;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskUserId() {
            return taskUserId;
        }

        public void setTaskUserId(String taskUserId) {
            this.taskUserId = taskUserId;
        }

        public String getTaskUserImg() {
            return taskUserImg;
        }

        public void setTaskUserImg(String taskUserImg) {
            this.taskUserImg = taskUserImg;
        }

        public String getTaskUserName() {
            return taskUserName;
        }

        public void setTaskUserName(String taskUserName) {
            this.taskUserName = taskUserName;
        }

        public String getTaskUserPhone() {
            return taskUserPhone;
        }

        public void setTaskUserPhone(String taskUserPhone) {
            this.taskUserPhone = taskUserPhone;
        }

        public int getUserSource() {
            return userSource;
        }

        public void setUserSource(int userSource) {
            this.userSource = userSource;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Declared without static, yet its members are compile-time constants, so
     * TaskInfo.TaskType.ALL and the others can be read without any TaskInfo instance. The codes
     * are 0, 1 and 2.
     */
    public class TaskType {

        /** 全部  */
        public static final int ALL             = 0;
        /** 发布 */
        public static final int SEND            = 1;
        /** 收到 */
        public static final int RECEIVE         = 2;
    }
}
