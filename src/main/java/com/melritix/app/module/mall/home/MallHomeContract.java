/*
 * Pairs the mall home screen with its presenter. The view takes paged goods with refresh and end
 * flags, failures, the novice list with a more flag, seckill goods and the score.
 */
package com.melritix.app.module.mall.home;

import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class MallHomeContract {

    public interface View extends BaseView<Presenter> {

        void showGoodsList(boolean isRefresh, List<MallGoodsBean> datas, boolean isEnd);
        void showGoodsListFail(String msg);
        void showNoviceList(List<MallGoodsBean> datas, boolean hasMore);
        void showSeckillList(List<MallGoodsBean> datas);

        /**
         * 显示积分
         * @param score
         */
        void showScore(String score);

    }

    interface Presenter extends BasePresenter {

        /**
         * isRefresh true restarts paging from page 1 and lets the view replace its list; start()
         * is start(false).
         */
        void start(boolean isRefresh);

        /**
         * 加载积分
         */
        void loadScore();
    }

}
