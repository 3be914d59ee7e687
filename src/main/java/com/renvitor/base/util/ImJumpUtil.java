/*
 * Opens the screen for a URL from a one-to-one chat message, choosing by IMManager's checks. Image
 * messages open a report detail by id, and topic messages route through ARouter to a question or
 * answer page. Any other URL opens in a web activity.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.IMManager;

/**
 * @Description 1v1跳转工具类
 */
public class ImJumpUtil {

    private Context mContext;
    private String mUrl;

    public ImJumpUtil(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public void start() {
        if (IMManager.isDoctorImage(mUrl)) {
            //是影像类消息
            String substring = mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.indexOf("?"));
            try {
                //进入到影像报告页面
                ActivityShowManager.startDoctorImageDetailActivity(mContext, Integer.valueOf(substring));
            } catch (NumberFormatException e) {
                // id不是数字时不跳转
            }
        } else if (IMManager.isTopic(mUrl)) {
            //是求助话题类消息
            String id = "?id=";
            // The id runs from after the last "?id=" to the first '&', e.g. "...?id=7&type=1"
            // gives "7"; a non-numeric id navigates nowhere.
            int startIndex = mUrl.lastIndexOf(id) + id.length();
            String idStr = mUrl.substring(startIndex, mUrl.indexOf("&"));
            try {
            //求助类消息分为两条
            //问题页面
            if (IMManager.isTopicQuestion(mUrl)) {
                ARouter.getInstance().build("/h5/question")
                        .withInt("id", Integer.valueOf(idStr)).navigation();
            } else if (IMManager.isTopicAnswer(mUrl)) {
                //回答页面
                ARouter.getInstance().build("/h5/answer")
                        .withInt("id", Integer.valueOf(idStr)).navigation();
            }
            } catch (NumberFormatException e) {
                // id不是数字时不跳转
            }
        } else {
            //一般打开H5页面
            ActivityShowManager.startWebActivity(mContext, mUrl);
        }
    }
}
