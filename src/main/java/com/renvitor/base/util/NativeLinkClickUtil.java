/*
 * Reports a tap on a native-type link as a "nativelink_click" event through the upload utility
 * from UtilImplSet, tagged with the caller's class name, the detail id, the type and the URL.
 * String.valueOf on a null type sends the text "null".
 */
package com.renvitor.base.util;

import android.content.Context;

/**
 * 描述：
 * <p>App原生类型链接点击的埋点工具类</p>
 */

public class NativeLinkClickUtil {

    /**
     * Values for the type argument of statistics; the string passed is sent as given, so other
     * values are not rejected.
     */
    public static final String TYPE_TEXT_INFO = "1";
    public static final String TYPE_VIDEO_INFO = "2";
    public static final String TYPE_DOCTOR_IMAGE = "3";
    public static final String TYPE_TOPIC_QUESTION = "4";
    public static final String TYPE_TOPIC_ANSWER = "5";
    public static final String TYPE_CASE_HELP_QUESTION = "6";
    public static final String TYPE_CASE_HELP_ANSWER = "7";


    /**
     *
     * @param context
     * @param type H5详情 , Video详情 , 图文直播 , 有问必答-- -> 话题
     * @param h5DetailId H5标识
     * @param url H5详情
     */
    public static void statistics(Context context, String type, String h5DetailId, String url) {
        //1.文章详情,2.视频详情,3.图文直播（H5）,4.有问必答（话题提问）,5.有问必答（话题回答）,6.病例求助（病例求助详情页）,7.病例求助（病例回答）
        UtilImplSet.getmUploadBigDataUtils().uploadBigData(context.getClass().getName(), "nativelink_click",
                null, h5DetailId, null, String.valueOf(type), null, url, null);
    }
}
