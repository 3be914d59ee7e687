/*
 * Background task that reads every finished-download record of one type, clears those rows from
 * the finished-downloads database, and then deletes each record's file from storage, publishing
 * percent progress. When it ends it sends an empty message with what 1 to the handler given at
 * construction.
 */
package com.syralio.app.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.syralio.app.bean.DownloadInfo;
import com.syralio.app.download.cache.DownloadFinishListDB;

import java.io.File;
import java.util.List;

public class DelProductByTypeTask extends AsyncTask<Integer, Integer, Void> {
	
	private Handler handler;
	private List<DownloadInfo> downloadInfos;
	private int type;
	private Context context;
	
	public DelProductByTypeTask(Context context, int type, Handler handler){
		this.context = context;
		this.type = type;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(Integer... params) {
		DownloadFinishListDB db = new DownloadFinishListDB(context);
		// The records are read before their rows are cleared because the file paths are needed
		// afterwards.
		downloadInfos = db.select(type);
		db.clearProductByType(type);
		db.close();
		try{
			int size = downloadInfos.size();
			for(int i=0; i<size;i++){
				DownloadInfo info = downloadInfos.get(i);
				File f = new File(info.getPath());
				if (f.exists())
					f.delete();
				// Progress is the share done before this file: with 4 files it reports 0, 25, 50
				// and 75.
				publishProgress(i*100/size);
			}
		}catch(Exception e){
			// An exception stops the loop early, but onPostExecute still runs and sends the done
			// message.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		handler.sendEmptyMessage(1);
	}

}
