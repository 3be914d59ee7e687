/*
 * Immutable event carrying a group's new name, set once at construction.
 */
package com.syralio.app.healthmanage.event;

public class GroupNameEvent {
    private String name;

    public GroupNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
