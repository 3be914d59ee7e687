/*
 * Routes a tapped system message to a screen. redirectTo reads the message's redirect page code.
 * For question codes it first fetches the question's current state and lets that state pick the
 * screen. For the answer code it fetches the answer and then opens its detail page. Only codes 1,
 * 2 and 3 lead anywhere; every other code, including the other constants declared here, is
 * ignored. Both lookups are asynchronous, so the screen opens later from the callback, and a
 * failed request only shows its error as a toast.
 */
package com.syralio.app.util;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.api.bean.MessageExtsInfo;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.myaskanswer.MyAskAnswerActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.ask.TopicAskActivity;

import org.wordpress.android.util.ToastUtils;

import retrofit2.Response;

public class SysMsgRedirectHelper {
    public static final String PAGE_HOME = "0";
    public static final String PAGE_QUESTION_DETAIL = "1";
    public static final String PAGE_QUESTION_EDIT = "2";
    public static final String PAGE_ANSWER_DETAIL = "3";
    public static final String PAGE_ANSWER_EDIT = "4";
    public static final String PAGE_DOCTOR_IMAGE_DETAIL = "5";

    public static final String PAGE_INFO_DETAIL = "6";
    public static final String PAGE_USER_INFO = "7";
    public static final String PAGE_DOCTOR_IMAGE_COMMENT = "13";
    public static final String PAGE_DOCTOR_IMAGE_PRAISE = "16";
    public static final String PAGE_INFO_PRAISE = "17";
    public static final String PAGE_INFO_COMMENT = "18";
    public static final String PAGE_PRAISE_ANSWER = "19";
    public static final String PAGE_ANSWER_COMMENT = "20";

    public static void redirectTo(Context context, MessageExtsInfo redirectInfo) {
        if (redirectInfo == null) {
            return;
        }
        // Concatenation turns the page value into a string whatever its type; a null page becomes
        // "null", matches no branch, and nothing happens.
        String redirectPage = "" + redirectInfo.getRedirectPage();
        if (redirectPage.equals(PAGE_QUESTION_DETAIL)) {
            // Codes 1 and 2 take the same path; the question's auth status, not the code, decides
            // which screen opens.
            queryQuestionNewestStatus(context, redirectInfo.getRedirectRefId());
        } else if (redirectPage.equals(PAGE_QUESTION_EDIT)) {
            queryQuestionNewestStatus(context, redirectInfo.getRedirectRefId());
        } else if (redirectPage.equals(PAGE_ANSWER_DETAIL)) {
            queryAnswerNewestStatus(context, redirectInfo.getRedirectRefId());
        }
    }

    private static void queryQuestionNewestStatus(final Context context, final String questionId) {
        ApiManager.getInitialize(TopicService.class).getQuestionDetail(questionId).enqueue(new CustomCallback<BaseDTO<TopicQuestionDetailInfo>>(context) {
            @Override
            public void onSuccess(Response<BaseDTO<TopicQuestionDetailInfo>> response) {
                // A null result opens nothing. Auth status "2" opens the ask screen with the
                // question id, "1" opens the question detail page, and any other status opens the
                // current user's own question-and-answer list.
                TopicQuestionDetailInfo topicQuestionDetailInfo = response.body().getResult();
                if (topicQuestionDetailInfo != null) {
                    String authStatus = topicQuestionDetailInfo.getAuthStatus() + "";
                    if ("2".equals(authStatus)) {
                        TopicAskActivity.show(context, questionId);
                    } else if ("1".equals(authStatus)) {
                        try {
                            // The detail screen takes an int, so a non-numeric or out-of-range id
                            // throws NumberFormatException here; it is only printed and no screen
                            // opens.
                            TopicQuestionDetailActivity.show(context, Integer.valueOf(questionId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else {
                        MyAskAnswerActivity.show(context, UserUtils.getInstance().getUser().getRegUserId());
                    }
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showToast(context, error);
            }
        });
    }

    private static void queryAnswerNewestStatus(final Context context, final String answerId) {
        // Long.parseLong runs before the request is sent, so a non-numeric answerId throws
        // straight out to the caller of redirectTo instead of reaching onFail.
        ApiManager.getInitialize(TopicService.class).getAnswerDetail(Long.parseLong(answerId)).enqueue(new CustomCallback<BaseDTO<TopicAnswerInfo>>(context, true) {
            @Override
            public void onSuccess(Response<BaseDTO<TopicAnswerInfo>> response) {
                // The response body is not read, so any successful response opens the detail page,
                // with the id parsed again, this time as an int.
                TopicAnswerDetailActivity.show(context, Integer.parseInt(answerId));
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showToast(context, error);
            }
        });
    }

}
