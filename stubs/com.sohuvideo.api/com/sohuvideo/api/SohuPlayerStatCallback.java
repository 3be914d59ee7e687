/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves: the
 * playback statistics callbacks.
 */
package com.sohuvideo.api;

public interface SohuPlayerStatCallback {

    void onEnd(SohuPlayerItemBuilder builder, int lastPlayTime, boolean playFinished);

    void onHeartBeat(SohuPlayerItemBuilder builder, int playTime);

    void onRealVV(SohuPlayerItemBuilder builder, int vvType);

    void onVV(SohuPlayerItemBuilder builder);
}
