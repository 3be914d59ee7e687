/*
 * Pairs the question-list view with its presenter. The presenter loads pages and deletes
 * questions, then reports back through the view's list, failure and delete-success callbacks.
 */
package com.syralio.app.module.my.quesiton;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.module.my.bean.QuestionPublishDO;

import java.util.List;

public interface MyQuestionContract {

    interface IView extends BaseView<IPresenter> {

        void showMyQuestionList(List<QuestionPublishDO> questionPublishDOS);

        void showFailure();

        void deleteQuestionSuccess();
    }

    interface IPresenter extends BasePresenter {

        /**
         * Callers pass a page number that starts at 1.
         */
        void queryMyQuestions(int page, String userId);

        void deleteQuestion(String id);
    }
}
