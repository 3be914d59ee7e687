/*
 * Pairs a presenter that fetches one page of a user's answers with a view that shows that page or
 * handles a failed request.
 */
package com.syralio.app.topic.module.myaskanswer.answers;

import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public interface MyAnswersContract {

    interface IPresenter {
        void queryMyAnswers(int currentPage,String userid);
    }

    interface IView extends BaseView<IPresenter> {
        void showMyAnswerList(List<TopicAnswerInfo> answerInfoList);
        void showFail();
    }

}
