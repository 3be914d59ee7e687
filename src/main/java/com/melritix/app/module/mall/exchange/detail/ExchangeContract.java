/*
 * Defines how the exchange-order detail screen and its presenter talk: the presenter loads and
 * confirms orders, and the view renders each result.
 */
package com.melritix.app.module.mall.exchange.detail;

import com.melritix.app.module.mall.api.bean.MallOrderBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class ExchangeContract {

    interface Presenter extends BasePresenter {

        /**
         * The detail screen passes the loaded order's own id here, not the id it was launched
         * with.
         */
        void onConfirm(String id);

    }

    public interface View extends BaseView<Presenter> {

        void showOrder(MallOrderBean mallOrderBean);

        void showOrderFail(String msg);

        void showConfirmSuccess();

        void showConfirmFail();

    }
}
