/*
 * Saves download descriptions as Java-serialized DownloadUrl files in a directory on usable
 * external storage, one file per download URL, and reads them all back later. addDownloadUrl
 * writes one file and delDownloadUrl removes one. load deserializes every file in the directory
 * and hands the list to a listener on the thread that called load. These three run on a pool of
 * eight threads but hold the static LOCK, so their file work happens one task at a time across all
 * instances. When no SD card is usable at construction, every method does nothing and load never
 * calls its listener.
 */
package com.syralio.app.download.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.syralio.app.bean.DownloadUrl;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.StorageList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTaskFileCache {

    private static final Object LOCK = new Object();

    private final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(8);

    /**
     * Fixed at construction, so storage that becomes usable later is not used by this instance.
     */
    private final boolean isAvailable;

    private final String dir;

    public DownloadTaskFileCache(Context context) {
        String name = "/GarleVelDownloadTaskFileCache/";
        StorageList storageList = new StorageList(context);
        isAvailable = storageList.isCanUseSdCard();
        // Left empty when storage is unavailable; every public method checks isAvailable first, so
        // this empty dir never becomes part of a path.
        dir = isAvailable ? new StringBuilder(storageList.getCanUseSdCardPath()).append(name).toString() : "";
    }

    private String getName(DownloadUrl dtr) {
        // The URL's hashCode is the file name, so one URL always maps to one file, and two URLs
        // with equal hash codes share a file, the later write replacing the earlier. A null dtr
        // gives an empty name, which createFile turns into null.
        return dtr == null ? "" : String.valueOf(dtr.getDownloadUrl().hashCode());
    }

    private File createParent() {
        File parent = new File(dir);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent;
    }

    /**
     * Runs on the calling thread without LOCK and creates the directory as a side effect of
     * createFile.
     */
    public boolean isExit(DownloadUrl dtr) {
        boolean isExit = false;
        if (isAvailable) {
            File file = createFile(dtr);
            if (file != null) {
                Log.d("janedoe", "isExit:" + file.exists());
                isExit = file.exists();
            }
        }
        return isExit;
    }

    private static ObjectInputStream openInputStream(File file) throws IOException {
        // Limits which classes may be loaded while a cached file is read: each class descriptor in
        // the stream passes through resolveClass before its class is loaded.
        return new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // Strips array markers. "[I" leaves "I", a one-letter primitive array code that is
                // accepted at once. "[Lcom.syralio.app.bean.Tag;" leaves
                // "Lcom.syralio.app.bean.Tag;", and the next step cuts that to the class name. A
                // plain class name has no '[', so start is 0 and the whole name is checked.
                int start = name.lastIndexOf('[') + 1;
                String element = name.substring(start);
                if (start > 0 && element.length() == 1) {
                    return super.resolveClass(desc);
                }
                if (start > 0 && element.startsWith("L") && element.endsWith(";")) {
                    element = element.substring(1, element.length() - 1);
                }
                // Only classes under the app's own package, java.lang and java.util pass; any
                // other class fails the read with InvalidClassException, and load catches it and
                // skips that file.
                if (!element.startsWith("com.syralio.app.") && !element.startsWith("java.lang.")
                        && !element.startsWith("java.util.")) {
                    throw new InvalidClassException(name, "Unexpected class in download task cache");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Dynamic proxy descriptors are always rejected.
                throw new InvalidClassException("Proxy classes are not expected in download task cache");
            }
        };
    }

    private File createFile(DownloadUrl dtr) {
        File file = null;
        String name = getName(dtr);
        if (!name.equals("") && name != null) {
            file = new File(createParent(), name);
        }
        return file;
    }

    public void addDownloadUrl(final DownloadUrl dtr) {
        if (isAvailable) {
            // The write happens later on a pool thread, so dtr is serialized in whatever state it
            // has when the task runs, not when this method is called.
            fixedThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    synchronized (LOCK) {
                        try {
                            File file = createFile(dtr);
                            if (file != null) {
                                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                                // If writeObject throws, the stream is closed and the file
                                // deleted, so load never meets a half-written object; the
                                // exception then reaches the outer catch and is only printed.
                                boolean written = false;
                                try {
                                    oos.writeObject(dtr);
                                    written = true;
                                } finally {
                                    oos.close();
                                    if (!written) {
                                        file.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void delDownloadUrl(final DownloadUrl dtr) {
        if (isAvailable) {
            fixedThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    synchronized (LOCK) {
                        File file = createFile(dtr);
                        if (file != null) {
                            file.delete();
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    public void load(final LoadTaskFinishListener mLoadTaskFinishListener) {
        if (isAvailable) {
            // Created with no Looper argument, so it binds to the calling thread's Looper: load
            // must be called on a thread that has one, and the listener runs there.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mLoadTaskFinishListener.onLoadTaskFinishListener((List<DownloadUrl>) msg.obj);
                }
            };
            fixedThreadPool.execute(new Runnable() {

                @Override
                public void run() {
                    synchronized (LOCK) {
                        List<DownloadUrl> tasks = new ArrayList<DownloadUrl>();
                        File parent = createParent();
                        File[] files = parent.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                // 删除日志文件和首页缓存文件
                                if (file.getName().equals("GarleVelLog.txt") || file.getName().equals("homepagecache")) {
                                    file.delete();
                                }
                                try {
                                    ObjectInputStream ois = openInputStream(file);
                                    try {
                                        Object obj = ois.readObject();
                                        // Files that fail to read or hold something other than a
                                        // DownloadUrl are left out; list order follows listFiles,
                                        // which guarantees none.
                                        if (obj instanceof DownloadUrl) {
                                            DownloadUrl dtr = (DownloadUrl) obj;
                                            tasks.add(dtr);
                                        }
                                    } finally {
                                        ois.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Sent even when the list is empty or the listing returned null, so the
                        // listener is called exactly once per load while storage was available.
                        Message msg = handler.obtainMessage();
                        msg.obj = tasks;
                        msg.sendToTarget();
                    }
                }
            });
        }
    }

    public interface LoadTaskFinishListener {
        void onLoadTaskFinishListener(List<DownloadUrl> tasks);
    }
}
