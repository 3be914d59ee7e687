/*
 * Defines the MVP pair for score withdrawal: the presenter's methods start queries or actions, and
 * each result comes back through a matching IView callback.
 */
package com.melritix.app.module.mall.withdraw;

import com.melritix.app.module.mall.api.bean.BindResultInfo;
import com.melritix.app.module.mall.api.bean.ScoreInfoBean;
import com.melritix.app.module.mall.api.bean.WithdrawScoreRequest;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

/**
 * @Description 积分兑换
 */
public interface ScoreWithdrawContract {

    /**
     * Callbacks receive the queried IP, the score info, WeChat binding info, and notice of a
     * successful withdrawal.
     */
    interface IView extends BaseView<IPresenter> {
        void onQueryIp(String ip);

        void onQueryScoreInfo(ScoreInfoBean scoreInfoBean);

        void onQueryWxInfo(BindResultInfo resultInfo);

        void onWithdrawSuccess();
    }

    /**
     * withdraw takes a prepared request, while the other calls need no arguments.
     */
    interface IPresenter extends BasePresenter {
        void queryScoreInfo();

        void bindWx();

        void withdraw(WithdrawScoreRequest param);

        void changeBindWx();

        void queryIp();
    }
}
