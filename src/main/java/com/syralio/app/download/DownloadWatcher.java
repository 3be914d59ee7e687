/*
 * Receives download state changes; DownloadTaskImpl passes itself as the argument.
 */
package com.syralio.app.download;

/**
 * 说明：下载状态观察者
 */
public interface DownloadWatcher {
	
	public void update(Object down);
	
}
