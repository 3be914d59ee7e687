/*
 * Pairs the goods detail view and presenter. The presenter loads the detail through start and
 * submits exchanges through onExchange; the view receives the detail, then either the exchange id
 * or a failure message.
 */
package com.melritix.app.module.mall.goods;

import com.melritix.app.module.mall.api.bean.MallGoodsDetailBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

/**
 * 商品详情Contract
 */
public class MallGoodsDetailContract {

    public interface View extends BaseView<Presenter> {

        void showDetail(MallGoodsDetailBean mallGoodsDetailBean);

        void exchangeSuccess(String id);

        void exchangeFail(String msg);
    }

    interface Presenter extends BasePresenter {
        void onExchange(String addressId);
    }
}
