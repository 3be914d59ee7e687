package com.renvitor.base.event;

public class RefreshColleagueTabVideoEvent {

    /**
     * No fields; the type alone asks for the video tab refresh.
     */
    public RefreshColleagueTabVideoEvent() {
    }
}
