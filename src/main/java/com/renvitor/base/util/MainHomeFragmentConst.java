package com.renvitor.base.util;

/**
 * 首页变量
 */

public class MainHomeFragmentConst {
    //主页头条冗余接口默认count
    public static final int MAIN_HOME_LIMIT_COUNT = 10;
    //主页头条冗余接口默认count 0
    public static final int MAIN_HOME_LOAD_COUNT_ZERO = 0;
    //首页头条冗余接口
    public static final int MAIN_HOME_NOT_COLUMN_ID = 6;
    //切割首页的类型，第一种，每一个item占一行
    public static final int MAIN_HOME_ViEW_TyPE_ONE = 1;
    //切割首页的类型，第二种，每一个三个item占一行
    public static final int MAIN_HOME_ViEW_TyPE_TWO = 2;
    //切割首页的类型，第三种，每一个两个item占一行
    public static final int MAIN_HOME_ViEW_TyPE_THREE = 3;
    //切割首页的类型，第四种，每一个一个item占一行
    public static final int MAIN_HOME_ViEW_TyPE_FOUR = 4;
    //切割文章详情的类型，第五种，主要包括视频或者文章详情页的某些样式
    public static final int MAIN_HOME_VIEW_VIDEO = 5;
    //切割首页的两个类型，图片和医生
    public static final int MAIN_HOME_RECOMMEND_ViEW_TYPE_DOCTOR_PHOTO = 2;
    //切割首页的两个类型，消息
    public static final int MAIN_HOME_RECOMMEND_ViEW_TYPE_MSG = 1;
}
