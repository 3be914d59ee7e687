/*
 * Stores device id, user name, password and arbitrary Serializable objects as strings in the
 * preference store named by defaultDB, through SharedPreferenceData's straight-string calls. The
 * static methods pair a fixed key with a string; the instance methods saveObject and readObject
 * turn an object into Java-serialized bytes, then Base64 text, and back, so both sides must use
 * the same key.
 */
package com.syralio.app.db;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class LightDBHelper {
	//-------默认存储名
	public static final String defaultDB = "SyraLio";

	/**
	 * 保存 deviceId
	 */
	public static void setDeviceId(Context context,String deviceId){
		String key = "deviceId";
		SharedPreferenceData.writeStraightStringSp(context, key, deviceId,
				defaultDB);
	}

	/**
	 * 读取 deviceId
	 */
	public static String getDeviceId(Context context){
		String key = "deviceId";
		return SharedPreferenceData.getStraightStringSp(context, key,
				defaultDB);
	}

	//************保存用户的用户名、密码
	public static void setUserName(Context context,String userName){
		String key = "username";
		SharedPreferenceData.writeStraightStringSp(context, key, userName,
				defaultDB);
	}

	public static String getUserName(Context context){
		String key = "username";
		return SharedPreferenceData.getStraightStringSp(context, key,
				defaultDB);
	}

	public static void setPassword(Context context,String password){
		String key = "password";
		SharedPreferenceData.writeStraightStringSp(context, key, password,
				defaultDB);
	}

	public static String getPassword(Context context){
		String key = "password";
		return SharedPreferenceData.getStraightStringSp(context, key,
				defaultDB);
	}


	//************************保存对象数据
	public void saveObject(Context context, String key, Object object) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Base64 flag 0 is DEFAULT, matching the decode in readObject. A non-Serializable
			// object throws NotSerializableException, an IOException, and nothing is saved.
			String saveStr = new String(Base64.encode(baos.toByteArray(), 0));
			SharedPreferenceData.writeStraightStringSp(context, key,
					saveStr, defaultDB);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//************************读取对象数据，出错时返回 null，无数据时返回传入的 object
	public Object readObject(Context context, String key, Object object) {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		Object result = null;
		try {
			String getSp = SharedPreferenceData
					.getStraightStringSp(
							context, key, defaultDB);
			// If the stored text decodes to zero bytes, deserialization is skipped and the object
			// passed in becomes the result.
			byte[] base64Bytes = Base64.decode(getSp.getBytes(), 0);
			if(null != base64Bytes && base64Bytes.length>0){
				bais = new ByteArrayInputStream(base64Bytes);
				ois = new ObjectInputStream(bais);
				// The caller must cast the returned Object; a class missing at load time ends in
				// ClassNotFoundException and a null result.
				object = ois.readObject();
			}
			result = object;
		} catch (EOFException e) {//表示当前的输入流没有数据了
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null!=bais) {
					bais.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
