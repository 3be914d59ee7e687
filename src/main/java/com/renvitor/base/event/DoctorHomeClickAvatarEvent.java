/*
 * Marker event with no fields; its type alone reports an avatar tap.
 */
package com.renvitor.base.event;

/**
 * Description：医生头像点击事件
 */
public class DoctorHomeClickAvatarEvent {

    public DoctorHomeClickAvatarEvent() {
    }
}
