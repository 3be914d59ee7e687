/*
 * Wraps an Android SharedPreferences file. The static helpers each reopen the file named by the
 * app_name string resource, then write synchronously with commit or read with fixed defaults.
 * Instances from getInitialize(fileName) can target another file and also store any Serializable
 * object as Base64 text of its Java serialization. Reads always return a default rather than
 * throwing.
 */
package com.syralio.app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SPManager {
	private final SharedPreferences mPreferences;

	public static String MAC_ADDRESS = "mac_address";
	public static String LOGINUSERINFO = "melritix_wifi_user_sp";
	public static String LOGINUSERINFO_PW = "login_user_pw";
	public static String AUTHTYPE = "AuthType";
	public static String LASTUPDATEUSERLISTTIME = "lastUpdateTime";
	public static String IMLOGINSUCCESSUSERS = "imLoginSuccessUsers";
	public static String QRIMAGE = "qrimage";
	public static String FRIEND_REQUEST_COUNT = "friendRequestCount";
	public static final String KEY_EVERYDAYNOTIFYSWITCH = "everydaynotifyswitch";

	public static String LCZS_DOWNLOAD = "lczs_sp";
	public static String NOTICE_READ = "notice_read_sp";
	public static String BMJ_READ = "bmj_read_sp";

	public static String WELCOME_AD_LIST_KEY = "welcome_ad_list_key";

	/**
	 * Static helpers all go through this overload, so they never touch files opened by name
	 * elsewhere.
	 */
	public static SPManager getInitialize() {
		return getInitialize(SyraLioApplication.getContext().getString(R.string.app_name));
	}

	private SPManager(SharedPreferences preferences) {
		mPreferences = preferences;
	}

	/**
	 * Builds a new wrapper on each call; Android returns the same underlying preferences object
	 * for the same file name.
	 */
	public static SPManager getInitialize(String fileName) {
		Context context = SyraLioApplication.getContext();
		return new SPManager(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
	}

	public static void setEveryDayNotifySwitch(String every) {
		// commit blocks until the write is on disk, so these setters should not be called on hot
		// UI paths.
		getInitialize().mPreferences.edit().putString(KEY_EVERYDAYNOTIFYSWITCH, every).commit();
	}

	public static String getEveryDayNotifySwitch() {
		// Returns "0" when the switch was never stored.
		return getInitialize().mPreferences.getString(KEY_EVERYDAYNOTIFYSWITCH, "0");
	}

	//Boolean
	public static void saveBoolean(String key, boolean value) {
		getInitialize().mPreferences.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key) {
		// Missing keys give false, "", 0L and 0 in the getters below, so a stored default value
		// cannot be told apart from an absent one.
		return getInitialize().mPreferences.getBoolean(key, false);
	}

	//String
	public static void saveString(String key, String value) {
		getInitialize().mPreferences.edit().putString(key, value).commit();
	}

	public static String getString(String key) {
		return getInitialize().mPreferences.getString(key, "");
	}

	//Long
	public static void saveLong(String key, long value) {
		getInitialize().mPreferences.edit().putLong(key, value).commit();
	}

	public static long getLong(String key) {
		return getInitialize().mPreferences.getLong(key, 0);
	}

	//Int
	public static void saveInt(String key, int value) {
		getInitialize().mPreferences.edit().putInt(key, value).commit();
	}

	public static int getInt(String key) {
		return getInitialize().mPreferences.getInt(key, 0);
	}



	/**
	 * Same lookup and default as getString.
	 */
	public static String getSharedPreString(String key) {
		return getInitialize().mPreferences.getString(key, "");
	}



	public SharedPreferences getSharedPreferences() {
		return mPreferences;
	}

	/**
	 * 保存对象
	 *
	 * @param key    关键字
	 * @param object 对象
	 */
	public void saveObject(String key, Object object) {
		ByteArrayOutputStream bytesOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			// 序列化
			bytesOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(bytesOutputStream);
			objectOutputStream.writeObject(object);
			// 存入SP
			String productBase64 = new String(Base64.encode(bytesOutputStream.toByteArray(), Base64.DEFAULT));
			mPreferences.edit().putString(key, productBase64).commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bytesOutputStream != null) {
					bytesOutputStream.close();
				}
				if (objectOutputStream != null) {
					objectOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取对象
	 *
	 * @param key     关键字
	 * @param classOfT 无数据时返回的默认值
	 * @return 返回读取到的对象
	 */
	public Object readObject(String key,Object classOfT) {
		Object object = null;
		ByteArrayInputStream byteArrayInputStream = null;
		ObjectInputStream objectInputStream = null;
		try {
			String productBase64 = mPreferences.getString(key, "");
			// 读取字节
			byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
			if(base64 == null || base64.length <= 0){
				return classOfT;
			}
			// 封装到字节流
			byteArrayInputStream = new ByteArrayInputStream(base64);
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			object = objectInputStream.readObject();
		} catch (Exception e) {
			// Bad Base64, a class that cannot be found, or data that is not serialized all fall
			// back to classOfT.
			e.printStackTrace();
			object = classOfT;
		} finally {
			try {
				if (byteArrayInputStream != null) {
					byteArrayInputStream.close();
				}
				if (objectInputStream != null) {
					objectInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return object;
	}
	/**
	 * Returns null when nothing usable is stored.
	 */
	public Object readObject(String key) {
		return readObject(key,null);
	}

	public void remove(String key) {
		mPreferences.edit().remove(key).commit();
	}

	public void clear() {
		mPreferences.edit().clear().commit();
	}
}
