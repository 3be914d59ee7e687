/*
 * Pairs the novice goods screen with its presenter; the view takes each page with an end flag, and
 * the presenter adds nothing to BasePresenter.
 */
package com.melritix.app.module.mall.home.novice;

import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class MallNoviceContract {

    public interface View extends BaseView<Presenter> {

        void showGoodsList(List<MallGoodsBean> datas, boolean isEnd);


    }

    interface Presenter extends BasePresenter {


    }

}
