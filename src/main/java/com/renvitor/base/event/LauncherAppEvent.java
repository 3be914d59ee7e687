package com.renvitor.base.event;

/**
 * No fields; the event type itself is the entire payload.
 */
public class LauncherAppEvent {
    public LauncherAppEvent() {

    }
}
