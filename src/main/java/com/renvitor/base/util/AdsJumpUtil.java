/*
 * Turns a banner ad's type strings into a screen launch. jump compares adType against BannerType
 * values, and for topic, info and case-help ads also compares the type subtype, then calls
 * ARouterIntentUtils or ActivityShowManager with the stored context. Doctor and department homes
 * take typeId as a string; every other branch parses it with Integer.valueOf, and an unknown
 * adType or subtype opens nothing.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.view.kevin.loopview.BannerType;

public class AdsJumpUtil {
    /**
     * Held for the object's lifetime and handed to every launch call made from jump.
     */
    private Context context;

    public AdsJumpUtil(Context context) {
        this.context = context;
    }

    public void jump(String adType, String type, String typeId, String adLinkUrl) {
        try {
            if (BannerType.DOCTOR_HOME_PAGE.getType().equals(adType)) {// 医生主页
                ARouterIntentUtils.showDoctorHome(context, typeId);
            } else if (BannerType.DEPARTMENT_HOME_PAGER.getType().equals(adType)) {// 科组主页
                ARouterIntentUtils.showDepartmentsHomeActivity(typeId);
            } else if (BannerType.TOPIC.getType().equals(adType)) {// 话题
                // For topic ads the second argument chooses question or answer; any other subtype
                // opens nothing.
                if (BannerType.TOPIC_QUESTION.getType().equals(type)) {// 话题--问题
                    ActivityShowManager.startQuestionDetailActivity(context, Integer.valueOf(typeId));
                } else if (BannerType.TOPIC_ANSWER.getType().equals(type)) {// 话题--答案
                    ActivityShowManager.startAnswerDetailActivity(context, Integer.valueOf(typeId));
                }
            } else if (BannerType.DISEASE_CASE.getType().equals(adType)) {// 疾病病例
                ActivityShowManager.startDoctorImageDetailActivity(context, Integer.valueOf(typeId));
            } else if (BannerType.INFO.getType().equals(adType)) {// 资讯
                if (BannerType.INFO_ARTICLE.getType().equals(type)) {// 资讯图文
                    ActivityShowManager.startInfoDetailActivity(context, Integer.valueOf(typeId));
                } else if (BannerType.INFO_VIDEO.getType().equals(type)) {// 资讯视频
                    ActivityShowManager.startVideoWebActivity(context, Integer.valueOf(typeId));
                }
            } else if (BannerType.VIDEO.getType().equals(adType)) {// 言传
                ActivityShowManager.startSchoolVideoDetailActivity(context, Integer.valueOf(typeId));
            } else if (BannerType.CASE_HELP.getType().equals(adType)) {// 求助
                if (BannerType.CASE_HELP_ANSWER.getType().equals(type)) {// 求助--答案
                    ARouterIntentUtils.showCaseHelpAnswerDetail(Integer.valueOf(typeId));
                } else if (BannerType.CASE_HELP_QUESTION.getType().equals(type)) {// 求助--问题
                    ARouterIntentUtils.showCaseHelpQuestionDetail(Integer.valueOf(typeId));
                }
            } else if (BannerType.WAP.getType().equals(adType)) {// 网页
                // Web ads use adLinkUrl instead of typeId.
                ActivityShowManager.startWebOrBuibaActivity(context, adLinkUrl);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
