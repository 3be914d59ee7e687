/*
 * String constants for push settings: whether messages are received, the message category values,
 * and tag key names.
 */
package com.syralio.app.util;

public class JPushUtils {
    /**
     * 是否接受消息
     */
    public static final String OPENSTATUS_OPEN ="1";
    public static final String OPENSTATUS_CLOSE ="0";

    /**
     * 消息分类的值
     */
    public static final String OPENTYPE_ONE = "0";
    public static final String OPENTYPE_ALL="1";
    /**
     * 标签key值
     */
    public static final String TAGKEY_EVERYDAYNOTIFY ="everydaynotify";
    public static final String TAGKEY_SYFW="syfw";
}
