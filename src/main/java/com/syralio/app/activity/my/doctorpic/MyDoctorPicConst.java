/*
 * Shared constants for the doctor image screens: a load type, a page size of 10, integer
 * visibility codes 1 to 4, Chinese labels and action texts for the public, self-only and contacts
 * levels, and two type values.
 */
package com.syralio.app.activity.my.doctorpic;

public class MyDoctorPicConst {

    // 获取数据类型
    public static final String LOAD_TYPE = "1";

    // 一次获取10条数据
    public static final int LOAD_LIMIT = 10;

    public static final int IMAGE_TAG_VISIBLE_ALL = 1;
    public static final int IMAGE_TAG_VISIBLE_SELF = 2;
    /**
     * The friend level has a code here but no matching label or action text in this class.
     */
    public static final int IMAGE_TAG_VISIBLE_FRIEND = 3;
    public static final int IMAGE_TAG_VISIBLE_CONTACT = 4;

    public static final String IMAGE_VISIBLE_ALL = "公开";
    public static final String IMAGE_VISIBLE_SELF = "仅自己可见";
    public static final String IMAGE_VISIBLE_CONTACT = "通讯录可见";

    /**
     * These are the action texts for changing an image's visibility, while the three labels above
     * show its current visibility.
     */
    public static final String IMAGE_TAG_VISIBLE_TEXT_ALL = "设为公开可见";
    public static final String IMAGE_TAG_VISIBLE_TEXT_SELF = "设为自己可见";
    public static final String IMAGE_TAG_VISIBLE_TEXT_CONTACT = "设为通讯录可见";

    public static final int TYPE_ONE = 1;
    public static final int TYPE_FOUR = 4;
}
