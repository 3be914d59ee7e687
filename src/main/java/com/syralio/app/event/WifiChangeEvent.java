/*
 * Plain event object that carries a Wi-Fi name string, set when it is built.
 */
package com.syralio.app.event;

public class WifiChangeEvent {


    public String wifiName;

    public WifiChangeEvent(String wifiName) {
        this.wifiName = wifiName;
    }
}
