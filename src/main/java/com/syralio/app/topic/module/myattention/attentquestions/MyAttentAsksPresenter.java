/*
 * Fetches one page of the current user's followed questions from TopicService and forwards the
 * outcome to the view. The constructor registers this presenter with the view through
 * setPresenter, so creating it is what gives the fragment its mPresenter. Each call issues its own
 * asynchronous request; success hands the result list to showMyQuestionList and failure calls
 * showFailure.
 */
package com.syralio.app.topic.module.myattention.attentquestions;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.topic.api.TopicService;

import java.util.List;

import retrofit2.Response;

/**
 * 获取我关注的问答列表
 */
public class MyAttentAsksPresenter implements MyAttentAsksContract.IPresenter {
    private Context mContext;
    private MyAttentAsksContract.IView mView;

    public MyAttentAsksPresenter(Context context, MyAttentAsksContract.IView view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void queryMyQuestions(int pageIndex) {
        // Requests the given page with a page size of 10, keyed by the logged-in user's registered
        // id.
        ApiManager.getInitialize(TopicService.class)
                .queryAttentQuestions(UtilImplSet.getUserUtils().getUser().getRegUserId(),
                        pageIndex,
                        10
                )
                .enqueue(new CustomCallback<BaseDTO<List<QuestionInfo>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<QuestionInfo>>> response) {
                        List<QuestionInfo> questionInfoList = response.body().getResult();
                        mView.showMyQuestionList(questionInfoList);
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showFailure();
                    }
                });
    }

    @Override
    public void start() {

    }
}
