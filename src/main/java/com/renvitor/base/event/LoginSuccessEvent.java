package com.renvitor.base.event;

/**
 * No user data is attached; the type alone signals success.
 */
public class LoginSuccessEvent {
    public LoginSuccessEvent(){}
}
