/*
 * Plain stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
 * listener a location client reports to.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String hotSpotMessage, int connectType);
}
