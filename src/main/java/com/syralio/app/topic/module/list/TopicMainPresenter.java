/*
 * Presenter behind the topic list. The constructor hands itself to the view, start fires four
 * asynchronous requests at once, and each callback forwards the result list or error message to
 * the matching view method. Hot and newest questions share one request path, told apart only by
 * the type code, which also picks the success or failure callback. Hot results are flagged before
 * delivery so the view can find them in its mixed list, since callbacks reach the view in whatever
 * order the network answers.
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

/**
 * 服务圈主页面逻辑控制类
 *
 */

public class TopicMainPresenter implements TopicMainContract.Presenter {

    /**View*/
    private TopicMainContract.View mView;

    private Context mContext;

    /**
     * Type codes sent with the question request and compared in the callbacks to route the result
     * to the hot or newest view method.
     */
    private final String NEWEST_ISSUE = "1";

    private final String HOT_ISSUE = "2";

    public final String POS_MAIN_HOME_RECOMMEND = "1";

    public final String POS_HOT_QUESTION="2";

    public final String POS_OTHER="0";

    /**
     * 构造方法
     *
     */
    public TopicMainPresenter(Context context, TopicMainContract.View view) {
        mView = view;
        mContext = context;
        // Assigns the view's presenter field, so the view needs no separate wiring and can call
        // start once this constructor returns.
        mView.setPresenter(this);
    }

    /**
     * 开始加载数据
     */
    @Override
    public void start() {
        //兴趣话题标签
        loadInterestTopic("");
        //热门问题
        loadHotIssue(String.valueOf(1), String.valueOf(2));
         //推荐回答
        loadRecommendAnswer(1,3);
        //最新问题
        loadNewestIssue(String.valueOf(1), String.valueOf(10));
    }

    /**
     * 加载感兴趣话题标签
     *
     * @param name
     */
    @Override
    public void loadInterestTopic(String name) {
        ApiManager.getInitialize(TopicService.class).topicLabelList(name)
                .enqueue(new CustomCallback<BaseDTO<List<TopicLabelInfo>>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TopicLabelInfo>>> response) {
                if (mView != null) {
                    // The body's result list is forwarded unchanged; checking for emptiness is
                    // left to the view.
                    mView.showInterestTopicLabelSuccess(response.body().getResult());
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView != null) {
                    mView.showInterestTopicLabelFailure(msg);
                }
            }

        });
    }

    /**
     * 加载推荐回答
     *  @param pageIndex 第几页
     * @param pageSize  每页数量
     */
    @Override
    public void loadRecommendAnswer(int pageIndex, int pageSize) {
        // Only pageIndex and pageSize vary; start asks for page 1 with 3 answers, and the other
        // fixed arguments are passed as given.
        TopicManager.getAnswerList(mContext,"",0,1,2,pageIndex,pageSize,new CustomCallback<BaseDTO<List<TopicAnswerInfo>>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TopicAnswerInfo>>> response) {
                if (mView != null) {
                    mView.showTopicAnswerSuccess(response.body().getResult());
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView != null) {
                    mView.showTopicAnswerFailure(msg);
                }

            }
        });

    }

    /**
     * 加载热门问题
     *  @param pageIndex 第几页
     * @param pageSize   页面个数
     */
    @Override
    public void loadHotIssue(String pageIndex, String pageSize) {
        // Hot questions use the hot type and position codes with no label or search key; start
        // requests page 1 with 2 items.
        loadHotOrNewestIssue("","",HOT_ISSUE,POS_HOT_QUESTION,pageIndex,pageSize);
    }

    @Override
    public void loadNewestIssue(String pageIndex, String pageSize) {
        loadHotOrNewestIssue("","",NEWEST_ISSUE,POS_OTHER,pageIndex,pageSize);
    }

    /**
     * 加载某个标签下的问题
     * @param topicLabelId
     * @param pageIndex
     * @param pageSize
     */
    @Override
    public void loadNewestIssue(String topicLabelId, String pageIndex, String pageSize) {
        // Same as the two-argument form but filtered by a label id; results still arrive through
        // showNewestIssueSuccess, which pages with the fragment's own counter.
        loadHotOrNewestIssue(topicLabelId,"",NEWEST_ISSUE,POS_OTHER,pageIndex,pageSize);
    }

    /**
     * 加载问题
     * @param type
     */
    private void loadHotOrNewestIssue(String topicLabelId,String searchKey,final String type, String position, String pageIndex, String pageSize) {
        TopicManager.loadQuestion(topicLabelId,searchKey, type, position,pageIndex, pageSize, new CustomCallback<BaseDTO<List<QuestionInfo>>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<QuestionInfo>>> response) {
                if (type.equals(HOT_ISSUE)) {
                    if (mView != null) {
                        List<QuestionInfo> hotIssuesList = response.body().getResult();
                        // Every hot result is marked before delivery; the fragment's answer
                        // placement looks for this flag to find the end of the hot block.
                        for (QuestionInfo questionInfo:hotIssuesList){
                            questionInfo.setHotQuestion(true);
                        }
                        mView.showHotIssueSuccess(hotIssuesList);
                    }
                } else if (type.equals(NEWEST_ISSUE)) {
                    if (mView != null) {
                        mView.showNewestIssueSuccess(response.body().getResult());
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                // Failures are routed by the same type code; any other type is dropped without a
                // callback.
                if (type.equals(NEWEST_ISSUE)) {
                    if (mView != null) {
                        mView.showNewestIssueFailure(msg);
                    }
                } else if (type.equals(HOT_ISSUE)) {
                    if (mView != null) {
                        mView.showHotIssueFailure(msg);
                    }
                }
            }
        });


    }
}
