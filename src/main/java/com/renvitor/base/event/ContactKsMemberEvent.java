/*
 * Carries the id and name of a selected department in two public string fields.
 */
package com.renvitor.base.event;

/**
 * Description：选中科室事件
 */
public class ContactKsMemberEvent {
    public String id;
    public String ksName;

    public ContactKsMemberEvent(String id, String ksName) {
        this.id = id;
        this.ksName = ksName;
    }
}
