/*
 * Holds one department group as the DepartmentService responses return it, alone or in lists,
 * inside BaseDTO. It is a mutable bean with no logic beyond plain getters and setters. Other code
 * in this document changes existPoint in place on groups that are already loaded, and reads it
 * back to decide whether the main tab shows a red point.
 */
package com.syralio.app.departments.api.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentGroupInfo implements Serializable {

    /**
     * The id is an int here, while the service methods take it as a String. AttentDepartmentHelper
     * turns its String id back into an int with Integer.valueOf when it builds events, and
     * DepartmentReadEvent compares this value with its own int id.
     */
    private int id;
    private String groupName;
    private String groupBackImg;
    private String groupImg;
    /**
     * Declared as Object, unlike the String image fields, so callers must check or cast its type
     * before use.
     */
    private Object groupIcon;
    private int popularValue;
    private String groupContent;
    /**
     * The timestamps are kept as raw Strings, and no code here parses them.
     */
    private String gmtCreate;
    private String gmtModified;
    private String viewPhoto;
    private String viewVideo;
    private String viewTopic;
    /**
     * The ids are stored as one String rather than a list, so any splitting is left to the caller.
     */
    private String labelIds;
    /**
     * DepartmentReadEvent.updateList sets this to the opposite of its read flag.
     * MainTabCollegeRedDotHelper reports a red point as soon as any group in a list has it set to
     * true.
     */
    private boolean existPoint;
    /**
     * Defaults to false when it is never set; no code in this document reads it.
     */
    private boolean groupUser;
    /**
     * Stays null unless setAdminUsers is called with a list.
     */
    private List<AdminUsersBean> adminUsers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupBackImg() {
        return groupBackImg;
    }

    public void setGroupBackImg(String groupBackImg) {
        this.groupBackImg = groupBackImg;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public Object getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(Object groupIcon) {
        this.groupIcon = groupIcon;
    }

    public int getPopularValue() {
        return popularValue;
    }

    public void setPopularValue(int popularValue) {
        this.popularValue = popularValue;
    }

    public String getGroupContent() {
        return groupContent;
    }

    public void setGroupContent(String groupContent) {
        this.groupContent = groupContent;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getViewPhoto() {
        return viewPhoto;
    }

    public void setViewPhoto(String viewPhoto) {
        this.viewPhoto = viewPhoto;
    }

    public String getViewVideo() {
        return viewVideo;
    }

    public void setViewVideo(String viewVideo) {
        this.viewVideo = viewVideo;
    }

    public String getViewTopic() {
        return viewTopic;
    }

    public void setViewTopic(String viewTopic) {
        this.viewTopic = viewTopic;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public boolean isExistPoint() {
        return existPoint;
    }

    public void setExistPoint(boolean existPoint) {
        this.existPoint = existPoint;
    }

    public boolean isGroupUser() {
        return groupUser;
    }

    public void setGroupUser(boolean groupUser) {
        this.groupUser = groupUser;
    }

    /**
     * Returns the stored list itself, so changes to the result also change this bean.
     */
    public List<AdminUsersBean> getAdminUsers() {
        return adminUsers;
    }

    public void setAdminUsers(List<AdminUsersBean> adminUsers) {
        this.adminUsers = adminUsers;
    }
}
