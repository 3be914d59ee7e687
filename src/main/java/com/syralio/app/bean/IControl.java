/*
 * Lifecycle contract for a component that can be started, stopped, asked whether it has started,
 * and given an Android Context. It also carries two enums: one for download events and one for an
 * item's current download state.
 */
package com.syralio.app.bean;

import android.content.Context;

public interface IControl {

	public void start();

	public boolean isStarted();

	public void stop();

	public void setContext(Context context);

	public enum DownloadStatusChanged {
		ALREADY_HAVE_OPEN,
		ALREADY_HAVE_UPDATE,
		ALREADY_HAVE_READ,
		ALREADY_HAVE_PLAY,
		START_DOWNLOADING,
		PROGRESS_CHANGED,
		FINISHED_INSTALL,
		FINISHED_PLAY,
		FINISHED_READ,
		FILE_REMOVED,
	}

	/**
	 * Product and DownloadTaskRes each hold one of these values per item, and the value stays null
	 * until a setter assigns it.
	 */
	public enum DownloadStatus {
		NOT_DOWNLOAD,//未下载
		UPDATE,//更新
		TASK_FULL, //任务满
		NO_SPACE, //没有空间
		DOWNLOADING,//下载中
		DOWNLOADED, //已下载
		INSTALL,//安装
		OPEN;//打开
	}

}
