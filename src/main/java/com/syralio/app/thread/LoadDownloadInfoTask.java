/*
 * Loads finished-download records off the UI thread and hands them to a Handler as Message.obj,
 * with a ProgressBar shown while loading. doInBackground picks the query: one product's records
 * when mIsChildPage is set, otherwise the records of type mType. onPreExecute and onPostExecute
 * run on the UI thread, which is why the progress bar is shown and hidden there.
 */
package com.syralio.app.thread;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.syralio.app.bean.DownloadInfo;
import com.syralio.app.download.cache.DownloadFinishListDB;

import java.util.List;

public class LoadDownloadInfoTask extends AsyncTask<Void, Integer, List<DownloadInfo>> {

    private Handler mHandler;
    private int mType;
    private DownloadFinishListDB mDownloadFinishListDB;
    private ProgressBar mProgressBar;
    /**
     * When true, mProductId drives the query and mType is ignored; when false, it is the other way
     * round.
     */
    private boolean mIsChildPage;
    private int mProductId;

    public LoadDownloadInfoTask(Handler mHandler, DownloadFinishListDB mDownloadFinishListDB, int mType,
        ProgressBar mProgressBar, boolean mIsChildPage, int mProductId) {
        super();
        this.mHandler = mHandler;
        this.mDownloadFinishListDB = mDownloadFinishListDB;
        this.mType = mType;
        this.mProgressBar = mProgressBar;
        this.mIsChildPage = mIsChildPage;
        this.mProductId = mProductId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(List<DownloadInfo> result) {
        super.onPostExecute(result);

        // what stays 0, so the receiving Handler gets the list only through obj, exactly as the
        // database query returned it.
        Message msg = new Message();
        msg.obj = result;
        mHandler.sendMessage(msg);

        // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected List<DownloadInfo> doInBackground(Void... params) {
        List<DownloadInfo> mListDownload;
        if (mIsChildPage) {
            mListDownload = mDownloadFinishListDB.selectByProductId(mProductId);
        } else {
            mListDownload = mDownloadFinishListDB.select(mType);
        }
        return mListDownload;
    }
}
