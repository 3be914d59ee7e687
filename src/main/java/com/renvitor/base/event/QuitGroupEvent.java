package com.renvitor.base.event;

/**
 * No fields; the type alone signals that a group was quit.
 */
public class QuitGroupEvent {
    public QuitGroupEvent(){}
}
