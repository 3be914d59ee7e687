/*
 * String keys for intent extras: the music list type, a ting uid, and whether the launch came from
 * the notification bar.
 */
package com.syralio.app.music;

public class Extras
{
	public static final String MUSIC_LIST_TYPE = "music_list_type"; // 音乐列表的类型
	public static final String TING_UID = "ting_uid";
	public static final String FROM_NOTIFICATION = "from_notification"; // 是否来自通知栏
}
