/*
 * Turns topic home actions into network requests through TopicService and TopicManager, and routes
 * each response to one view callback. It holds the context, view, topic id and the last sort sent
 * in mTurn. Every loadTopicAllQuestion call rewrites mTurn, so start reuses whichever sort was
 * requested last. Every callback checks mView for null before calling it.
 */
package com.syralio.app.topic.module.home;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.TopicHomeDetailInfo;
import com.syralio.app.topic.manager.TopicManager;

import java.util.List;

import retrofit2.Response;

public class TopicHomePresenter implements TopicHomeContract.Presenter {

    public static final String TAG = "TopicHomePresenter";
    private Context mContext;
    private TopicHomeContract.View mView;
    private String mTopicId;
    /**
     * Starts as "1" and is overwritten before each list request is sent, so even a sort request
     * that fails changes what start uses next.
     */
    private String mTurn = String.valueOf(1);

    public TopicHomePresenter(Context context, TopicHomeContract.View view,String id) {
        mContext = context;
        mView = view;
        mTopicId = id;
        // The view holds this presenter as soon as it is constructed, so it can call start right
        // away.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Both requests are sent at once and may complete in either order. The list always starts
        // at page 1 with the last sort requested (1 at first), size 10 and isClear false.
        loadTopicHome(mTopicId);
        loadTopicAllQuestion(mTopicId,mTurn,"1",String.valueOf(10),false);
    }

    @Override
    public void loadTopicHome(String id) {
        ApiManager.getInitialize(TopicService.class)
                .topicHomeDetail(id)
                .enqueue(new CustomCallback<BaseDTO<TopicHomeDetailInfo>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<TopicHomeDetailInfo>> response) {
                        if (mView != null) {
                            mView.showTopicHomeDetailSuccess(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.showTopicHomeDetailFailure(msg);
                        }
                    }
                });
    }

    @Override
    public void loadTopicAllQuestion(String id,String turn,String index,String number,final boolean isClear) {
        // Recorded before the request, not on success.
        mTurn = turn;
        TopicManager.loadQuestion(id,"",turn,"0",index,number, new CustomCallback<BaseDTO<List<QuestionInfo>>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<QuestionInfo>>> response) {
                if (mView != null){
                    // An empty list, as judged by ListUtil, goes to the empty callback. Otherwise
                    // the view decides from its own page index whether to replace or append.
                    if (ListUtil.isEmpty(response.body().getResult())){
                        mView.showTopicAllQuestionEmpty();
                    }else {
                        mView.showTopicAllQuestionSuccess(response.body().getResult());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView != null){
                    // isClear is used only here, handed back so the view can tell a failed sort
                    // change from other failures.
                    mView.showTopicAllQuestionFailure(msg,isClear);
                }
            }
        });


    }

    @Override
    public void attentionTopicLabel(String id) {
        ApiManager.getInitialize(TopicService.class)
                .attention(id).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                if (mView != null){
                    // On success the view posts a follow event and marks the header as followed.
                    mView.showAttentionSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView != null){
                    mView.showAttentionFailure(msg);
                }
            }
        });
    }

    @Override
    public void cancleAttentionTopicLabel(String id) {
        ApiManager.getInitialize(TopicService.class)
                .cancelAttention(id).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext,true) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                if (mView != null){
                    // Mirrors attentionTopicLabel, with the view marking the header as not
                    // followed.
                    mView.showCancleAttentionSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView != null){
                    mView.showCancleAttentionFailure(msg);
                }
            }
        });
    }


}
