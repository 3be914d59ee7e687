/*
 * Integer codes the module uses when jumping to the ungrouped-patient, chat-session and
 * untreated-warning screens.
 */
package com.syralio.app.healthmanage.utils;

public class HealthManagerConst {

    //选择未分组患者跳转对应的code
    public static final int UNGROUP_PATIENT_REQUEST_CODE = 123;
    //跳转会话列表的code
    public static final int IM_SESSION_REQUEST_CODE = 1002;
    //跳转 未处理预警 页面的code
    public static final int UNTREATE_WARNING_REQUEST_CODE = 1003;
}
