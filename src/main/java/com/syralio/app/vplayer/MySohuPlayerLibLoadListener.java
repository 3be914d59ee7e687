/*
 * Forwards the player library's download callbacks to a Handler as messages using the what codes
 * defined in LoadSohuPlayerLibActivity. onAskForDownload shows the progress bar and confirms the
 * download at once. Progress and the final result follow as separate messages. onLoadResult and
 * onDownloadCancel only log.
 */
package com.syralio.app.vplayer;

import android.os.Handler;
import android.os.Message;

import com.syralio.app.utils.Log;
import com.sohuvideo.api.SohuPlayerLibLoadListener;
import com.sohuvideo.api.SohuPlayerLibManager;

public class MySohuPlayerLibLoadListener implements SohuPlayerLibLoadListener {

	private static final String TAG = MySohuPlayerLibLoadListener.class.getSimpleName();
	
	private Handler handler = null;
	
	public MySohuPlayerLibLoadListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onProgressUpdate(long downloaded, long total) {
		Log.d(TAG, "onProgressUpdate, downloaded:" + downloaded + ", total:" + total);
		// Multiplying in long before the int cast avoids overflow. For example, 512 of 2048 bytes
		// gives 100*512/2048 = 25.
		int progress = (int) (100 * downloaded / total);
		Log.d(TAG, "progress:" + progress);
		
		Message msg = handler.obtainMessage();
		msg.what = LoadSohuPlayerLibActivity.MSG_UPDATE_PROGRESS;
		msg.arg1 = progress;
		msg.sendToTarget();
	}

	@Override
	public void onLoadResult(boolean result) {
		Log.d(TAG, "onLoadResult" + result);
	}

	@Override
	public void onFailed() {
		Log.d(TAG, "onFailed");
		
		Message msg = handler.obtainMessage();
		msg.what = LoadSohuPlayerLibActivity.MSG_HIDE_PROGRESS_DIALOG;
		msg.arg1 = 1;	// indicate that the update result is failed
		msg.sendToTarget();
	}

	@Override
	public void onDownloadComplete() {
		Log.d(TAG, "onDownloadComplete");
		
		Message msg = handler.obtainMessage();
		msg.what = LoadSohuPlayerLibActivity.MSG_HIDE_PROGRESS_DIALOG;
		msg.arg1 = 0;	// indicate that the update result is successful
		msg.sendToTarget();
	}

	@Override
	public void onDownloadCancel() {
		Log.d(TAG, "onDownloadCancel");
	}

	@Override
	public void onAskForDownload() {
		Log.d(TAG, "onAskForDownload");
		
		handler.sendEmptyMessage(LoadSohuPlayerLibActivity.MSG_SHOW_PROGRESS_DIALOG);
		// Confirms the download without asking the user, right after queuing the request to show
		// the bar.
		SohuPlayerLibManager.onDownloadLibComfirm(true);
	}

}
