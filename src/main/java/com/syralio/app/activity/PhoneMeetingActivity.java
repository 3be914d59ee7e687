package com.syralio.app.activity;

import com.renvitor.base.BaseActivity;

/**
 * 电话会议。选择参会人时据 cache_meetingStart 判断会议是否已开始：
 * 已开始时传入的人员为原有成员，不能取消。
 */
public class PhoneMeetingActivity extends BaseActivity {
    /** 会议已开始 */
    public static boolean cache_meetingStart;
}
