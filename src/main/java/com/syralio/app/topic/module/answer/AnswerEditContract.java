/*
 * MVP contract for answer editing. The View side holds the callbacks the presenter invokes after
 * network or storage work. The Presenter side holds the operations the view triggers.
 */
package com.syralio.app.topic.module.answer;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.topic.api.bean.SaveAnswerBody;

/**
 * 编辑回答
 */
public class AnswerEditContract {

    interface View extends BaseView<Presenter> {
        // 保存回答成功
        void saveAnswerSuccess();

        // 保存回答失败
        void saveAnswerFail();

        // 展示回答草稿
        void displayAnswerDraft(String draft);

        // 图片上传成功
        void updateImgSuccess(String localId, String url);

        // 图片上传失败
        void updateImgFail(String localId, String localUrl);

        // 显示提交回答加载中
        void showProgress();

        // 关闭加载中
        void dismissProgress();
    }

    interface Presenter extends BasePresenter{
        void saveAnswer(SaveAnswerBody bean);

        void saveAnswerDraft(String questId, String answerDraft);

        void getAnswerDraft(String questId);

        /**
         * localId identifies the image in the editor. The same id comes back through
         * updateImgSuccess or updateImgFail.
         */
        void updatePicToRemote(String localId, String localUrl);

        /**
         * True once a release has succeeded. The view uses it to skip saving a draft.
         */
        boolean isReleasedAnswer();
    }
}
