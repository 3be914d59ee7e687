/*
 * Event carrying a single success flag in a public field set by the constructor.
 */
package com.syralio.app.event;

/**
 * wifi连接成功的Event
 */
public class WifiConnectSuccessEvent {

    public boolean wifiConnectSuccess ;

    public WifiConnectSuccessEvent(boolean wifiConnectSuccess){
        this.wifiConnectSuccess = wifiConnectSuccess ;
    }
}
