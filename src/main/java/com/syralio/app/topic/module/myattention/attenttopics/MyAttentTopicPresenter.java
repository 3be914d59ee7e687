/*
 * Talks to TopicService for the followed-topics screen: it loads pages and sends follow and
 * unfollow requests for one topic. As with the questions presenter, the constructor passes itself
 * to the view through setPresenter. On success, follow and unfollow change the topic's
 * attentionType in place, to 0 after a follow and 1 after an unfollow, then call attentionCallback
 * with true. On failure they call it with false and leave the info unchanged.
 */
package com.syralio.app.topic.module.myattention.attenttopics;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.AttentTopicInfo;

import java.util.List;

import retrofit2.Response;

public class MyAttentTopicPresenter implements MyAttentTopicContract.IPresenter {
    private Context mContext;
    private MyAttentTopicContract.IView mView;

    public MyAttentTopicPresenter(Context context, MyAttentTopicContract.IView view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void queryMyTopics(int pageIndex) {
        // Requests the page with a page size of 10; unlike the questions query, no user id is
        // sent.
        ApiManager.getInitialize(TopicService.class)
                .queryAttentTopics(pageIndex, 10)
                .enqueue(new CustomCallback<BaseDTO<List<AttentTopicInfo>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO< List<AttentTopicInfo>>> response) {
                        List<AttentTopicInfo> topicList = response.body().getResult();
                        mView.showMyTopicList(topicList);
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showFail();
                    }
                });
    }

    @Override
    public void attentTopic(final AttentTopicInfo attentTopicInfo) {
        ApiManager.getInitialize(TopicService.class)
                .attention(attentTopicInfo.getId() + "")
                .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        if(mView != null){
                            // 0 marks the topic as followed, so the fragment's event handler sends
                            // an unfollow on the next press.
                            attentTopicInfo.setAttentionType(0);
                            mView.attentionCallback(true ,attentTopicInfo);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // The info keeps its old attentionType, so the row's view gets the
                        // unchanged state along with false.
                        mView.attentionCallback(false,attentTopicInfo);
                    }
                });
    }

    @Override
    public void cancelAttentTopic(final AttentTopicInfo attentTopicInfo) {
        ApiManager.getInitialize(TopicService.class)
                .cancelAttention(attentTopicInfo.getId() + "")
                .enqueue(new CustomCallback<BaseDTO<Integer>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Integer>> response) {
                        if(mView != null){
                            // 1 marks the topic as not followed, so the next press on the row
                            // sends a follow.
                            attentTopicInfo.setAttentionType(1);
                            mView.attentionCallback(true ,attentTopicInfo);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.attentionCallback(false,attentTopicInfo);
                    }
                });
    }
}
