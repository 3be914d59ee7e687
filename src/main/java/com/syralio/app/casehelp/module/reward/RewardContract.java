/*
 * Defines the reward dialog's contract. The presenter fetches the seedling balance, sends a reward
 * for an answer and exposes the last known balance as an int, while the view shows the balance,
 * errors and success.
 */
package com.syralio.app.casehelp.module.reward;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class RewardContract {

    public interface IView extends BaseView<IPresenter> {

        void showSeedling(String seedLing);

        void seedlingError(String msg);

        void rewardSuccess();

        void rewardFailed(String errorMsg);
    }

    public interface IPresenter extends BasePresenter {
        void getSeedlingBalance();

        void reward(int answerType, int answerId, int seedling);

        int getSeedLing();
    }
}
