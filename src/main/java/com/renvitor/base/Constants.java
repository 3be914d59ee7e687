package com.renvitor.base;

import com.renvitor.base.api.APIConstants;

/**
 * 常量: the H5 pages the app opens in its web screens, on the H5 host of the current environment,
 * the screens a page can be opened from, and the default images of shares.
 */
public class Constants {

    /** 打开页面的来源 */
    public enum From {
        HOME, CONSTANTS, OTHER, AUTHING, DOCTOR_IMAGE_PREVIEW, RELEASE_CASE_HELP, TOPIC_QUESTION
    }

    /** 分享时没有图片所用的默认图 */
    public static class ImgDefaultUrl {
        public static final String SHARE_TOPIC_QUESTION = "http://images.example/share/topic_question.png";
        public static final String SHARE_TOPIC_ANSWER = "http://images.example/share/topic_answer.png";
    }

    /** H5页面的域名, 随环境 */
    public static String getH5UrlHost() {
        return APIConstants.getUrl();
    }

    /** 邀请好友页, 后接邀请人id */
    public static String getInviteFriendWeb() {
        return getH5UrlHost() + "h5/inviteFriend";
    }

    /** 签到日历 */
    public static final String SIGN_CALENDAR = getH5UrlHost() + "h5/signCalendar";
    /** 投稿 */
    public static final String SUBMISSION = getH5UrlHost() + "h5/submission";
    /** 交易明细 */
    public static final String TRADE_RECORD = getH5UrlHost() + "h5/tradeRecord";
    /** 种苗规则 */
    public static final String SEEDLINGS_RULE = getH5UrlHost() + "h5/seedlingsRule";
    /** 种苗明细 */
    public static final String SEEDLINGS_DETAIL = getH5UrlHost() + "h5/seedlingsDetail";
    /** 种苗清零规则 */
    public static final String SEEDLINGS_CLEAE_RULE = getH5UrlHost() + "h5/seedlingsClearRule";
    /** 病例求助悬赏说明 */
    public static final String CASE_HELP_REWARD_EXPLAIN = getH5UrlHost() + "h5/caseHelpRewardExplain";
}
