/*
 * Backs the label step of asking a question: it searches existing labels, builds new ones locally,
 * publishes the question and then removes its saved draft. The constructor registers itself with
 * the view, and results go back through view callbacks; async callbacks are dropped once mView is
 * null. The last search term is kept so the highlighting helpers mark that term in list text.
 */
package com.syralio.app.topic.module.topicask.addtopic;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.topic.api.bean.TopicHomeDetailInfo;
import com.syralio.app.topic.manager.TopicManager;

import java.util.ArrayList;
import java.util.List;

public class AddTopicPresenter implements AddTopicContract.Presenter {
    private Context mContext;
    private AddTopicContract.View mView;
    /**
     * Last term passed to searchTopic; null until the first search, and the term both
     * matchingString overloads highlight.
     */
    private String mSearchContent;

    public AddTopicPresenter(Context context, AddTopicContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void searchTopic(final String topicName) {
        mSearchContent = topicName;
        TopicManager.getTopicList(topicName, new CustomCallback<BaseDTO<List<TopicLabelInfo>>>(mContext, true) {
            @Override
            public void onSuccess(retrofit2.Response<BaseDTO<List<TopicLabelInfo>>> response) {
                if (mView == null) return;
                // An empty result list counts as no match, so the view gets the term that found
                // nothing instead of an empty list.
                if (ListUtil.isEmpty(response.body().getResult())) {
                    mView.searchTopicEmpty(topicName);
                } else {
                    mView.searchTopicSuccess(topicName, response.body().getResult());
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView == null) return;
                mView.searchTopicFil(msg);
            }
        });
    }

    @Override
    public void createTopic(String topicName, ArrayList<TopicLabelInfo> allTopic) {
        // The duplicate check is an exact, case-sensitive equals on label names, so "Java" and
        // "java" both pass.
        if (!ListUtil.isEmpty(allTopic)) {
            for (TopicLabelInfo info : allTopic) {
                if (info.getLabelName().equals(topicName)) {
                    mView.createTopicFail(mContext.getString(R.string.topic_label_already_exist));
                    return;
                }
            }
        }
        // No request is made here: the label exists only in memory and is marked selected so the
        // view can show it as chosen.
        TopicLabelInfo newTopic = new TopicLabelInfo();
        newTopic.setLabelName(topicName);
        newTopic.setSelect(true);
        mView.createTopicSuccess(newTopic);
    }

    @Override
    public void releaseQuestion(final String questionId, String title, String content, List<TopicLabelInfo> selectTopicList) {
        SaveQuestionBody requestBody = new SaveQuestionBody();
        requestBody.setTitle(title);
        requestBody.setContent(content);
        requestBody.setQuestionId(questionId);
        requestBody.setLabels(selectTopicList);
        ApiManager.getInitialize(TopicService.class)
                .releaseQuestion(requestBody).enqueue(new CustomCallback<BaseDTO<TopicHomeDetailInfo>>(mContext) {
            @Override
            public void onSuccess(retrofit2.Response<BaseDTO<TopicHomeDetailInfo>> response) {
                if(mView != null) {
                    // The draft is cleared only on success, so a failed publish keeps it.
                    mView.topicReleaseSuccess(response.body().getResult().getId());
                    clearQuestionDraft(questionId);
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView != null) {
                    mView.topicReleaseFail(msg);
                }
            }
        });
    }

    /**
     * Same key rule as TopicAskActivity: an empty id means the single new-question draft,
     * otherwise QUESTION_DRAFT_KEY plus the id, e.g. id "42" gives QUESTION_DRAFT_KEY + "42". The
     * stored value is replaced with null.
     */
    private void clearQuestionDraft(String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            SPManager.saveString(SPManager.LOCAL_QUESTION_DRAFT_KEY, null);
        } else {
            SPManager.saveString(SPManager.QUESTION_DRAFT_KEY + questionId, null);
        }
    }

    public int getMatchingColor() {
        return mContext.getResources().getColor(R.color.rgb_255_88_90);
    }

    /**
     * 关键字匹配  高亮展示
     */
    public Spannable matchingString(Spannable str) {
        return StringUtil.matchingString(str, mSearchContent, getMatchingColor());
    }

    /**
     * Like the overload above, but with a caller-chosen highlight color.
     */
    public Spannable matchingString(Spannable str, int color) {
        return StringUtil.matchingString(str, mSearchContent, color);
    }

}
