/*
 * Event whose logout flag tells receivers which of the two state changes occurred.
 */
package com.syralio.app.event;

/**
 * 说明：登录/登出 改变Event
 */
public class LoginEvent {
    public boolean logout;

    public LoginEvent(boolean logout){
        this.logout = logout ;
    }
}
