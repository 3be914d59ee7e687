/*
 * Callbacks a file download reports through: completion, progress in bytes, and failure.
 */
package com.syralio.app.download;

/**
 * 说明：下载状态监听
 */
public interface DownloadInfoListener {

	void onFinish();
	
	void onDownloadSize(int size, int downloadsize);
	
	void onDownloadFail();
	
}
