/*
 * Defines the calls between the question detail screen and its presenter: the activity calls the
 * IPresenter methods to load the detail, answers and invitees or to submit an invite, and handles
 * results in the IView callbacks.
 */
package com.syralio.app.casehelp.module.question;

import com.renvitor.base.api.bean.InviteBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.util.List;

/**
 * DESC: 提问详情
 */
public interface CaseHelpQuestionDetailContract {
    interface IView extends BaseView<IPresenter> {
        void queryCaseDetailSuccess(CaseHelpBean caseHelpBean);

        void showAnswerList(boolean isRefresh, List<AnswerBean> answerBeans);

        void queryInvitationSuccess(List<InviteBean> list);

        void showInvitedList(List<InviteBean> list);

        /**
         * regUserId is the doctor the invite was for.
         */
        void inviteSuccess(String regUserId);

        /**
         * message may be empty; the activity then shows its own network error text.
         */
        void inviteError(String regUserId, String message);

        void completeRefresh();

    }

    interface IPresenter extends BasePresenter {

        void queryCaseDetail();

        /**
         * The activity passes true for the first page and false from load-more.
         */
        void loadAnswerList(boolean refresh);

        void queryInvitationList(int departmentId);

        void loadInvitedList(int caseId);

        /**
         * The same regUserId has to come back in inviteSuccess or inviteError, since the view
         * finds its stored invite event by it.
         */
        void inviteSubmit(String regUserId);
    }
}
