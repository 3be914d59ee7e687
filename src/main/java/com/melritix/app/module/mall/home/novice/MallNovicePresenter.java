/*
 * Pages through goods of type 3, ten at a time, and hands each page to the view with an end flag.
 * mPage starts at 1 and moves forward only after a successful page; there is no refresh.
 */
package com.melritix.app.module.mall.home.novice;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;

import java.util.List;

import retrofit2.Response;

public class MallNovicePresenter implements MallNoviceContract.Presenter {

    private MallNoviceContract.View mView;
    private Context mContext;

    private int mPage = 1;

    public MallNovicePresenter(Context context, MallNoviceContract.View view){
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        ApiManager.getInitialize(MallService.class)
                .getGoodsList(3, mPage, 10)
                .enqueue(new CustomCallback<BaseMallBean<List<MallGoodsBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseMallBean<List<MallGoodsBean>>> response) {
                        List<MallGoodsBean> list = response.body().getResult();
                        // A full page of 10 keeps paging open; fewer than 10 items, or null, ends
                        // it.
                        boolean isEnd = list == null || (list != null && list.size() < 10);
                        mView.showGoodsList(list, isEnd);
                        mPage++;
                    }

                    // Failures leave mPage unchanged and call nothing on the view.
                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
