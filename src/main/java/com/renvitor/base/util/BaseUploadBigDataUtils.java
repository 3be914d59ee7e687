/*
 * Declares the contract for reporting analytics events, together with the string keys those events
 * use. A caller picks an event type from DataType, and may add ids, a user id, page names from
 * PageName or an UploadListener, then calls one of the uploadBigData overloads. An implementation
 * does the actual sending; only two overloads accept a listener to hear about success. The nested
 * classes hold only constants and, being members of an interface, are implicitly public and
 * static.
 */
package com.renvitor.base.util;

/**
 * Every overload takes the event type first; the others add a listener, a user id, an item id with
 * a user id, or the full set of page and link fields.
 */
public interface BaseUploadBigDataUtils {
    /**
     * Offers only a success hook; a listener has no method that would tell it about a failed
     * upload.
     */
    interface UploadListener{
        void OnUploadSuccess();
    }
    /**
     * Page names sent with events; changing a value changes what gets reported, while renaming a
     * constant only affects callers.
     */
    class PageName{
        public final static String HOME="home";//首页
        public final static String APP="app";
        public final static String MESSAGE="message";//消息中心
        public final static String ME="me";//我的
        public final static String HELPCASE="helpcase";//救助团
        public final static String WORK="work";//问先
        public final static String WIFI="wifi";//急救抢钱
        public final static String MALL="mall";//商城
        /**
         * Its value is "zixundetail" and does not follow the constant name, so search by value
         * when matching reports.
         */
        public final static String INFO_DETAIL = "zixundetail";
    }
    /**
     * Event type keys, grouped by a screen prefix (home_, message_, me_, helpcase_, work_, wifi_,
     * mall_), then events shared across screens and keys prefixed hl_. The suffix _pv marks page
     * views, _click marks clicks and _impression marks exposures.
     */
    class DataType{
        public final static String INFO_VIDEO_PROGRESS = "video_progress";//资讯视频的进度
        public final static String HOME_PV="home_pv";//首页大pv
        public final static String HOME_YIXUERENWEN_PV="home_yixuerenwen_pv";//医学人文点击数
        public final static String HOME_HESHIJIE_PV="home_heshijie_pv";//护士界点击数
        public final static String HOME_LINCHUANGBIDU_PV="home_linchuangbidu_pv";//临床必读点击数
        public final static String HOME_BINGLIJIGXI_PV="home_binglijigxi_pv";//病理及影像点击数
        public final static String HOME_DIANZISHU_PV="home_dianzishu_pv";//电子书
        public final static String HOME_TUIJIAN_PV="home_tuijian_pv";//推荐
        /**
         * The constant name leaves out the suffix, but the value sent is "home_banner_impression".
         */
        public final static String HOME_BANNER="home_banner_impression";//首页大的轮播图的曝光
        public final static String HOME_FOLLOW_CLICK="home_follow_click";//关注那块的
        public final static String HOME_YIXUERENWEN_CLICK="home_yixuerenwen_click";//医学人文点击数
        public final static String HOME_HESHIJIE_CLICK="home_heshijie_click";//护士界点击数
        public final static String HOME_LINCHUANGBIDU_CLICK="home_linchuangbidu_click";//临床必读点击数
        public final static String HOME_BINGLIJIGXI_CLICK="home_binglijigxi_click";//病理及影像点击数
        public final static String HOME_DIANZISHU_CLICK="home_dianzishu_click";//电子书
        public final static String HOME_TUIJIAN_CLICK="home_tuijian_click";//推荐
        public final static String HOME_BANNER_CLICK="home_banner_click";//首页大的轮播图的点击数
        public final static String HOME_MESSAGE_CLICK="home_message_click";//消息
        public final static String HOME_WIFI_CLICK="home_wifi_click";//附近患者
        public final static String HOME_1_MEDICINE_CLICK="home_1_medicine_click";//药召集我
        public final static String HOME_2_GUIDE_CLICK="home_2_guide_click";//指南证据
        public final static String HOME_3_JOURNAL_CLICK="home_3_journal_click";//期刊有你
        public final static String HOME_4_METH_CLICK="home_4_meth_click";//方法靠你
        public final static String HOME_5_MALL_CLICK="home_5_mall_click";//商城专供

        /**
         * Ad events come in pairs, one impression key and one click key for each ad slot: float,
         * pop and feed.
         */
        public final static String HOME_FLOAT_AD_IMPRESSION="home_float_ad_impression";//首页浮窗广告曝光
        public final static String HOME_FLOAT_AD_CLICK="home_float_ad_click";//首页浮窗广告点击
        public final static String HOME_POP_AD_IMPRESSION="home_pop_ad_impression";//首页弹框广告曝光
        public final static String HOME_POP_AD_CLICK="home_pop_ad_click";//首页弹框广告点击
        public final static String HOME_FEED_AD_IMPRESSION="home_feed_ad_impression";//首页信息流广告曝光
        public final static String HOME_FEED_AD_CLICK="home_feed_ad_click";//首页信息流广告点击


