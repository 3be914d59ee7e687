package com.renvitor.base.event;

/**
 * Carries no group data; receivers get nothing beyond the type.
 */
public class JoinGroupEvent {
    public JoinGroupEvent(){}
}
