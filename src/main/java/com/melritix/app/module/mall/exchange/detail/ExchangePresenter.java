/*
 * Presenter for the exchange detail screen. It keeps the context, the view and the order id given
 * at construction. start requests the order detail for that id and passes the result to showOrder,
 * or the failure message to showOrderFail. onConfirm sends a delivery confirmation with the
 * current user id. On success it posts a MallConfirmDeliveryGoodsEvent and then calls
 * showConfirmSuccess; on failure it calls showConfirmFail.
 */
package com.melritix.app.module.mall.exchange.detail;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.module.event.MallConfirmDeliveryGoodsEvent;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.MallOrderBean;
import com.melritix.app.module.manager.UserManager;

import retrofit2.Response;

public class ExchangePresenter implements ExchangeContract.Presenter {

    private Context mContext;
    private ExchangeContract.View mView;
    private String mId;

    public ExchangePresenter(Context context, ExchangeContract.View view, String id) {
        this.mContext = context;
        this.mView = view;
        this.mId = id;
        // Registration comes last because the activity's setPresenter calls start right away, and
        // start needs mView and mId already assigned.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        ApiManager.getInitialize(MallService.class).getOrderDetail(mId).enqueue(new CustomCallback<BaseMallBean<MallOrderBean>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseMallBean<MallOrderBean>> response) {
                // The result can be null; showOrder then only ends the refresh.
                MallOrderBean mallOrderBean = response.body().getResult();
                mView.showOrder(mallOrderBean);
            }

            @Override
            public void onFail(String msg) {
                mView.showOrderFail(msg);
            }
        });
    }

    @Override
    public void onConfirm(final String id) {
        ApiManager.getInitialize(MallService.class).onConfirmDeliveryGoods(id, UserManager.getUserId())
                .enqueue(new CustomCallback<BaseMallBean>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseMallBean> response) {
                        // Subscribers receive the event with the confirmed id before the view
                        // updates itself.
                        EventBusManager.postEvent(new MallConfirmDeliveryGoodsEvent(id));
                        mView.showConfirmSuccess();
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.showConfirmFail();
                    }
                });
    }
}
