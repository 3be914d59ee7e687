/*
 * Defines the contract between the column list screen and its presenter. The view exposes
 * progress, network-failure and question-display callbacks. The presenter loads either ordinary
 * column items or clinic recommend items page by page. Each load reports back through its own
 * one-shot listener, which gets either a result list or a bare error signal.
 */
package com.syralio.app.fragment.mainhome.column;

import android.content.Context;

import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.view.BaseView;
import com.melritix.app.toolkit.mvp.BasePresenter;

import java.util.List;

public interface MainColumnContract {

    interface View extends BaseView {
        /**
         * 请求等待
         */
        public void showProgress();

        /**
         * 请求结束
         */
        public void hideProgress();

        /**
         * 网络不可用
         */
        public void badNetWork();
        /**
         * 显示问题
         */
        public void showMainHomeQuestion(List<QuestionInfo> mList);
    }

    /**
     * Both load methods take a page number and page size, so paging state stays with the caller.
     * The presenter only forwards the values.
     */
    interface Presenter extends BasePresenter {
        /**
         * 加载普医栏目内容
         *
         * @param context
         * @param columnIds
         * @param labels    科室id
         * @param orderType
         * @param level
         * @param page
         * @param pageSize
         * @param listener
         */
        void loadMainColumnData(Context context, String columnIds, String labels, int orderType, Integer level, int page, int pageSize,
                                LoadMainColumnListener listener);

        /**
         * 加载临床栏目内容
         *
         * @param channelIds 栏目IDs
         * @param listener
         */
        void loadClinicRecommendColumn(String channelIds, int page, int pageSize, LoadMainRecommendColumnListener listener);

    }


    /**
     * The success callback may receive a null or empty list, so implementers must check before
     * using it. The error callback carries no message.
     */
    interface LoadMainColumnListener {
        void onSuccessListener(List<MainColumnBean.ResultBean> list);

        void onErrorListener();
    }

    interface LoadMainRecommendColumnListener {
        void onSuccessListener(List<MainRecommendColumnBean.ResultBean> list);

        void onErrorListener();
    }


}
