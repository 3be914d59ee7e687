/*
 * Loads pages of a member's questions and deletes questions through the topic service. It reports
 * each outcome to the view it registers with in its constructor. Both requests are enqueued and
 * complete asynchronously.
 */
package com.syralio.app.topic.module.myaskanswer.asks;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.topic.api.TopicService;

import java.util.List;

import retrofit2.Response;

public class MyAsksPresenter implements MyAsksContract.IPresenter {

    private MyAsksContract.IView mView;
    private Context mContext;

    public MyAsksPresenter(Context context, MyAsksContract.IView view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }

    /**
     * Nothing runs on start; loading begins when the fragment calls queryMyQuestions.
     */
    @Override
    public void start() {
    }

    @Override
    public void queryMyQuestions(int currentPage,String memberId) {
        // The page number is sent as a string and the other arguments stay the same on every call;
        // the result list or a failure goes to the view.
        ApiManager.getInitialize(TopicService.class)
                .questionList("", memberId, "1", "0", currentPage + "", "10").enqueue(new CustomCallback<BaseDTO<List<QuestionInfo>>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<List<QuestionInfo>>> response) {
                List<QuestionInfo> questionInfoList = response.body().getResult();
                mView.showMyQuestionList(questionInfoList);
            }

            @Override
            public void onFail(String errMsg) {
                mView.showFailure();
            }
        });
    }

    @Override
    public void deleteQuestion(String questionId) {
        ApiManager.getInitialize(TopicService.class)
                .removeQuestion(questionId).enqueue(new CustomCallback<BaseDTO>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                // The view responds by reloading from page 1.
                mView.deleteQuestionSuccess();
            }

            // A failed delete reports nothing to the view, so the list stays as it was.
            @Override
            public void onFail(String errMsg) {

            }
        });
    }

}
