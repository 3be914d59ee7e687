/*
 * Contract between the followed-questions list and its presenter: the presenter loads one page by
 * index and reports back either the question rows or a failure.
 */
package com.syralio.app.topic.module.myattention.attentquestions;

import com.renvitor.base.api.bean.QuestionInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public interface MyAttentAsksContract {
    interface IView extends BaseView<IPresenter> {
        void showMyQuestionList(List<QuestionInfo> questionList);

        void showFailure();
    }

    interface IPresenter extends BasePresenter {
        void queryMyQuestions(int pageIndex);
    }
}
