/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves: the
 * progress of downloading the player's native libraries.
 */
package com.sohuvideo.api;

public interface SohuPlayerLibLoadListener {

    void onProgressUpdate(long downloaded, long total);

    void onLoadResult(boolean result);

    void onFailed();

    void onDownloadComplete();

    void onDownloadCancel();

    void onAskForDownload();
}