        public final static String MESSAGE_PV="message_pv";//消息中心大pv
        public final static String MESSAGE_CLICK="message_click";//消息中心点击
        public final static String MESSAGE_HELP_PV="message_help_pv";//消息中心救助团消息页面的曝光
        public final static String MESSAGE_HELP_CLICK="message_help_click";//消息中心救助团消息页面的点击数
        public final static String MESSAGE_ACTIVITY_PV="message_activity_pv";//消息中心会议消息页面的曝光
        public final static String MESSAGE_ACTIVITY_CLICK="message_activity_click";//消息中心会议消息页面的点击数
        public final static String MESSAGE_SYSTEMMESSAGE_PV="message_systemmessage_pv";//消息中心系统消息页面的曝光
        public final static String MESSAGE_SYSTEMMESSAGE_CLICK="message_systemmessage_click";//消息中心系统消息页面的点击数
        /**
         * Unlike the other message_ keys, this one has no matching _pv key.
         */
        public final static String MESSAGE_ACTIVITYLIST_CLICK="message_activitylist_click";// 点击进入刨行助手


        public final static String ME_PV="me_pv";//我的大pv
        public final static String ME_MALL_CLICK="me_mall_click";//商城
        public final static String ME_HEMIAO_CLICK="me_hemiao_click";//合藐专供
        public final static String ME_HEMIAO_PV="me_hemiao_pv";//合藐专供
        public final static String ME_BAOXIAN_CLICK="me_baoxian_click";//保险
        public final static String ME_BAOXIAN_IMPRESSION="me_baoxian_impression";//保险曝光

        public final static String HELPCASE_PV="helpcase_pv";//救助团大pv
        public final static String HELPCASE_HELP_PV="helpcase_help_pv";//救助列表曝光
        public final static String HELPCASE_TOPIC_PV="helpcase_topic_pv";//问医必答
        public final static String HELPCASE_YIPAI_PV="helpcase_yipai_pv";//医医相拍巅峰赛


        public final static String WORK_PV="work_pv";//问先大pv

        public final static String WIFI_PV="wifi_pv";//急救抢钱大pv

        public final static String MALL_PV="mall_pv";//商城大pv

        /**
         * Keys from here on carry no screen prefix; they are used across screens.
         */
        public final static String SHARE_CLICK="share_click";//分享按钮
        public final static String APP_ACCESS_PATH="app_access_path";//app路径曝光
        public final static String NATIVELINK_CLICK="nativelink_click";
        /**
         * Splash ad impression and click keys, which also carry no home_ prefix.
         */
        public final static String FLASH_AD_IMPRESSION="flash_ad_impression";//首页开屏广告曝光
        public final static String FLASH_AD_CLICK="flash_ad_click";//首页开屏广告点击
        public final static String HL_LIKE_CLICK="hl_like_click";//收藏中的点赞点击
        public final static String HL_COLLECT_CLICK="hl_collect_click";//收藏中的收藏点击
        public final static String HL_COMMENT_CLICK="hl_comment_click";//收藏中的评论点击

        /**
         * Purchase and document keys share the hl_ prefix with the like, collect and comment
         * clicks above.
         */
        public final static String HL_HEMIAO_BUY_CLICK="hl_hemiao_buy_click";//合藐购买
        public final static String HL_MALL_BUY_CLICK="hl_mall_buy_click";//商城购买
        public final static String HL_MALL_BUY_CANCEL_CLICK="hl_mall_buy_cancel_click";//商城购买取消选择支付
        public final static String HL_MALL_BUY_CONFIRM_CLICK="hl_mall_buy_confirm_click";//商城购买确认选择支付
        public final static String HL_WENXIAN_DOWNLOAD_CLICK="hl_wenxian_download_click";//文献下载
        public final static String HL_WENXIAN_MAIL="hl_wenxian_mail";//邮箱
        public final static String HL_WENXIAN_SEND_CLICK="hl_wenxian_send_click";//文献赠送点击
        public final static String HL_WENXIAN_CANCEL_CLICK="hl_wenxian_cancel_click";//文献赠送取消赠送确认

        public final static String HL_RECOMMEND_READ_CLICK="hl_recommend_read_click";//推荐阅读
        public final static String HL_SEARCH_KEYWORD="hl_search_keyword";//搜索关键词，（还有一个搜索结果点击，引用其他的）
    }
    /**
     * The simplest overload: only the event type is sent.
     */
    void uploadBigData(String type);
    /**
     * The only short overload that takes a listener.
     */
    void uploadBigData(String type,UploadListener uploadListener);
    void uploadBigData(String type,String uid);
    /**
     * The id and the uid are both Strings, so swapping the two arguments still compiles.
     */
    void uploadBigData(String type,String id,String uid);
    /**
     * Eight adjacent String parameters come before the listener, so a misordered argument compiles
     * without error; check the order against this declaration.
     */
    void uploadBigData(String type,String id,String pageName,String mainPageName,String fromSource,String parentId,String targetId,String uid,UploadListener uploadListener);
}
