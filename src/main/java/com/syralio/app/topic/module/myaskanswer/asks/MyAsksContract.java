/*
 * Pairs a presenter that pages a member's questions and deletes a question by id with a view that
 * shows a page, reacts to a successful delete, or handles a failure.
 */
package com.syralio.app.topic.module.myaskanswer.asks;

import com.renvitor.base.api.bean.QuestionInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public interface MyAsksContract {

    interface IPresenter extends BasePresenter {
        void queryMyQuestions(int currentPage,String memberId);

        void deleteQuestion(String questionId);
    }

    interface IView extends BaseView<IPresenter> {
        void showMyQuestionList(List<QuestionInfo> questionInfoList);
        void deleteQuestionSuccess();
        void showFailure();
    }

}
