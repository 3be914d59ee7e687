/*
 * Contract for access-point queries: serial, two isHLWifi checks, speed flag.
 */
package com.renvitor.base.util;

public interface BaseApUtils {
    String getApSn();
    boolean isHLWifi();
    boolean isHLWifi(String apName);
    boolean isHighSpeed();
}
