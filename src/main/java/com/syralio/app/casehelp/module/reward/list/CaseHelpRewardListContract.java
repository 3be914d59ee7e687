/*
 * Pairs the reward-list view and presenter: the view is given one page of rewards or an error,
 * flagged by whether it was the first page, and the presenter adds paged loading to BasePresenter.
 */
package com.syralio.app.casehelp.module.reward.list;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.RewardBean;

import java.util.List;

public class CaseHelpRewardListContract {

    public interface IView extends BaseView<IPresenter> {
        /**
         * refresh is true for page 1, telling the view to replace its rows rather than append.
         */
        void showRewardList(List<RewardBean> rewardList, boolean refresh);

        void showRewardListError(boolean refresh);

    }

    public interface IPresenter extends BasePresenter {
        void loadRewardList();
    }
}
