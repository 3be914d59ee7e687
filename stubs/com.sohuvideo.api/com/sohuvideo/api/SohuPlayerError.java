/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves: why
 * playback stopped.
 */
package com.sohuvideo.api;

public enum SohuPlayerError {
    NETWORK
}
