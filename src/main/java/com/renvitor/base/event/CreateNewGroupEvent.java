/*
 * Marker event with no fields; its type alone signals that a new group was created.
 */
package com.renvitor.base.event;

/**
 * 创建新群事件
 */
public class CreateNewGroupEvent {

    public CreateNewGroupEvent() {
    }
}
