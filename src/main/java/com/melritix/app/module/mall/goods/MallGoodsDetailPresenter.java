/*
 * Fetches one item's detail and submits its exchange through MallService, passing each result to
 * the view. The constructor registers itself with the view, which in MallGoodsDetailActivity
 * immediately triggers start. start requests the detail for the stored id with the current user id
 * and hands the result to showDetail. onExchange posts the item and address ids and routes the
 * outcome to exchangeSuccess or exchangeFail.
 */
package com.melritix.app.module.mall.goods;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.MallGoodsDetailBean;
import com.melritix.app.module.manager.UserManager;

import retrofit2.Response;

/**
 * 商品详情Presenter
 */
public class MallGoodsDetailPresenter implements MallGoodsDetailContract.Presenter {
    private String mId;
    private Context mContext;
    private MallGoodsDetailContract.View mView;

    public MallGoodsDetailPresenter(Context context, MallGoodsDetailContract.View view, String id) {
        mContext = context;
        mView = view;
        mId = id;
        // The view may call back into start from here, so every field is assigned before this
        // line.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // onFail is empty, so a failed detail load leaves the view showing what it had.
        ApiManager.getInitialize(MallService.class).getGoodsDetail(mId,"1", UserManager.getUserId()).enqueue(new CustomCallback<BaseMallBean<MallGoodsDetailBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseMallBean<MallGoodsDetailBean>> response) {
                // The result may be null; showDetail ignores a null bean.
                MallGoodsDetailBean result = response.body().getResult();
                mView.showDetail(result);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onExchange(String addressId) {
        ApiManager.getInitialize(MallService.class).onExchange(mId,addressId).enqueue(new CustomCallback<BaseMallBean<String>>(mContext, true,false) {
            @Override
            public void onSuccess(Response<BaseMallBean<String>> response) {
                mView.exchangeSuccess(response.body().getResult());
            }

            @Override
            public void onFail(String msg) {
                // Failures go to the view with the message; the activity decides whether to show
                // it and whether to reload.
                mView.exchangeFail(msg);
            }
        });
    }
}
