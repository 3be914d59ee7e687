package com.renvitor.base.event;

public class UpdateGroupNameEvent {
    public String groupName;

    /**
     * The name is a public mutable field, and null or empty names are accepted.
     */
    public UpdateGroupNameEvent(String groupName) {
        this.groupName = groupName;
    }
}
