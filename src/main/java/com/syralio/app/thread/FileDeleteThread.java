/*
 * Deletes finished-download records from DownloadFinishListDB, together with their files on disk,
 * on a background thread. When done, it sends an empty message with what = 0 to the given Handler.
 * DeleteType decides how each id is read: as a product id, removing every record and file of that
 * product, or as a single record id. The database helper is created and closed inside run.
 */
package com.syralio.app.thread;

import android.content.Context;
import android.os.Handler;

import com.syralio.app.bean.DownloadInfo;
import com.syralio.app.download.cache.DownloadFinishListDB;

import java.io.File;
import java.util.List;

public class FileDeleteThread extends Thread {

    /**
     * Decides how run reads mIds: PRODUCT treats them as product ids, FILE as record ids.
     */
    public enum DeleteType {
        PRODUCT, FILE
    }

    private DeleteType mDeleteType;
    private List<Integer> mIds;
    private Handler handler;
    private Context context;

    public FileDeleteThread(Context context, List<Integer> mIds, Handler handler, DeleteType mDeleteType) {
        super();
        this.context = context;
        this.mIds = mIds;
        this.handler = handler;
        this.mDeleteType = mDeleteType;
    }

    @Override
    public void run() {
        DownloadFinishListDB downloadFinishListDB = new DownloadFinishListDB(context);
        try {
            switch (mDeleteType) {
                case PRODUCT:
                    for (int id : mIds) {
                        // The product's records are read before delProduct removes them, because
                        // their paths are still needed to delete the files afterwards.
                        List<DownloadInfo> downloadList = downloadFinishListDB.selectByProductId(id);
                        downloadFinishListDB.delProduct(id);
                        for (DownloadInfo downloadInfo : downloadList) {
                            File f = new File(downloadInfo.getPath());
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                    }
                    break;
                case FILE:
                    for (int id : mIds) {
                        DownloadInfo downloadInfo = downloadFinishListDB.selectById(id);
                        downloadFinishListDB.delRecord(id);
                        // The path comes from the record fetched before delRecord ran.
                        File f = new File(downloadInfo.getPath());
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (downloadFinishListDB != null) {
                downloadFinishListDB.close();
            }
        }

        // Sent after an exception as well, so the caller is told the work ended either way. The
        // message carries no result.
        handler.sendEmptyMessage(0);
    }
}
