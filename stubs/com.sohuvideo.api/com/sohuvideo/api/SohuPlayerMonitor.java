/*
 * Plain stand-in for the Sohu video player SDK (com.sohuvideo.api), which no registry serves: the
 * player's state callbacks, each doing nothing unless overridden.
 */
package com.sohuvideo.api;

public class SohuPlayerMonitor {

    public void onAppPlayOver() {
    }

    public void onAppPlayStart() {
    }

    public void onBuffering(int percent) {
    }

    public void onComplete() {
    }

    public void onDecodeChanged(boolean hardwareDecodec, int newType, int reason) {
    }

    public void onDefinitionChanged() {
    }

    public void onError(SohuPlayerError error) {
    }

    public void onLoadFail(SohuPlayerLoadFailure failure) {
    }

    public void onLoadSuccess() {
    }

    public void onPause() {
    }

    public void onPausedAdvertShown() {
    }

    public void onPlay() {
    }

    public void onPlayItemChanged(SohuPlayerItemBuilder item, int index) {
    }

    public void onPlayOver(SohuPlayerItemBuilder builder) {
    }

    public void onPrepared() {
    }

    public void onPreparing() {
    }

    public void onPreviousNextStateChange(boolean hasPrevious, boolean hasNext) {
    }

    public void onProgressUpdated(int current, int total) {
    }

    public void onSkipHeader() {
    }

    public void onSkipTail() {
    }

    public void onStartLoading() {
    }

    public void onStop() {
    }
}
