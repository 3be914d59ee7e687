/*
 * Reports user-interaction events to Umeng analytics through one static entry point, onEvent, and
 * holds the string keys that callers pass to it as public constants. Each constant carries a Value
 * annotation that stays visible at runtime and holds a Chinese label. onEvent uses the event key
 * as a field name to look up that label by reflection, then sends the event whatever the lookup
 * found. The only shared state is this set of static final keys, so no set-up order is needed
 * beyond supplying a Context. Events are identified by their key strings; labels repeat across
 * several keys.
 */
package com.syralio.app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UmengHelper {
    /**
     * Sends one event whose id is eventName. The reflective lookup matches eventName against
     * declared Java field names, not against the constants' values. That works for every constant
     * here except syxxld, whose value "syxx(ld)" is not a legal field name: passing
     * UmengHelper.syxxld reaches the catch, prints a stack trace and still reports the event. A
     * null eventName makes getDeclaredField throw NullPointerException, which is not caught, so
     * nothing is sent.
     */
    public static void onEvent(Context context, String eventName) {
        try {
            // getDeclaredField searches only fields declared on UmengHelper itself, including
            // non-public ones. It signals absence by throwing NoSuchFieldException rather than by
            // returning null.
            Field field = UmengHelper.class.getDeclaredField(eventName);
            if (field != null) {
                // getAnnotation sees Value only because the annotation has RUNTIME retention. A
                // field without the annotation yields null, and the label step is skipped.
                Value value = field.getAnnotation(Value.class);
                if (value != null) {
                    value.name();
                }
            }
        } catch (NoSuchFieldException e) {
            // Only a missing field lands here. The exception is printed and execution falls
            // through, so an unknown key still produces an analytics event below. Other reflection
            // failures, such as SecurityException, are not caught and abort the call before
            // anything is sent.
            e.printStackTrace();
        }

        // The attribute map holds exactly one entry whose key and value are both the event id; for
        // example, onEvent(ctx, "tjhy") sends {"tjhy" -> "tjhy"}. The map is built fresh on every
        // call, so entries from earlier events never carry over.
        Map<String, String> map = new HashMap<String, String>();
        map.put(eventName, eventName);

        // Every call passes the same fixed integer 1200 as the value argument of onEventValue,
        // whatever the event, together with the caller's Context.
        MobclickAgent.onEventValue(context, eventName, map, 1200);
    }

    /**
     * Attaches a human-readable label to each event-key constant. The FIELD target limits it to
     * fields. RUNTIME retention keeps it visible to reflection, which onEvent relies on; with a
     * shorter retention getAnnotation would return null for every field.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Value {
        /**
         * Free text with no uniqueness rule: 通讯录 labels txl, home_address_book and
         * H_home_address_book alike.
         */
        public String name();
    }

    /**
     * Each constant's string value is the event id sent to Umeng, and it must equal its field name
     * for onEvent's label lookup to succeed. Renaming a field without its value, or the reverse,
     * breaks that match without any compile error.
     */
    @Value(name = "提速")
    public static final String tsC = "tsC";
    @Value(name = "退出登录")
    public static final String tcdl = "tcdl";
    @Value(name = "已提速")
    public static final String ytsC = "ytsC";
    @Value(name = "未提速")
    public static final String wtsC = "wtsC";
    @Value(name = "点击注册")
    public static final String sign_in_enroll = "sign_in_enroll";
    @Value(name = "找回密码")
    public static final String sign_in_password = "sign_in_password";
    @Value(name = "点击登录")
    public static final String sign_in_enter = "sign_in_enter";
    @Value(name = "用户登录")
    public static final String register_normal = "register_normal";
    @Value(name = "上传照片")
    public static final String sign_in_upload_photo = "sign_in_upload_photo";
    @Value(name = "取消上传")
    public static final String sign_in_upload_photo_cancel = "sign_in_upload_photo_cancel";
    @Value(name = "证书认证（下一步）")
    public static final String sign_in_upload_photo_next = "sign_in_upload_photo_next";
    @Value(name = "证书认证")
    public static final String sign_in_certificate_authentication = "sign_in_certificate_authentication";
    /**
     * Unlike the other constants, this value differs from its field name by its parentheses.
     * onEvent therefore cannot find the field from the value and takes the NoSuchFieldException
     * path, but the event is still sent under the id "syxx(ld)".
     */
    @Value(name = "首页消息(铃铛)")
    public static final String syxxld = "syxx(ld)";
    @Value(name = "添加好友")
    public static final String tjhy = "tjhy";
    @Value(name = "通讯录")
    public static final String txl = "txl";
    @Value(name = "电话会议")
    public static final String dhhy = "dhhy";



    /**
     * Several of these keys share labels with keys elsewhere: home_scan and sys are both 扫一扫, and
     * tool_Clinical_guidelines and lczn are both 临床指南. Umeng still counts each key separately,
     * because only the value string is sent.
     */
    @Value(name = "扫一扫")
    public static final String home_scan = "home_scan";
    @Value(name = "最新消息")
    public static final String home_new = "home_new";
    @Value(name = "Banner")
    public static final String home_banner = "home_banner";
    @Value(name = "助理小禾")
    public static final String home_assistantxiaohe = "home_assistantxiaohe";
    @Value(name = "搜索")
    public static final String tool_search = "tool_search";
    @Value(name = "通讯录")
    public static final String home_address_book = "home_address_book";
    @Value(name = "药品大全")
    public static final String tool_drug = "tool_drug";
    @Value(name = "中药")
    public static final String tool_TCM = "tool_TCM";
    @Value(name = "西药")
    public static final String tool_western_medicine = "tool_western_medicine";
    @Value(name = "医学计算")
    public static final String tool_count = "tool_count";
    @Value(name = "临床指南")
    public static final String tool_Clinical_guidelines = "tool_Clinical_guidelines";
    @Value(name = "辅检手册")
    public static final String tool_handbook = "tool_handbook";
    @Value(name = "临床指南")
    public static final String lczn = "lczn";
    @Value(name = "院内公告")
    public static final String home_notice = "home_notice";
    @Value(name = "五倍领网速")
    public static final String home_speedfivetimes = "home_speedfivetimes";

    /**
     * banner and home_banner differ in label case and key prefix and are distinct event ids. The
     * guest, register and other variants are likewise separate ids, not parameters of one event.
     */
    @Value(name = "banner")
    public static final String banner = "banner";
    @Value(name = "banner－游客状态")
    public static final String banner_guest = "banner_guest";
    @Value(name = "banner－注册状态")
    public static final String banner_register = "banner_register";
    @Value(name = "banner－其他（认证）")
    public static final String banner_other = "banner_other";
    @Value(name = "我的_banner")
    public static final String banner_wode = "banner_wode";
    @Value(name = "通知栏")
    public static final String notice = "notice";

    /**
     * Ids are sent exactly as written and are case-sensitive, so the capitalised Sound_ prefix is
     * part of each event id.
     */
    @Value(name = "发声入口")
    public static final String Sound_Entrance = "Sound_Entrance";
    @Value(name = "音频－播放列表")
    public static final String Sound_playlist = "Sound_playlist";
    @Value(name = "音频－上一首")
    public static final String Sound_last_one = "Sound_last_one";
    @Value(name = "音频－下一首")
    public static final String Sound_next_head = "Sound_next_head";
    @Value(name = "音频－播放")
    public static final String Sound_play = "Sound_play";
    @Value(name = "音频－暂停")
    public static final String Sound_stop = "Sound_stop";
    @Value(name = "音频－相关推荐音乐1")
    public static final String Sound_Recommend1 = "Sound_Recommend1";
    @Value(name = "音频－相关推荐音乐2")
    public static final String Sound_Recommend2 = "Sound_Recommend2";
    @Value(name = "音频－文章详情")
    public static final String Sound_article_details = "Sound_article_details";
    @Value(name = "发声banner")
    public static final String Sound_banner = "Sound_banner";

    /**
     * These per-item keys are separate from the playlist controls above, so Sound_play and
     * Sound_single_play record the same kind of action under different ids.
     */
    @Value(name = "单个音频播放点击")
    public static final String Sound_single_play = "Sound_single_play";
    @Value(name = "单个音频暂停点击")
    public static final String Sound_single_stop = "Sound_single_stop";
    @Value(name = "单个音频详情点击")
    public static final String Sound_single_details = "Sound_single_details";
    @Value(name = "消息入口")
    public static final String xxrk = "xxrk";



    /**
     * The H_-prefixed pair and the unprefixed pair carry identical labels but different ids. A
     * total for one reminder outcome needs both ids added together.
     */
    @Value(name = "Wi-Fi提醒－未连接")
    public static final String H_wifi_ununited = "H_wifi_ununited";
    @Value(name = "Wi-Fi提醒－未连接－去连接")
    public static final String H_wifi_connect = "H_wifi_connect";
    @Value(name = "Wi-Fi提醒－未连接")
    public static final String wifi_ununited = "wifi_ununited";
    @Value(name = "Wi-Fi提醒－未连接－去连接")
    public static final String wifi_connect = "wifi_connect";

    /**
     * These Wi-Fi reminder outcomes have no H_ twin, unlike the two pairs above, so each outcome
     * maps to a single id.
     */
    @Value(name = "Wi-Fi提醒－游客")
    public static final String wifi_guest = "wifi_guest";
    @Value(name = "Wi-Fi提醒－注册用户－去认证")
    public static final String wifi_register = "wifi_register";
    @Value(name = "Wi-Fi提醒－游客－去注册")
    public static final String wifi_guest_register = "wifi_guest_register";
    @Value(name = "Wi-Fi提醒－注册用户－认证完成")
    public static final String wifi_register_authentication_done = "wifi_register_authentication_done";




    /**
     * yxjs, fjsc and zlxh reuse the labels of tool_count, tool_handbook and home_assistantxiaohe.
     * tuichudenglu shares 退出登录 with tcdl and H_out. The label lookup returns the same text for
     * each, while the ids stay distinct.
     */
    @Value(name = "我的点击")
    public static final String wode = "wode";
    @Value(name = "我的收藏")
    public static final String wdsc = "wdsc";
    @Value(name = "院内通知")
    public static final String yntz = "yntz";
    @Value(name = "我的二维码")
    public static final String wdewm = "wdewm";
    @Value(name = "医学计算")
    public static final String yxjs = "yxjs";
    @Value(name = "邀请好友")
    public static final String yaoqinghaoyou = "yaoqinghaoyou";
    @Value(name = "关于我们")
    public static final String gywm = "gywm";
    @Value(name = "隐私")
    public static final String yisi = "yisi";
    @Value(name = "产品反馈")
    public static final String cpfk = "cpfk";
    @Value(name = "联系客服")
    public static final String lianxikefu = "lianxikefu";
    @Value(name = "辅检手册")
    public static final String fjsc = "fjsc";
    @Value(name = "助理小禾")
    public static final String zlxh = "zlxh";
    @Value(name = "退出登录")
    public static final String tuichudenglu = "tuichudenglu";
    @Value(name = "扫一扫")
    public static final String sys = "sys";
    @Value(name = "扫一扫加医生好友")
    public static final String systjyshy = "systjyshy";




    /**
     * These search keys for call and message records are separate ids from tool_search and
     * news_search, although all of them involve searching.
     */
    @Value(name = "通话记录")
    public static final String thjl = "thjl";
    @Value(name = "消息记录搜索")
    public static final String xxjlss = "xxjlss";
    @Value(name = "通话记录搜索")
    public static final String thjlss = "thjlss";



    /**
     * xiugaimima here, xgmm below and mine_change_the_password all carry 修改密码. Callers choose
     * which id to send, and onEvent records whichever it receives.
     */
    @Value(name = "我的收藏页面")
    public static final String wdscym = "wdscym";
    @Value(name = "修改密码")
    public static final String xiugaimima = "xiugaimima";
    @Value(name = "设置页面")
    public static final String szym = "szym";
    @Value(name = "个人信息页面")
    public static final String grxxym = "grxxym";
    @Value(name = "发起单聊")
    public static final String fqdl = "fqdl";
    @Value(name = "发起群聊")
    public static final String fqql = "fqql";
    @Value(name = "二维码名片")
    public static final String erweimamingpian = "erweimamingpian";
    @Value(name = "二维码名片分享")
    public static final String fenxiangmingpian = "fenxiangmingpian";
    @Value(name = "工具类搜索")
    public static final String gjlss = "gjlss";
    @Value(name = "邀请医生")
    public static final String yqys = "yqys";


    /**
     * ypdq repeats the label of tool_drug, and yqyshyjr is close to mine_invitation_friend, yet
     * each stays its own event id.
     */
    @Value(name = "邀请医生好友加入")
    public static final String yqyshyjr = "yqyshyjr";
    @Value(name = "药品搜索")
    public static final String ypss = "ypss";
    @Value(name = "药品大全")
    public static final String ypdq = "ypdq";



    /**
     * This key duplicates the label of xiugaimima above; both remain valid, independent ids.
     */
    @Value(name = "修改密码")
    public static final String xgmm = "xgmm";



    /**
     * syzx and gdzx share the label 资讯 but remain separate ids.
     */
    @Value(name = "资讯")
    public static final String syzx = "syzx";
    @Value(name = "资讯")
    public static final String gdzx = "gdzx";
    @Value(name = "发现最后一层H5")
    public static final String fxzhych5 = "fxzhych5";

    /**
     * Every id here is also a legal Java identifier equal to its field name, so each one resolves
     * in onEvent's reflective lookup.
     */
    @Value(name = "热门")
    public static final String information_hot = "information_hot";
    @Value(name = "最新进展")
    public static final String information_latest = "information_latest";
    @Value(name = "临床综述")
    public static final String information_clinical_review = "information_clinical_review";
    @Value(name = "医学人文")
    public static final String information_medical_humanities = "information_medical_humanities";
    @Value(name = "更多")
    public static final String information_more = "information_more";
    @Value(name = "文章查看")
    public static final String information_view = "information_view";
    @Value(name = "文章点赞")
    public static final String information_like = "information_like";
    @Value(name = "文章分享")
    public static final String information_share = "information_share";



    /**
     * news_the_conference_all shares 电话会议 with dhhy, and news_group_chat shares 发起群聊 with fqql.
     * Matching labels do not merge the counts.
     */
    @Value(name = "搜索")
    public static final String news_search = "news_search";
    @Value(name = "查看消息")
    public static final String news_view = "news_view";
    @Value(name = "添加朋友－邀请")
    public static final String news_invite = "news_invite";
    @Value(name = "电话会议")
    public static final String news_the_conference_all = "news_the_conference_all";
    @Value(name = "发起群聊")
    public static final String news_group_chat = "news_group_chat";
    @Value(name = "我的好友－用户")
    public static final String news_friend = "news_friend";
    @Value(name = "本院通讯－用户")
    public static final String news_hospital = "news_hospital";
    @Value(name = "免费电话")
    public static final String news_free_call = "news_free_call";



    /**
     * news_single_conversation carries the same label as fqdl; the two ids are counted
     * independently.
     */
    @Value(name = "发消息")
    public static final String news_send_a_message = "news_send_a_message";
    @Value(name = "发消息－表情")
    public static final String news_send_a_message_emoji = "news_send_a_message_emoji";
    @Value(name = "发消息－图片")
    public static final String news_send_a_message_pic = "news_send_a_message_pic";
    @Value(name = "发消息－语音")
    public static final String news_send_a_message_voice = "news_send_a_message_voice";
    @Value(name = "发消息－拍摄")
    public static final String news_send_a_message_camera = "news_send_a_message_camera";
    @Value(name = "发起单聊")
    public static final String news_single_conversation = "news_single_conversation";



    /**
     * friends_search has no news_ prefix, unlike its neighbour, but it is looked up by its exact
     * field name like every other key.
     */
    @Value(name = "添加朋友－扫一扫")
    public static final String news_add_friends_scan = "news_add_friends_scan";
    @Value(name = "添加朋友－搜索")
    public static final String friends_search = "friends_search";




    /**
     * Mine_ and mine_ prefixes are distinct strings. Ids are sent verbatim, so changing any
     * character here starts a new event id and splits existing counts.
     */
    @Value(name = "我的－密码登录")
    public static final String Mine_Password_register = "Mine_Password_register";
    @Value(name = "我的－密码注册取消")
    public static final String Mine_Password_register_cancle = "Mine_Password_register_cancle";
    @Value(name = "我的－短信注册")
    public static final String Mine_SMS_registration = "Mine_SMS_registration";
    @Value(name = "我的－短信注册取消")
    public static final String Mine_SMS_registration_cancle = "Mine_SMS_registration_cancle";
    @Value(name = "关于我们")
    public static final String mine_about_us = "mine_about_us";
    @Value(name = "邀请医生好友")
    public static final String mine_invitation_friend = "mine_invitation_friend";
    @Value(name = "意见反馈提交")
    public static final String mine_feedback = "mine_feedback";
    @Value(name = "修改科室")
    public static final String mine_change_department = "mine_change_department";
    @Value(name = "修改职称")
    public static final String mine_change_title = "mine_change_title";
    @Value(name = "修改密码")
    public static final String mine_change_the_password = "mine_change_the_password";
    @Value(name = "我的收藏")
    public static final String mine_cllection = "mine_cllection";
    @Value(name = "个人详情")
    public static final String mine_detail = "mine_detail";

    /**
     * These mirror home_notice and home_address_book with the same labels but separate ids.
     */
    @Value(name = "院内公告")
    public static final String H_home_notice = "H_home_notice";
    @Value(name = "通讯录")
    public static final String H_home_address_book = "H_home_address_book";

    /**
     * H_out repeats the 退出登录 label of tcdl and tuichudenglu; which of the three is sent depends
     * entirely on the caller.
     */
    @Value(name = "关于我们")
    public static final String H_aboutus = "H_aboutus";
    @Value(name = "意见反馈")
    public static final String H_feedback = "H_feedback";
    @Value(name = "点击设置")
    public static final String H_setting = "H_setting";
    @Value(name = "退出登录")
    public static final String H_out = "H_out";

    /**
     * The H_leadership_ set has status keys matching H_department_ below, from dayshift to
     * hot_view, plus a people key. The department set adds four _position keys, so the two sets
     * are not one-to-one.
     */
    @Value(name = "院领导工作看板")
    public static final String H_work_leadership = "H_work_leadership";
    @Value(name = "院领导－当前院内人数查看")
    public static final String H_leadership_people = "H_leadership_people";
    @Value(name = "院领导－搜索－查看历史轨迹")
    public static final String H_leadership_search_history = "H_leadership_search_history";
    @Value(name = "院领导－人名搜索")
    public static final String H_leadership_search_name = "H_leadership_search_name";
    @Value(name = "院领导－白班状态查看")
    public static final String H_leadership_dayshift = "H_leadership_dayshift";
    @Value(name = "院领导－夜班状态查看")
    public static final String H_leadership_nightshift = "H_leadership_nightshift";
    @Value(name = "院领导－手术状态查看")
    public static final String H_leadership_operation = "H_leadership_operation";
    @Value(name = "院领导－门诊状态查看")
    public static final String H_leadership_outpatient = "H_leadership_outpatient";
    @Value(name = "院领导－出差状态查看")
    public static final String H_leadership_business = "H_leadership_business";
    @Value(name = "院领导－休假状态查看")
    public static final String H_leadership_furlough = "H_leadership_furlough";
    @Value(name = "院领导－休息状态查看")
    public static final String H_leadership_rest = "H_leadership_rest";
    @Value(name = "院领导－未开启查看")
    public static final String H_leadership_not_used = "H_leadership_not_used";
    @Value(name = "院领导－查看热力图")
    public static final String H_leadership_hot_view = "H_leadership_hot_view";

    /**
     * Each status here has both a view key and, for dayshift, nightshift, operation and
     * outpatient, a _position key. The remaining statuses have only the view key.
     */
    @Value(name = "科主任工作看板")
    public static final String H_work_department = "H_work_department";
    @Value(name = "科主任－搜索－查看历史轨迹")
    public static final String H_department_search_history = "H_department_search_history";
    @Value(name = "科主任－人名搜索")
    public static final String H_department_search_name = "H_department_search_name";
    @Value(name = "科主任－白班－用户位置")
    public static final String H_department_dayshift_position = "H_department_dayshift_position";
    @Value(name = "科主任－白班状态查看")
    public static final String H_department_dayshift = "H_department_dayshift";
    @Value(name = "科主任－夜班－用户位置")
    public static final String H_department_nightshift_position = "H_department_nightshift_position";
    @Value(name = "科主任－夜班状态查看")
    public static final String H_department_nightshift = "H_department_nightshift";
    @Value(name = "科主任－手术－用户位置")
    public static final String H_department_operation_position = "H_department_operation_position";
    @Value(name = "科主任－手术状态查看")
    public static final String H_department_operation = "H_department_operation";
    @Value(name = "科主任－门诊－用户位置")
    public static final String H_department_outpatient_position = "H_department_outpatient_position";
    @Value(name = "科主任－门诊状态查看")
    public static final String H_department_outpatient = "H_department_outpatient";
    @Value(name = "科主任－出差状态查看")
    public static final String H_department_business = "H_department_business";
    @Value(name = "科主任－休假状态查看")
    public static final String H_department_furlough = "H_department_furlough";
    @Value(name = "科主任－休息状态查看")
    public static final String H_department_rest = "H_department_rest";
    @Value(name = "科主任－未开启查看")
    public static final String H_department_not_used = "H_department_not_used";
    @Value(name = "科主任－查看热力图")
    public static final String H_department_hot_view = "H_department_hot_view";
    @Value(name = "科主任－当前科室人数查看")
    public static final String H_department_people = "H_department_people";

    /**
     * Unlike the leadership and department sets, H_doctor_ has no not_used key. It adds history,
     * statistics and statistics_month keys.
     */
    @Value(name = "医护工作看板")
    public static final String H_work_doctor = "H_work_doctor";
    @Value(name = "医护人员－点击白班")
    public static final String H_doctor_dayshift = "H_doctor_dayshift";
    @Value(name = "医护人员－点击夜班")
    public static final String H_doctor_daynightshift = "H_doctor_daynightshift";
    @Value(name = "医护人员－点击手术")
    public static final String H_doctor_operation = "H_doctor_operation";
    @Value(name = "医护人员－点击门诊")
    public static final String H_doctor_outpatient = "H_doctor_outpatient";
    @Value(name = "医护人员－点击出差")
    public static final String H_doctor_business = "H_doctor_business";
    @Value(name = "医护人员－点击休假")
    public static final String H_doctor_furlough = "H_doctor_furlough";
    @Value(name = "医护人员－点击休息")
    public static final String H_doctor_rest = "H_doctor_rest";
    @Value(name = "医护人员－查看热力图")
    public static final String H_doctor_hot_view = "H_doctor_hot_view";
    @Value(name = "医护人员－查看轨迹")
    public static final String H_doctor_history = "H_doctor_history";
    @Value(name = "医护人员－查看统计")
    public static final String H_doctor_statistics = "H_doctor_statistics";
    @Value(name = "医护人员－点击统计－切换月份")
    public static final String H_doctor_statistics_month = "H_doctor_statistics_month";



    /**
     * These four labels use an ASCII hyphen, while most others use a full-width dash. Labels are
     * only read and never sent, so the difference does not affect any id.
     */
    @Value(name = "会议详情-点击参会签到")
    public static final String H_meetingCHQD = "H_meetingCHQD";
    @Value(name = "会议详情-点击查看参会状况")
    public static final String H_meetingCHQK = "H_meetingCHQK";
    @Value(name = "首页-点击会议公告")
    public static final String H_meetingSYRKC = "H_meetingSYRKC";
    @Value(name = "会议公告列表-点击会议查看")
    public static final String H_meetingLB = "H_meetingLB";

    /**
     * The label uses an underscore separator like banner_wode; only the key string
     * wodeliuliang_wode reaches Umeng.
     */
    @Value(name = "我的_我的流量")
    public static final String wodeliuliang_wode = "wodeliuliang_wode";

    /**
     * H_doctor_work_first and H_doctor_work are distinct ids. Nothing here tracks whether a click
     * is the first, so choosing the id is the caller's job.
     */
    @Value(name = "医护人员－首次点击工作看板")
    public static final String H_doctor_work_first = "H_doctor_work_first";
    @Value(name = "医护人员－点击工作看板")
    public static final String H_doctor_work = "H_doctor_work";
    @Value(name = "阅后即焚")
    public static final String brun_after_reading = "brun_after_reading";
    @Value(name = "医学工具入口")
    public static final String Medical_tools = "Medical_tools";
    /**
     * BMJ is the only all-capitals id, and its case is kept exactly when sent.
     */
    @Value(name = "BMJ临床决策")
    public static final String BMJ = "BMJ";
    @Value(name = "立即报警")
    public static final String Call_the_police = "Call_the_police";
    /**
     * Adding a key needs a field whose name equals its value and a Value annotation. Otherwise
     * onEvent still sends the event but finds no label.
     */
    @Value(name = "医闹报警")
    public static final String ynbj = "ynbj";
}
