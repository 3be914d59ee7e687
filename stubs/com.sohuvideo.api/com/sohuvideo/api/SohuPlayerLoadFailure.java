/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves: why
 * an item could not be loaded.
 */
package com.sohuvideo.api;

public enum SohuPlayerLoadFailure {
    NETWORK
}
