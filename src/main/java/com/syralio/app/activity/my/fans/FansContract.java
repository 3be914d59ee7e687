/*
 * Defines the MVP pair for the fans list. The View receives list, error, network and progress
 * callbacks, and the Presenter adds paged loading. FansFragment implements View, FansPresenter
 * implements Presenter, and the presenter's constructor links them through setPresenter.
 */
package com.syralio.app.activity.my.fans;

import com.renvitor.base.api.bean.AttentionBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class FansContract{
    public interface  View extends BaseView<Presenter>{
        /**
         * 显示粉丝列表界面
         */
        void showFansData(List<AttentionBean> data);

        /**
         * 显示请求失败视图
         */
        void showFansErrorView();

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
     * Page numbers start at 1: FansPresenter.start requests page 1, and FansFragment counts up
     * from 1.
     */
    public interface Presenter extends BasePresenter{
        /**
         * 加载粉丝数据
         * @param userID 用户ID
         *  @param pageIndex 当前页
         */
        void loadFans(String userID,int pageIndex);
    }
}
