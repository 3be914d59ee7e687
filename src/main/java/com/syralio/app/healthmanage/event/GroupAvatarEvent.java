/*
 * Event object carrying a new group avatar value together with a placeholder string; both are set
 * at construction, and only the avatar can be replaced later.
 */
package com.syralio.app.healthmanage.event;

/**
 * 修改群头像事件
 */

public class GroupAvatarEvent {
    private String avatar;
    private String placeHolder;

    public GroupAvatarEvent(String avatar, String placeHolder) {
        this.avatar = avatar;
        this.placeHolder = placeHolder;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }
}
