/*
 * Pairs the case help message screen with its presenter: the presenter loads message sessions page
 * by page, and the view shows them, clearing the list first on a refresh.
 */
package com.syralio.app.module.message.caseHelp;

import com.renvitor.base.api.bean.MessageSessionInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class CaseHelpMessageContract {

    public interface View extends BaseView<CaseHelpMessageContract.Presenter> {
        void showMessageList(boolean isRefresh, List<MessageSessionInfo> lists);
    }

    interface Presenter extends BasePresenter {

        void loadMessageList(boolean isRefresh);
    }


}
