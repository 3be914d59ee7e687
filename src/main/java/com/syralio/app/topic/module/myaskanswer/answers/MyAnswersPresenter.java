/*
 * Fetches one page of a user's answers over the network and reports the result to the view it is
 * built with. It registers itself with that view in the constructor.
 */
package com.syralio.app.topic.module.myaskanswer.answers;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.topic.api.TopicService;

import java.util.List;

import retrofit2.Response;

public class MyAnswersPresenter implements MyAnswersContract.IPresenter {

    private MyAnswersContract.IView mView;
    private Context mContext;

    public MyAnswersPresenter(Context mContext, MyAnswersContract.IView view) {
        this.mContext = mContext;
        mView = view;
        // Hands this presenter to the view so the fragment can send later queries through it.
        mView.setPresenter(this);
    }

    @Override
    public void queryMyAnswers(int currentPage,String id) {
        // enqueue runs the call asynchronously. currentPage is the only argument that changes
        // between calls, and the callback forwards either the result list or a failure to the
        // view.
        ApiManager.getInitialize(TopicService.class).getAnswerList(id, 0, 0, 1, currentPage, 10).enqueue(new CustomCallback<BaseDTO<List<TopicAnswerInfo>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<List<TopicAnswerInfo>>> response) {
                List<TopicAnswerInfo> answerInfoList = response.body().getResult();
                mView.showMyAnswerList(answerInfoList);
            }

            @Override
            public void onFail(String errMsg) {
                mView.showFail();
            }
        });
    }

}
