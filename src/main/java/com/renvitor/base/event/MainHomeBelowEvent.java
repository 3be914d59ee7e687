package com.renvitor.base.event;

/**
 * No fields; the event type itself is the whole message.
 */
public  class MainHomeBelowEvent {

    public MainHomeBelowEvent() {

    }

}
