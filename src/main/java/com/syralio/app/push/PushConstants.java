/*
 * Holds the intent extra keys and event-type codes shared by whatever sends push broadcasts and
 * CommonPushReceiver, whose switch dispatches on codes 0, 1 and 2.
 */
package com.syralio.app.push;

public class PushConstants {

    public static final String PUSH_REGISTER_SUCCESS_ACTION = "com.syralio.app.push.register.success";

    // 当前接收到的推送事件类型
    public static final String KEY_PUSH_EVENT_TYPE = "push_event_type";
    // 接收到消息抵达
    public static final int PUSH_EVENT_TYPE_PUSH_ARRIVED = 1;
    // 获取pushId
    public static final int PUSH_EVENT_TYPE_PUSH_ID = 0;
    // 接收到消息打开监听
    public static final int PUSH_EVENT_TYPE_PUSH_CLICK = 2;

    // 获取推送码KEY
    public static final String KEY_PUSH_ID = "push_id_key";
    /**
     * Carries JSON text that CommonPushReceiverImpl parses into the route object; the title
     * travels beside it and ends up in analytics event names.
     */
    public static final String KEY_PUSH_ROUTE_INFO = "push_route_info";
    public static final String KEY_PUSH_TITLE = "push_title";

    // 华为PUSH AppId 的 meta-data 键
    public static final String KEY_HUAWEI_APPID_META = "com.huawei.hms.client.appid";
}
