/*
 * Pairs the view and presenter of the "my" tab in the MVP style, where the presenter starts remote
 * loads and the view receives each result through a success method and, for most loads, a matching
 * error method.
 */
package com.syralio.app.fragment.mytab;

import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.api.bean.SystemInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;
import com.syralio.app.data.XHStoreDeployInfoDTO;

import java.util.List;

public interface MyFragmentContract {

    interface View extends BaseView<Presenter> {

        /**
         * Receives the fans, attention and collect counts from loadFansAttentionCollectCount;
         * loadError is its failure counterpart.
         */
        void showCount(DoctorHomeAttentionFansInfo doctorInforBean);

        void loadError();

        /**
         * 显示我的秧苗数量
         *
         * @param count
         */
        void showSeedlingCount(String count);

        /**
         * 加载秧苗错误
         */
        void showSeedlingError();

        /**
         * 显示抽奖信息
         *
         * @param lotteryBean
         */
        void showLotteryStatus(SignLotteryBean lotteryBean);

        /**
         * 显示错误抽奖信息
         */
        void showErrorLotteryStatus();

        /**
         * 动态图片展示
         */
        void showXHStoreDeployInfoView(List<XHStoreDeployInfoDTO> xhStoreDeployInfoDTO);

        /**
         * 动态图片展示失败
         */
        void showXHStoreDeployInfoError();

        /**
         * Called only with a non-null SystemInfo from querySystemParams; that load has no error
         * method.
         */
        void querySystemSuccess(SystemInfo info);

        /**
         * Signals that newFansRead succeeded; no payload is passed.
         */
        void newFansReadSuccess();
    }

    interface Presenter extends BasePresenter {

        /**
         * Starts several XHStoreDeployInfo loads, each of which reports back separately through
         * showXHStoreDeployInfoView.
         */
        void dynamicPicText();

        /**
         * 动画请求
         *
         * @param type
         */
        void XHStoreDeployInfo(String type);

        /**
         * 加载粉丝信息
         */

        void loadFansAttentionCollectCount();

        /**
         * 加载我的秧苗
         */
        void loadMySeedlingCount();

        /**
         * 检测免费摇一摇
         */

        void lotteryStatus();

        /**
         * Asks the server to mark all new fans as read.
         */
        void newFansRead();

        void querySystemParams();
    }
}
