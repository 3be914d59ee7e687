/*
 * Wraps a FileDownloader for one DownloadUrl and tracks its status, progress, sizes in KB, speed
 * and remaining time. Progress is saved to DownloadingInfoDB, so a task built later for the same
 * id resumes into the saved file. start blocks the calling worker thread until the download
 * returns a result code, while the FileDownloader reports through downloadInfoListener. Each state
 * change posts an empty message to a Handler bound to the constructing thread, whose callback
 * notifies DownloadWatchedImp watchers on that thread.
 */
package com.syralio.app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.download.cache.DownloadFinishListDB;
import com.syralio.app.download.cache.DownloadingInfoDB;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.NetWorkUtil;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 说明：下载一个资源的任务
 */
public class DownloadTaskImpl implements DownloadTask {

	private final String tag = DownloadTaskImpl.class.getSimpleName();
	
	private Context context;
	private DownloadUrl downloadTaskRes;	
	//是否可以删除
	private boolean isCanRemove;
	//主线程Handler
	private Handler handler;
	//下载过程
	private int progress;
	//下载状态
	private int status = WAIT_STATUS;
	//下载速度比率
	private float speedRate;
	//下载耗时
	private int time;
	// 剩余下载时间
	private int remainingTime = -1;
	//下载完成的大小
	private float downloadedSize;
	//文件大小
	private float fileSize;
	//上一次保存时候的系统时间（仅用于计算下载速度）
	private long previousTime;
	//队列，用来计算下载速度，队列保存下载过程中的记录
	private Queue<DownloadData> queue = new LinkedList<DownloadData>();
	//下载工具
	private FileDownloader fileDownloader;
	//下载进度数据库
	private DownloadingInfoDB downloadingInfoDB;
	//下载完成列表数据库
	private DownloadFinishListDB downloadFinishListDB;
	
	/**
	 * 构造一个下载任务
	 * @param context
	 * @param downloadTaskRes 下载资源
	 */
	public DownloadTaskImpl(Context context, DownloadUrl downloadTaskRes){
		this.downloadTaskRes = downloadTaskRes;
		this.context = context;
		downloadingInfoDB = new DownloadingInfoDB(context);
		downloadFinishListDB = new DownloadFinishListDB(context);
		int id = downloadTaskRes.getId();
		// With a saved record, the counters are restored and the download continues into the saved
		// file path; otherwise FileDownloader is built without a file.
		if(downloadingInfoDB.isExsit(id)){
			DownloadingInfoDB.DownloadingInfo info = downloadingInfoDB.getDownloadingInfo(id);
			time = info.time;
			progress = info.progress;
			downloadedSize = info.downloadSize;
			fileSize = info.fileSize;
			File file = new File(info.path);
			fileDownloader = new FileDownloader(context, downloadTaskRes.getDownloadUrl(), file, 3, downloadInfoListener, downloadTaskRes);
		}else{
			fileDownloader = new FileDownloader(context, downloadTaskRes.getDownloadUrl(), 3, downloadInfoListener, downloadTaskRes);
		}
	}
	
	@Override
	public int getTaskStatus() {
		return status;
	}
	
	@Override
	public int getProgress() {
		return progress;
	}
	
	@Override
	public void start() {
		// Only acts from PAUSE, FAIL or WAIT; in any other status the call does nothing.
		switch(status){
		case PAUSE_STATUS: // 暂停
		case FAIL_STATUS: // 失败
		case WAIT_STATUS: // 等待
			status = DOWNLOADING_STATUS;
			// Watchers learn of DOWNLOADING before the blocking download begins.
			handler.sendEmptyMessage(0);
			download();
			break;
		}
	}
	
	private DownloadInfoListener downloadInfoListener = new DownloadInfoListener() {
		
		@Override
		public void onFinish() {
			// 已下载完成
			downloadingInfoDB.del(downloadTaskRes.getId());
			status = FINISH_STATUS;
			//下载完成，插入数据库
			downloadFinishListDB.insert(DownloadTaskImpl.this);
			//从正在下载列表移除
			MultiTaskManager.getInstance().delTask(getDownloadRes().getId(), false);
			handler.sendEmptyMessage(0);
		}
		
		@Override
		public void onDownloadSize(int size, int downloadsize) {
			// Counts progress reports, not seconds.
			time++;
			downloadingInfoDB.update(DownloadTaskImpl.this);
			float f_size = downloadsize / 1024f;
			float delta = f_size - downloadedSize;
			downloadedSize = f_size;
			float tf_size = size / 1024f;
			fileSize = tf_size;
			// Example: 512000 of 2048000 bytes gives 500 of 2000 KB, so progress is 25.
			progress = (int) (f_size * 100 / tf_size);
			long currentTime = System.currentTimeMillis();
			// Seconds since the previous report; the first one after download is measured from the
			// stamp set there.
			float total_time = (currentTime - previousTime) / 1000f;
			// Drops the oldest sample so the window stays at 10.
			if(queue.size() >= 10){
				queue.poll();
			}
			DownloadData data = new DownloadData(total_time, delta);
			queue.add(data);
			previousTime = currentTime;
			speedRate = calculateSpeedRate(10);
			// Example: 2000 KB file, 500 KB done, 100 KB/s gives 15 seconds left.
			remainingTime = calculateRemainingTime(tf_size, f_size, speedRate);
			handler.sendEmptyMessage(0);
		}
		
		@Override
		public void onDownloadFail() {
			// Old samples are dropped so a retry does not average in earlier speeds.
			queue.clear();
			// 如果下载失败
			status = FAIL_STATUS;
			handler.sendEmptyMessage(0);
		}
		
		/**
		 * 计算剩余时间
		 * @param fileSize 文件大小
		 * @param downloadedSize 已下载文件大小
		 * @param speedRate 下载速率
		 * @return 剩余时间
		 */
		private int calculateRemainingTime(float fileSize, float downloadedSize, float speedRate) {
			if (speedRate == 0) {
				return -1;
			} else {
				return (int) ((fileSize - downloadedSize) / speedRate);
			}
		}
		
		// Averages the per-sample speeds of up to count samples, starting from the oldest, rather
		// than total size over total time: 100 KB in 1 s and 100 KB in 3 s give about 66.7, not
		// 50.
		private float calculateSpeedRate(int count){
			float rate = 0.0f; 
			if(queue.isEmpty())
				return rate;
			else{
				Iterator<DownloadData> it = queue.iterator();
				int size = queue.size();
				int i = size;
				float total = 0.0f;
				while(it.hasNext() && i > size - count){
					DownloadData data = it.next();
					total+=data.getSpeed();
					i--;
				}
				// size - i is the number of samples summed.
				rate = total / (size - i);
			}
			return rate;
		}
	};
	
