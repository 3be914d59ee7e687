/*
 * Pairs the exchange-list presenter's requests with the view callbacks that answer them. A page
 * query is answered by onQueryExchangeList or exchangeListFail, confirmReceive by
 * onConfirmReceiveSuccess with the same order id, and queryBanners by onQueryBanner.
 */
package com.melritix.app.module.mall.exchange.list;

import com.renvitor.base.api.bean.BannerBean;
import com.melritix.app.module.mall.api.bean.MallOrderBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public interface ExchangeListContract {

  interface IPresenter extends BasePresenter{

    void queryExchangeList(int currentPage);

    void confirmReceive(String orderId);

    void queryBanners();
  }


  interface IView extends BaseView<IPresenter>{

    void onQueryExchangeList(List<MallOrderBean> data);

    void exchangeListFail(String message);

    void onConfirmReceiveSuccess(String orderId);

    void onQueryBanner(List<BannerBean> list);

  }

}
