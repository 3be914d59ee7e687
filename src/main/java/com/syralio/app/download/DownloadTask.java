/*
 * Contract for one download run by the work queue: its status codes, the start, pause and stop
 * calls, and read-outs of progress, speed, time and sizes for display.
 */
package com.syralio.app.download;

import com.syralio.app.bean.DownloadUrl;

public interface DownloadTask {

	int STOP_STATUS = 1;
	int DOWNLOADING_STATUS = 2;
	int FAIL_STATUS = 4;
	int FINISH_STATUS = 5;
	int WAIT_STATUS = 6;
	int PAUSE_STATUS = 7;
	
	int getTaskStatus();
	
	int getTime();
	
	int getProgress();
	
	void start();
	
	void pause();
	
	void stop();
	
	float getSpeed();
	
	DownloadUrl getDownloadRes();
	
	String getPath();
	
	void setDownloadTaskStatus(int status);
	
	int getRemainingTime();
	
	float getDownloadedSize();
	
	float getFileSize();
	
	boolean isCanRemove();
	
	void setCanRemove(boolean b);
	
}