	{
		// The Handler uses the looper of the thread that builds the task and ignores what;
		// returning false lets the Handler's own handleMessage run as well.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				callback();
				return false;
			}
		});
	}
	
	private void callback(){
		DownloadWatchedImp.getInstance().notifyWatchers(this);
	}
	
	@Override
	public void pause() {
		if(fileDownloader != null){
			fileDownloader.pause();
			// Samples are cleared so speed starts fresh after a pause.
			queue.clear();
		}
	}
	
	private void download(){
		try{
			// Runs only if the downloader is not stopped: init, save the progress row, stamp the
			// time, then block until download returns a code.
			if(!fileDownloader.isStop()){
				fileDownloader.init();
				downloadingInfoDB.save(DownloadTaskImpl.this);
				previousTime = System.currentTimeMillis();
				int filedownloader_status = fileDownloader.download();
				switch (filedownloader_status) {
				case -3: // 暂停
					status = PAUSE_STATUS;
					handler.sendEmptyMessage(0);
					break;
				case -2: // 失败
					// On failure with a network, the service is asked to START this resource
					// again, and the status still becomes FAIL below.
					if(NetWorkUtil.isNetworkAvailable(context)){
						DownloadService.sendAction(context, DownloadService.START, downloadTaskRes);
					}
					status = FAIL_STATUS;
					handler.sendEmptyMessage(0);
					break;
				case -1: // 停止
					// Stop sends no message, so watchers are not told here.
					status = STOP_STATUS;
					break;
				}
			}
		}catch (Exception e) {
			status = FAIL_STATUS;
			handler.sendEmptyMessage(0);
			e.printStackTrace();
			Log.d(tag, "before start...");
		}
	}

	@Override
	public float getSpeed() {
		return speedRate;
	}

	@Override
	public DownloadUrl getDownloadRes() {
		return downloadTaskRes;
	}
	
	@Override
	public String getPath() {
		String s = null;
		if(fileDownloader != null){
			File saveFile = fileDownloader.getSaveFile();
			if(saveFile != null){
				s = saveFile.getPath();
			}
		}
		return s;
	}
	
	@Override
	public void setDownloadTaskStatus(int status) {
		// Notifies watchers right away on the calling thread instead of through the handler.
		this.status = status;
		callback();
	}
	
	@Override
	public void stop() {
		// A finished task keeps its records; any other task loses its progress row and has its
		// downloader stopped.
		if(status != FINISH_STATUS){
			downloadingInfoDB.del(downloadTaskRes.getId());
			fileDownloader.stop();
		}
	}

	@Override
	public int getTime() {
		return time;
	}
	
	@Override
	public int getRemainingTime() {
		return remainingTime;
	}
	
	@Override
	public float getDownloadedSize() {
		return downloadedSize;
	}
	
	@Override
	public float getFileSize() {
		return fileSize;
	}
	
	@Override
	public boolean isCanRemove() {
		return isCanRemove;
	}
	
	@Override
	public void setCanRemove(boolean isCanRemove) {
		this.isCanRemove = isCanRemove;
	}
	
	class DownloadData{
		private float time;
		private float size;
		
		public DownloadData(float time, float size){
			this.time = time;
			this.size = size;
		}
		
		public float getTime() {
			return time;
		}
		
		public void setTime(float time) {
			this.time = time;
		}
		
		public float getSize() {
			return size;
		}
		
		public void setSize(float size) {
			this.size = size;
		}
		
		/**
		 * A sample with zero time counts as speed 0, which still lowers the average.
		 */
		public float getSpeed() {
			float speed = 0.0f;
			if(time != 0)
				speed = size / time;
			return speed;
		}
		
	}
	
}
