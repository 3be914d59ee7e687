/*
 * Stores Java objects in SharedPreferences as Base64 text behind one shared instance.
 * getInitialize must run before any instance method, because it sets the static preferences handle
 * that every method uses. Each call to it repoints that handle, so all holders of the instance
 * then work on the most recently named file. saveObject serializes and encodes a value, and
 * readObject decodes and deserializes it. remove and clear commit at once.
 */
package com.syralio.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.syralio.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * 
 * @Title: SPManager.java
 * @Description: 本地数据存储
 *
 */
public class SPManager {
	
	/**标志APP是否第一次打开**/
	public static String FIRST_OPEN_APP = "first_open_app";
	/**APP 应用列表信息**/
	public static String APP_INFO_LIST = "app_info_list";
	/**是否需要重新创建 本地  新学习 TAB页面**/
	public static String RECREATION_LOCAL_NEW_TAB = "recreation_local_new_tab";
	/**应用程序版本信息**/
	public static String VERSION = "version";
	/**我的预订是否有新内容**/
	public static String MY_BOOKING_HAS_NEW = "my_booking_has_new";

	/**
	 * The instance and its preferences are both static, so every caller shares one instance and
	 * one open file.
	 */
	private static SPManager mSpManager;
	private static SharedPreferences mSharedPreferences;

	public static SPManager getInitialize(Context context) {
		// Uses the app_name string resource as the default file name.
		return getInitialize(context, context.getString(R.string.app_name));
	}

	/**
	 * The instance is created only once, but the preferences are replaced on every call. A call
	 * with another name therefore redirects references taken earlier as well.
	 */
	public static SPManager getInitialize(Context context, String sharedPreferencesName) {
		if (mSpManager == null) {
			mSpManager = new SPManager();
		}

		mSharedPreferences = context.getSharedPreferences(sharedPreferencesName,
				Context.MODE_PRIVATE);
		return mSpManager;
	}

	public SharedPreferences getSharedPreferences() {
		return mSharedPreferences;
	}

	/**
	 * Writes src with Java serialization, encodes the bytes as Base64 with commons-codec and
	 * stores them with a synchronous commit. src must be Serializable or null. On an IOException
	 * the trace is printed and nothing is stored.
	 */
	public  void saveObject(String key, Object src) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(src);
			// 将字节流编码成base64的字符窜

			String productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			mSharedPreferences.edit().putString(key, productBase64).commit();

		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 读取对象；没有保存数据时返回 defaultObject，读取失败时返回 null
	 */
	public  Object readObject(String key, Object defaultObject) {
		ObjectInputStream bis = null;
		ByteArrayInputStream bais = null;
		try {
			// A missing key falls back to an empty string, which decodes to no bytes, so the
			// length check below returns defaultObject without trying to deserialize.
			String productBase64 = mSharedPreferences.getString(key, "");

			// 读取字节
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

			if (base64 != null && base64.length > 0) {
				// 封装到字节流
				bais = new ByteArrayInputStream(base64);
				// 再次封装
				bis = new ObjectInputStream(bais);
				// 读取对象
				return bis.readObject();

			}
			return defaultObject;

		} catch (EOFException e) {
			// 数据不完整，忽略
		} catch (StreamCorruptedException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bais != null)
					bais.close();
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached only after a caught exception, including the EOFException for truncated data,
		// which is silently ignored.
		return null;
	}

	public  Object readObject(String key) {
		return readObject(key, null);
	}

	public  void remove(String key) {
		mSharedPreferences.edit().remove(key).commit();
	}
	
	/**
	 * 清除SharedPreferences所有数据
	 */
	public  void clear() {
		// Removes every key in the current file, not just the ones defined above.
		mSharedPreferences.edit().clear().commit();
	}

}
