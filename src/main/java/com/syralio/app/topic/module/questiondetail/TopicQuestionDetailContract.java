/*
 * Declares the view and presenter pair for a question detail screen. The presenter loads the
 * question and its labels, pages through answers, and toggles the collect and follow states. The
 * view renders each result or failure.
 */
package com.syralio.app.topic.module.questiondetail;

import com.renvitor.base.api.bean.QuestionLabelsInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class TopicQuestionDetailContract {

    interface View extends BaseView<Presenter> {

        /**
         * 展示列表
         *
         * @param isRefresh 是否上下拉刷新
         * @param list      列表
         */
        void showList(boolean isRefresh, List<TopicAnswerInfo> list);

        void showListFail(boolean isRefresh);

        void showEmpty();

        void showDetail(TopicQuestionDetailInfo detailInfo);

        void showCollect(boolean collect);

        void showAttention(boolean success, boolean attention, String message);

        void showLabelList(List<QuestionLabelsInfo> questionLabels);
    }

    public interface Presenter extends BasePresenter {

        /**
         * isRefresh restarts from the first page. turn is sent with the request, and a changed
         * turn also restarts paging. The third flag is handed back to showListFail.
         */
        void getAnswerList(boolean isRefresh, int turn, boolean byUser);

        void setCollect(boolean collect);

        void setAttention(boolean attention);
    }
}
