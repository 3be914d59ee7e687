package com.renvitor.base.event;

public class WifiChangeEvent {
    public String wifiName;

    /**
     * The wifi name is stored as given, and null is not checked.
     */
    public WifiChangeEvent(String wifiName) {
        this.wifiName = wifiName;
    }
}
