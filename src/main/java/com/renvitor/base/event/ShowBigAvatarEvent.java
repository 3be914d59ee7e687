package com.renvitor.base.event;

/**
 * No fields; the type alone asks for the large avatar.
 */
public class ShowBigAvatarEvent {
    public ShowBigAvatarEvent(){}
}
