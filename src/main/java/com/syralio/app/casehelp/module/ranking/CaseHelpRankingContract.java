/*
 * Defines the ranking screen's view and presenter interfaces. The presenter loads a list, and the
 * view shows that list, an empty state or an error.
 */
package com.syralio.app.casehelp.module.ranking;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.RankingBean;

import java.util.List;

public class CaseHelpRankingContract {

    public interface IView extends BaseView<IPresenter> {
        void showData(List<RankingBean> data);

        void showDataEmpty();

        void showDataError();
    }

    public interface IPresenter extends BasePresenter {
        void loadData();
    }

}
