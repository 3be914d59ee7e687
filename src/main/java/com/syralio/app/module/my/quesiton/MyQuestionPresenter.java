/*
 * Connects the question-list view to the network. It fetches pages of a user's published questions
 * and deletes questions, and turns each asynchronous result into a call on the view. The
 * constructor registers itself through setPresenter, so the view holds this presenter as soon as
 * one is built.
 */
package com.syralio.app.module.my.quesiton;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.module.my.api.MyReleaseService;
import com.syralio.app.module.my.bean.QuestionPublishDO;
import com.syralio.app.topic.api.TopicService;

import java.util.List;

import retrofit2.Response;

public class MyQuestionPresenter implements MyQuestionContract.IPresenter {

    private Context mContext;
    private MyQuestionContract.IView mView;

    public MyQuestionPresenter(Context context, MyQuestionContract.IView view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void queryMyQuestions(int page, String userId) {

        // Page size is fixed at 10, the same number the fragment passes when adding rows. The
        // result list goes to the view unchanged, even when it is empty.
        ApiManager.getInitialize(MyReleaseService.class)
                .queryQuestionPublish(userId, page, 10)
                .enqueue(new CustomCallback<BaseDTO<List<QuestionPublishDO>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<QuestionPublishDO>>> response) {

                        List<QuestionPublishDO> questionPublishDOS = response.body().getResult();
                        mView.showMyQuestionList(questionPublishDOS);
                    }

                    @Override
                    public void onFail(String code) {
                        // The view uses this to undo the page step of a failed load-more.
                        mView.showFailure();
                    }
                });

    }

    @Override
    public void deleteQuestion(String id) {

        ApiManager.getInitialize(TopicService.class)
                .removeQuestion(id)
                .enqueue(new CustomCallback<BaseDTO>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // The view reacts by clearing its rows and reloading from page one.
                        mView.deleteQuestionSuccess();
                    }

                    @Override
                    public void onFail(String code) {

                    }
                });

    }
}
