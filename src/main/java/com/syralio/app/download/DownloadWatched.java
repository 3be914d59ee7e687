/*
 * Subject side of the observer pattern for download state changes.
 */
package com.syralio.app.download;

/**
 * 说明：下载状态被观察者
 */
public interface DownloadWatched {

	public void addWatcher(DownloadWatcher watcher);
	
	public void removeWatcher(DownloadWatcher watcher);
	
	public void notifyWatchers(Object down);
	
}
