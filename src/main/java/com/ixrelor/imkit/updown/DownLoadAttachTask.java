/*
 * Downloads the audio attachment of one message on a background thread and reports the outcome to
 * IMMessageStatusManager on the main thread. doInBackground parses the content JSON for the file
 * URL and audio length and fetches the file into the app cache. On success it returns the relative
 * file URL as the success signal. onPostExecute saves the item and notifies finish when that value
 * is non-null, and notifies failure otherwise. A message of any type other than "Audio" is
 * reported as failed without network access.
 */
package com.ixrelor.imkit.updown;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageStatusManager;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadAttachTask extends AsyncTask<Object, Integer, String> {
    /**
     * Written from the worker thread (time text, file name), then read and saved on the main
     * thread after the download.
     */
    private MessageItem item;

    public DownLoadAttachTask(MessageItem item) {
        this.item = item;
    }

    @Override
    protected String doInBackground(Object... params) {
        String fileId = null;
        String content = item.getContent();
        // 开始下载文件
        if (item.getType().equals("Audio")) {
            AttachMsgContent attachMsgContent = TTJSONUtil.convertJsonToCommonObj(content,
                    AttachMsgContent.class);
            // The content carries a path relative to the download base, which is prefixed here to
            // form the full URL.
            String fileUrl = IMUtil.getInstance().getDownLoadPath() + attachMsgContent.getFileUrl();
            // Set before the download, so the in-memory item holds the audio length even when the
            // fetch fails.
            item.setTimeText(attachMsgContent.getAudioLength() + "");
            // The cache file name is computed from the full URL plus an .amr suffix. Only the bare
            // name is stored on the item; the directory comes from getLoadPath.
            String fileName = MD5.getMD5Str(fileUrl) + ".amr";
            String uid = IMUtil.getInstance().getUid();
            if (downloadAudio(uid, fileName, fileUrl)) {
                item.setFileName(fileName);
                // A null file URL in the content makes onPostExecute report failure even after a
                // completed fetch.
                return attachMsgContent.getFileUrl();
            } else {
                return fileId;
            }
        } else {
            return fileId;
        }
    }

    @Override
    protected void onPostExecute(String fileId) {
        super.onPostExecute(fileId);
        if (fileId != null) {
            item.save();
            IMMessageStatusManager.getInstance().notifyFileDownLoadFinish(item);
        } else {
            IMMessageStatusManager.getInstance().notifyFileDownLoadFailed(item);
        }
    }

    private boolean downloadAudio(String uid, String fileName, String fileUrl) {
        boolean result = false;
        String loadPath = getLoadPath(IMKitApplication.getContext());
        File dirFile = new File(loadPath);
        //如果文件夹不存在
        if (!dirFile.exists()) {
            //创建文件夹
            dirFile.mkdirs();
        }
        // An existing file is reused; opening the FileOutputStream below truncates it, so old
        // bytes are replaced.
        File file = new File(loadPath + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        HttpURLConnection conn = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            URL url = new URL(fileUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The server receives the app name and user id as cookies, in the form
            // AppName=...;UserName=...;Version=Android.
            conn.setRequestProperty("Cookie", "AppName=" + IMUtil.getInstance().getAppName() + ";UserName=" + uid + ";Version=Android");
            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            // Any IOException from connecting, reading or writing leaves result false, and a
            // partly written file may remain on disk.
            result = true;
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {

            }
        }
        return result;
    }

    private String getLoadPath(Context context) {
        // Prefers the external cache dir, which can be null when external storage is unavailable,
        // and otherwise falls back to the internal cache. The trailing separator lets callers
        // append a bare file name.
        if (context.getExternalCacheDir() != null) {
            return context.getExternalCacheDir().getAbsolutePath() + File.separator;
        }
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

}
