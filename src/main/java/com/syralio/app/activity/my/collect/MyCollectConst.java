/*
 * Integer codes for the collection list. The view-type codes 1 to 5 select a row layout, and the
 * others label an item's content kind.
 */
package com.syralio.app.activity.my.collect;

public class MyCollectConst {


    /**
     * Row view types are a separate code space from the content kinds below. For example, 5 is
     * both the video row and the answer kind.
     */
    public static final int MY_COLLECT_ViEW_TYPE_ONE = 1;
    public static final int MY_COLLECT_ViEW_TYPE_TWO = 2;
    public static final int MY_COLLECT_ViEW_TYPE_THREE = 3;
    public static final int MY_COLLECT_ViEW_TYPE_FOUR = 4;
    public static final int MY_COLLECT_ViEW_VIDEO = 5;


    public static final int TYPE_ONE = 1;//博文
    public static final int TYPE_FOUR = 4;//问题
    public static final int TYPE_FIVE = 5;//回答

    public static final int TYPE_TOPIC_QUESTION = 6;//专科问题
    public static final int TYPE_TOPIC_ANSWER = 7;//专科回答
    public static final int CASE_HELP_QUESTION = 8;
    public static final int CASE_HELP_ANSWER = 9;
}
