/*
 * Finds storage volumes and checks whether they are mounted by calling StorageManager's
 * getVolumePaths and getVolumeState through reflection. Whenever reflection yields nothing, it
 * falls back to Environment's primary external storage. The constructor looks up the path method
 * once, and the other methods reuse the manager it stores.
 */
package com.syralio.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

public class StorageList {
	private StorageManager mStorageManager;
	private Method mMethodGetPaths;
	public static final String DOWNLOAD_DIR = "/garlevel_download/";

	public StorageList(Context context) {
		if (null != context) {
			mStorageManager = (StorageManager) context
					.getSystemService("storage");
			try {
				// If the method is missing, mMethodGetPaths stays null and getVolumePaths uses the
				// fallback path.
				mMethodGetPaths = mStorageManager.getClass().getMethod(
						"getVolumePaths");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public String[] getVolumePaths() {
		String[] paths = null;
		try {
			if (null != mMethodGetPaths) {
				paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Covers a null context, a missing method or a failed call, so the result is never null
		// and holds at least one path.
		if (null == paths) {
			paths = new String[] { Environment.getExternalStorageDirectory()
					.getPath() };
		}
		return paths;
	}

	/**
	 * Returns the first path whose volume is mounted, in the order getVolumePaths gives them, or
	 * null if none is.
	 */
	public String getCanUseSdCardPath() {
		String[] paths = getVolumePaths();
		String path = null;
		int length = paths.length;
		for (int i = 0; i < length; i++) {
			if (isAvailable(paths[i])) {
				path = paths[i];
				break;
			}
		}
		return path;
	}

	public boolean isAvailable(String path) {
		String status = null;
		try {
			if (null != mStorageManager) {

				Class<?> class1 = mStorageManager.getClass();
				Class<?>[] argTyeps = new Class[] { String.class };
				Method m = class1.getMethod("getVolumeState", argTyeps);

				status = (String) m.invoke(mStorageManager, path);
			}
		} catch (Exception e) {
		}
		// Any reflection failure or a missing manager leaves status null, so the default external
		// storage state is used instead of the path's own.
		if (null == status) {
			status = Environment.getExternalStorageState();
		}
		return status.equals(Environment.MEDIA_MOUNTED);
	}

	public boolean isCanUseSdCard() {
		String[] paths = getVolumePaths();
		boolean boo = false;
		if (null != mStorageManager) {
			try {
				Class<?> class1 = mStorageManager.getClass();
				Class<?>[] argTyeps = new Class[] { String.class };
				Method m = class1.getMethod("getVolumeState", argTyeps);
				int length = paths.length;
				for (int i = 0; i < length; i++) {
					String status = (String) m.invoke(mStorageManager,
							paths[i]);
					if (status.equals(Environment.MEDIA_MOUNTED)) {
						boo = true;
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		// 未找到已挂载的卷时回退到默认外部存储状态
		if (!boo) {
			boo = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		}
		return boo;
	}
}
