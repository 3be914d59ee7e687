/*
 * Serves the topic list view by issuing network loads and forwarding each reply to the matching
 * view success or failure callback. The constructor registers itself with the view, and start
 * fires all four initial requests without waiting between them, leaving the placement of each
 * block to the view. Hot and newest questions share one request path, told apart by the turn
 * value, which also decides which callbacks fire. Hot results are flagged before delivery so the
 * view can locate the hot block.
 */
package com.syralio.app.topic.module.list;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.manager.TopicManager;

import java.util.List;

import retrofit2.Response;

public class TopicListPresenter implements TopicListContract.Presenter {

    private TopicListContract.View mView;
    private Context mContext;

    /**
     * Turn values sent with the question request; the callbacks compare turn against them to route
     * results, so any other turn value produces no view call.
     */
    private final String NEWEST_ISSUE = "1";
    private final String HOT_ISSUE = "2";

    /**
     * 0:不显示
     * 1:主页面显示
     * 2:往期热视
     */
    public final String POS_MAIN_HOME_RECOMMEND = "1";
    public final String POS_HOT_QUESTION = "2";
    public final String POS_OTHER = "0";

    /**
     * Calls setPresenter on the view, which is how the activity obtains its presenter.
     */
    public TopicListPresenter(Context context, TopicListContract.View view) {
        this.mView = view;
        this.mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Requests interest labels with an empty label name, then page 1 of 2 hot questions, page
        // 1 of 3 recommended answers and page 1 of 10 newest questions, each reported back
        // separately.
        loadInterestTopic("");
        //加载热门问题开始为1
        loadHotIssue(String.valueOf(1), String.valueOf(2));
        //加载推荐答案 1,3
        loadRecommendAnswer(1, 3);
        loadNewestIssue(String.valueOf(1), String.valueOf(10));
    }


    /*话题*/
    @Override
    public void loadInterestTopic(String topicLabelName) {
        // The result list is forwarded as-is; the view skips it when ListUtil reports it empty.
        ApiManager.getInitialize(TopicService.class).topicLabelList(topicLabelName).enqueue(new CustomCallback<BaseDTO<List<TopicLabelInfo>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TopicLabelInfo>>> response) {
                if (mView != null) {
                    mView.showInterestTopicLabelSuccess(response.body().getResult());
                }
            }

            @Override
            public void onFail(String message) {
                if (mView != null) {
                    mView.showInterestTopicLabelFailure(message);
                }
            }
        });
    }

    @Override
    public void loadRecommendAnswer(int page, int limit) {
        // Only page and limit vary; the other arguments are fixed for this screen's recommended
        // answers.
        TopicManager.getAnswerList(mContext, "", 0, 1,
                2, page, limit, new CustomCallback<BaseDTO<List<TopicAnswerInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<TopicAnswerInfo>>> response) {
                        if (mView != null) {
                            mView.showTopicAnswerSuccess(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (mView != null) {
                            mView.showTopicAnswerFailure(message);
                        }
                    }
                });
    }

    //加载热门问题
    @Override
    public void loadHotIssue(String curPage, String rows) {
        // Hot requests pair HOT_ISSUE with POS_HOT_QUESTION; the newest requests below pair
        // NEWEST_ISSUE with POS_OTHER and pass label ids only in the three-argument form.
        loadHotOrNewestIssue("", "", HOT_ISSUE, POS_HOT_QUESTION, curPage, rows);
    }

    //加载最新原创
    @Override
    public void loadNewestIssue(String curPage, String rows) {
        loadHotOrNewestIssue("", "", NEWEST_ISSUE, POS_OTHER, curPage, rows);
    }

    @Override
    public void loadNewestIssue(String labelIds, String curPage, String rows) {
        loadHotOrNewestIssue(labelIds, "", NEWEST_ISSUE, POS_OTHER, curPage, rows);
    }

    //加载最新问题和热门问题
    private void loadHotOrNewestIssue(String labelIds, String hostUserId, String turn, String position, String curPage,
                                      String rows) {
        // Every shown caller passes an empty host user id; turn, captured by the callback, routes
        // the reply to the hot or newest callbacks.
        TopicManager.loadQuestion(labelIds, hostUserId, turn, position, curPage, rows,
                new CustomCallback<BaseDTO<List<QuestionInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<QuestionInfo>>> response) {
                        if (turn.equals(HOT_ISSUE)) {
                            if (mView != null) {
                                List<QuestionInfo> questionInfoList = response.body().getResult();
                                // Marks each hot result so the view's answer placement can find
                                // the end of the hot block through isHotQuestion.
                                for (QuestionInfo info : questionInfoList) {
                                    info.setHotQuestion(true);
                                }
                                mView.showHotIssueSuccess(questionInfoList);
                            }
                        } else if (turn.equals(NEWEST_ISSUE)) {
                            if (mView != null) {
                                mView.showNewestIssueSuccess(response.body().getResult());
                            }
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        // Failures route the same way, letting the view stop its refresh
                        // indicator.
                        if (turn.equals(NEWEST_ISSUE)) {
                            if (mView != null) {
                                mView.showNewestIssueFailure(message);
                            }
                        } else if (turn.equals(HOT_ISSUE)) {
                            if (mView != null) {
                                mView.showHotIssueFailure(message);
                            }
                        }
                    }
                });
    }

}
