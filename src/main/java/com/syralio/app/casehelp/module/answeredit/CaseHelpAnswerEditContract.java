/*
 * Declares the contract between the answer editor screen and its presenter. The presenter handles
 * drafts, the case query and saving, and reports results back through the view callbacks. Both
 * nested interfaces are package-private, so only types in this package can implement them.
 */
package com.syralio.app.casehelp.module.answeredit;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CaseHelpSaveAnswerBody;

/**
 * 病例互助 -> 发表回答
 */
public class CaseHelpAnswerEditContract {

    /**
     * saveAnswerFail receives failures from the image upload, the save request and the case query
     * alike.
     */
    interface View extends BaseView<Presenter> {
        void saveAnswerSuccess(AnswerBean answerBean);

        void saveAnswerFail(String msg);

        void displayAnswerDraft(String draftAnswer);

        void showProgress();

        void dismissProgress();

        /**
         * 查询病例详情成功
         * @param caseHelpBean
         */
        void queryCaseDetailSuccess(CaseHelpBean caseHelpBean);
    }


    /**
     * queryCaseDetail takes the id as an int, while the draft methods take it as a string.
     */
    interface Presenter extends BasePresenter {
        void saveAnswer(CaseHelpSaveAnswerBody caseHelpBean);

        /**
         * 保存回答草稿
         * @param id
         * @param draft
         */
        void saveAnswerDraft(String id, String draft);

        /**
         * 获取 草稿
         * @param id
         */
        void getAnswerDraft(String id);

        /**
         * 查询病例详情
         * @param caseHelpId
         */
        void queryCaseDetail(int caseHelpId);

        /**
         * 是否发表了回答
         * @return
         */
        boolean isReleasedAnswer();
    }
}
