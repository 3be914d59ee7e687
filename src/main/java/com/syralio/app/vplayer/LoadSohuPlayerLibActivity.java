/*
 * An activity that downloads the player's native library when SohuPlayerLibManager reports it is
 * needed, and shows the progress on a CircularProgressBar. MySohuPlayerLibLoadListener turns
 * download callbacks into messages for the main-looper handler. The handler shows the bar, sets
 * the progress, then hides the bar and shows a toast with the result. arg1 of the hide message is
 * 0 on success and anything else on failure.
 */
package com.syralio.app.vplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syralio.app.R;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.vplayer.controller.CircularProgressBar;
import com.sohuvideo.api.SohuPlayerLibManager;

public class LoadSohuPlayerLibActivity extends BaseActivity {

	public static final int MSG_SHOW_DOWNLOAD_LIB_DIALOG = 1;
	public static final int MSG_SHOW_PROGRESS_DIALOG = 2;
	public static final int MSG_UPDATE_PROGRESS = 3;
	public static final int MSG_HIDE_PROGRESS_DIALOG = 4;
	
	private CircularProgressBar circularProgressBar = null;

	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// Drops messages that arrive after the activity is gone, so no view is touched after
			// destruction.
			if (isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case MSG_SHOW_DOWNLOAD_LIB_DIALOG:
				
				break;
				
			case MSG_SHOW_PROGRESS_DIALOG:
				circularProgressBar.setVisibility(View.VISIBLE);
				break;
			case MSG_UPDATE_PROGRESS:
				int progress = msg.arg1;
				updateProgress(progress);
				break;
			case MSG_HIDE_PROGRESS_DIALOG:
				circularProgressBar.setVisibility(View.GONE);
				boolean isSuccessfullyDownloaded = msg.arg1 == 0;
				finishUpdateLibs(isSuccessfullyDownloaded);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadsohuplayerlib);
		
		circularProgressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar1);
		// When no download is needed, nothing starts and the bar keeps its layout visibility.
		if (SohuPlayerLibManager.isNeedDownLoadSo()) {
			SohuPlayerLibManager.initSohuPlayer(new MySohuPlayerLibLoadListener(handler));
		} 
	}
	
	

	protected void updateProgress(int progress) {
		circularProgressBar.setProgress(progress);
	}



	private void finishUpdateLibs(boolean isSuccessfullyDownloaded) {
		Toast.makeText(this, isSuccessfullyDownloaded?"播放器更新成功！":"播放器更新失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// Clears queued progress and result messages before the activity is torn down.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void updateTitlebar() {
		
	}

	


}
