/*
 * MVP contract for the seedling page. View lists the callbacks MySeedingPresenter invokes for
 * banners, lottery status, the seedling record and sign-in results, plus network and progress
 * hooks. Presenter adds three loaders to BasePresenter's start. MySeedingPresenter's constructor
 * links the pair through setPresenter.
 */
package com.syralio.app.activity.my.seedlings;

import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.MySeedlingInfo;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

/**
 * @function 医生我的新药种子
 *
 */

public class MySeedingsContract {
    /**
     * After a successful sign-in query with a non-null result, the presenter calls either
     * signSuccess or alreadySign, then signStatusChange with the same bean.
     */
    public interface View extends BaseView<Presenter> {
        /**
         * 展示bannerView
         *
         * @param mBannerBeanList
         */
        void showBannerView(List<BannerBean> mBannerBeanList);

        /**
         * 隐藏bannerView
         */
        void hideBannerView();

        /**
         * 显示抽奖状态
         */
        void showLotteryStatus(SignLotteryBean result);

        /**
         * 显示加载抽奖状态失败
         */
        void showErrorLotteryStatus();

        /**
         * 显示新药种子记录
         */
        void loadSeedlingSuccess(MySeedlingInfo mMySeedlingInfo);

        /**
         * 显示新药种子加载失败
         */
        void loadSeedlingError(String errorMsg);

        /**
         * 签到或者抽奖状态变化
         */
        void signStatusChange(SignLotteryBean result);
        /**
         * 显示签到成功时的弹出框
         */
        void signSuccess();

        /**
         *签到失败
         */
        void signError();

        /**
         * 已经签到的状态
         */
        void alreadySign(String continueTime);
        /**
         * 显示网络错误
         */
        void badNetWork();

        /**
         * 显示进度框
         */
        void showProgress();

        /**
         * 隐藏进度框
         */
        void hideProgress();

    }

    /**
     * start calls lotteryStatus itself, while loadBanner and loadSeedling are not called by start.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 加载banner
         */
        void loadBanner();

        /**
         * 抽奖状态
         */
        void lotteryStatus();

        /**
         * 加载新药种子
         */
        void loadSeedling();

    }
}
