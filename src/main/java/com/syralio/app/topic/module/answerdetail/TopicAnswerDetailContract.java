/*
 * Declares the presenter and view contract for an answer detail screen, extending the shared
 * comment-detail contract with answer removal and the answer-detail results.
 */
package com.syralio.app.topic.module.answerdetail;

import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.module.comment.BaseCommentDetailContract;

public class TopicAnswerDetailContract {
    public interface Presenter extends BaseCommentDetailContract.Presenter {
        void removeAnswer();
    }

    public interface View extends BaseCommentDetailContract.View {
        void showDetail(TopicAnswerInfo answerInfo);

        void showAnswerDetailFail(String message);

        void removeSuccess();
    }
}
