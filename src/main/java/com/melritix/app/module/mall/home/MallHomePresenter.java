/*
 * Loads the mall home data from MallService and pushes it to the view. Each start enqueues three
 * goods requests without waiting between them: a paged grid list, a three-item list for the novice
 * section and a two-item list for the seckill section. It also starts a score request.
 * loadGoodsList wraps each caller's callback, so only successes reach that callback and any
 * failure goes to showGoodsListFail. mPage is the only state kept between calls.
 */
package com.melritix.app.module.mall.home;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;

import java.util.List;

import retrofit2.Response;

public class MallHomePresenter implements MallHomeContract.Presenter {

    private MallHomeContract.View mView;
    private Context mContext;

    /**
     * Grid page to request next: starts at 1, is reset by a refresh and is incremented after each
     * successful grid page.
     */
    private static final int PAGE = 1;
    private int mPage = PAGE;
    public MallHomePresenter(Context context, MallHomeContract.View view){
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        start(false);
    }

    @Override
    public void start(final boolean isRefresh) {
        if (isRefresh)
            mPage = PAGE;

        loadGoodsList(1, mPage, 10, new CustomCallback<BaseMallBean<List<MallGoodsBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseMallBean<List<MallGoodsBean>>> response) {
                List<MallGoodsBean> list = response.body().getResult();
                // With 10 per page, a full page of 10 keeps paging open and mPage goes from 1 to
                // 2; 7 items or a null result marks the end.
                boolean isEnd = list == null || (list != null && list.size() < 10);
                mView.showGoodsList(isRefresh, list, isEnd);
                // Incremented only on success and after the view update, so a failed page keeps
                // the same number for the next request.
                mPage++;
            }

            @Override
            public void onFail(String msg) {

            }
        });

        // Always page 1 of type 3; the novice list never pages.
        loadGoodsList(3, PAGE, 3, new CustomCallback<BaseMallBean<List<MallGoodsBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseMallBean<List<MallGoodsBean>>> response) {
                List<MallGoodsBean> list = response.body().getResult();
                boolean hasMore = false;
                // Three items are requested; a third one only signals that more exist
                if ((!ListUtil.isEmpty(list)) && list.size() > 2) {
                    // Example: [a, b, c] becomes [a, b] with hasMore true; [a, b] stays as it is
                    // with hasMore false; an empty or null list passes through with hasMore false.
                    list.remove(2);
                    hasMore = true;
                }
                mView.showNoviceList(list, hasMore);
            }

            @Override
            public void onFail(String msg) {

            }
        });

        // First page of two items of type 2, passed to the view unchanged, null included.
        loadGoodsList(2, PAGE, 2, new CustomCallback<BaseMallBean<List<MallGoodsBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseMallBean<List<MallGoodsBean>>> response) {
                List<MallGoodsBean> list = response.body().getResult();
                mView.showSeckillList(list);
            }

            @Override
            public void onFail(String msg) {

            }
        });

        // The score is reloaded on every start, including refreshes and load-more pages.
        loadScore();
    }

    /**
     * The wrapper forwards only successes to callback. A failure of any of the three lists goes
     * straight to showGoodsListFail and never to callback's onFail.
     */
    private void loadGoodsList(int type, int page, int pageSize, final CustomCallback<BaseMallBean<List<MallGoodsBean>>> callback) {
        ApiManager.getInitialize(MallService.class)
                .getGoodsList(type, page, pageSize)
                .enqueue(new CustomCallback<BaseMallBean<List<MallGoodsBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseMallBean<List<MallGoodsBean>>> response) {
                if (callback != null)
                    callback.onSuccess(response);
            }

            @Override
            public void onFail(String msg) {

                mView.showGoodsListFail(msg);

            }
        });
    }

    @Override
    public void loadScore() {
        // When not logged in, no request is made and the view keeps its last score; a failed
        // request also leaves it unchanged.
        if (UtilImplSet.getUserUtils().isLogin(mContext, false))
            ApiManager.getInitialize(BaseAPIService.class).balance()
                .enqueue(new CustomCallback<BaseDTO<String>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        mView.showScore(response.body().getResult());
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
