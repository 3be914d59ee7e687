package com.renvitor.base.event;

/**
 * No user data is attached; the type alone signals logout.
 */
public class LogoutSuccessEvent {
    public LogoutSuccessEvent(){}
}
