/*
 * Serializable request pairing one user id with the tag ids to set. The ids are strings here,
 * although ServiceTagListResultBean stores tagId as an int.
 */
package com.syralio.app.healthmanage.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 给患者设置标签的请求体
 */
public class UserTagReqBody implements Serializable {
    private String userId;
    private ArrayList<String> tagIdList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<String> getTagIdList() {
        return tagIdList;
    }

    public void setTagIdList(ArrayList<String> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
