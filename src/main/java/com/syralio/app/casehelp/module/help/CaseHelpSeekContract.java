/*
 * Ties the seek-help presenter to its view. The presenter exposes three queries: a paged list, the
 * user's own requests and a waiting count. The view receives each result through its matching show
 * or success callback.
 */
package com.syralio.app.casehelp.module.help;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.LeaderBoardTopBean;

import java.util.List;

public interface CaseHelpSeekContract {

    interface IPresenter extends BasePresenter {

        void querySeekHelpList(int pageNum);
        void queryMySeekHelpInfo();
        void queryWaitingHelpCount();
    }

    interface IView extends BaseView<IPresenter> {

        void showMySeekHelpView(List<CaseHelpBean> caseHelpBeans);
        /**
         * The page number is echoed back so the view can tell which request a result answers.
         */
        void showSeekHelpList(List<CaseHelpBean> caseHelpBeans, int pageNum);
        void queryWaitingHelpCountSuccess(int waitingHelpCount);
        void showTopOneList(LeaderBoardTopBean caseHelpBean);
        void showMyHelpEntranceView(Integer caseForHelpNum);

    }
}
