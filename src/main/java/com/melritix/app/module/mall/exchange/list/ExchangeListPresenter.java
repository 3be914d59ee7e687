/*
 * Performs the network calls behind the exchange-list screen and forwards results to its view. The
 * constructor registers the presenter with the view, so creating it is enough to connect the two.
 * Each request is enqueued asynchronously through ApiManager's MallService or through BannerUtils.
 * The callbacks pass the response's result list, or the failure message, straight to the matching
 * view method.
 */
package com.melritix.app.module.mall.exchange.list;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.BannerUtils;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.MallOrderBean;
import com.melritix.app.module.manager.UserManager;

import java.util.List;

import retrofit2.Response;

public class ExchangeListPresenter implements ExchangeListContract.IPresenter {

  private final Context mContext;
  private final ExchangeListContract.IView mView;

  public ExchangeListPresenter(Context context, ExchangeListContract.IView view){
    mContext = context;
    mView = view;
    mView.setPresenter(this);
  }
  @Override public void start() {

  }

  @Override public void queryExchangeList(int currentPage) {
    ApiManager.getInitialize(MallService.class)
        .queryExchangeList(currentPage, 10, UserManager.getUserId()).enqueue(
        new CustomCallback<BaseMallBean<List<MallOrderBean>>>(mContext) {
          @Override public void onSuccess(Response<BaseMallBean<List<MallOrderBean>>> response) {
            // The result list is passed on as is, so a null or short list reaches the view, which
            // treats it as the last page.
            List<MallOrderBean> data = response.body().getResult();
            mView.onQueryExchangeList(data);
          }

          @Override public void onFail(String message) {
            mView.exchangeListFail(message);
          }
        });
  }

  @Override public void confirmReceive(final String orderId) {
    ApiManager.getInitialize(MallService.class).onConfirmDeliveryGoods(orderId, UserManager.getUserId())
        .enqueue(new CustomCallback<BaseMallBean>(mContext, true) {
          @Override public void onSuccess(Response<BaseMallBean> response) {
            // Reports the orderId captured from the call, not data from the response, so the view
            // can find the row to update.
            mView.onConfirmReceiveSuccess(orderId);
          }

          @Override public void onFail(String message) {

          }
        });
  }

  @Override public void queryBanners() {
    BannerUtils.loadBanner("2", "11", "0", "0",
        "1","1", new CustomCallback<BaseDTO<List<BannerBean>>>(mContext, true) {

          @Override public void onSuccess(Response<BaseDTO<List<BannerBean>>> response) {
            List<BannerBean> result = response.body().getResult();
            // An empty or null result makes the header hide its banner.
            mView.onQueryBanner(result);
          }

          @Override public void onFail(String message) {

          }
        });

  }
}
