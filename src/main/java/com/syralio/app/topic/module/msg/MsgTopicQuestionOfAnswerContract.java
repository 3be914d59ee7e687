/*
 * Pairs the view and presenter for the message session list: the presenter loads a page by number
 * and reports back to the view with the parsed list or an error message.
 */
package com.syralio.app.topic.module.msg;

import com.renvitor.base.api.bean.MessageSessionInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class MsgTopicQuestionOfAnswerContract {
    interface View extends BaseView<MsgTopicQuestionOfAnswerContract.Presenter> {
        void showQuestionOfAnswerListSuccess(List<MessageSessionInfo> list);
        void showQuestionOfAnswerListError(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadTopicQuestionOfAnswer(int page);
    }
}
