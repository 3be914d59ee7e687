/*
 * Android service that takes start, pause and resume requests as intents and applies them to the
 * shared MultiTaskManager's tasks. sendAction packs the action code and the DownloadUrl into the
 * extras that onStartCommand unpacks. The first START for an id creates a DownloadTaskImpl and
 * registers it; later requests for that id reuse it.
 */
package com.syralio.app.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.syralio.app.R;
import com.syralio.app.bean.DownloadUrl;

/**
 * 说明：下载服务
 */
public class DownloadService extends Service {

	//开启下载
	public static final int START = 1;
	//暂停下载
	public static final int PAUSE = 2;
	//继续下载
	public static final int RESUME = 3;
	
	public static final String ACTION = "downloadinfo";
	
	private MultiTaskManager mtm;
	
	/**
	 * Each call starts the service and arrives as one onStartCommand with these two extras.
	 */
	public static void sendAction(Context context, int action, DownloadUrl downloadInfo){
		Intent intent = new Intent(context, DownloadService.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloadUrl", downloadInfo);
		bundle.putInt("action", action);
		intent.putExtras(bundle);
		context.startService(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		mtm = MultiTaskManager.getInstance();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle b = intent.getExtras();
		if(b != null){
			// A missing action gives -1, which matches no case, so the request does nothing.
			int action = b.getInt("action", -1);
			DownloadUrl downloadUrl = (DownloadUrl) b.getSerializable("downloadUrl");
			int id = downloadUrl.getId();
			DownloadTask task = mtm.getTask(id);
			switch (action) {
			case START:
				if(task == null){
					int num = mtm.getTasks().size();
					// More than 25 existing tasks rejects the request with a toast; at exactly 25
					// one more is still added.
					if(num > 25){
						Toast.makeText(getApplicationContext(), R.string.download_task_is_full, Toast.LENGTH_SHORT).show();
						return START_NOT_STICKY;
					}
					task = new DownloadTaskImpl(getApplicationContext(), downloadUrl);
					mtm.addTask(id, task);
				}
				// START on a task that already exists just executes it again, the same as RESUME.
				mtm.execute(task);
				break;
			case PAUSE:
				mtm.pause(task);
				break;
			case RESUME:
				mtm.execute(task);
				break;
			}
			return START_NOT_STICKY;
		}
		// Intents without extras are not acted on.
		return START_STICKY_COMPATIBILITY;
	}
	
}
