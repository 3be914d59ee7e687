/*
 * Defines the contract between the home recommend screen and its presenter. The view receives a
 * banner, a paged column list, topic questions, a morning paper entry, three ad slots and a
 * network-auth prompt, and the presenter drives each of these loads.
 */
package com.syralio.app.module.home.recommend;

import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;

import java.util.List;

public class MainHomeRecommendContract {

    public interface View extends BaseView<Presenter> {
        void showBanner(List<AdResponse> results);
        void showBannerFail(String msg);
        /**
         * refresh tells the view whether to replace or append, and hasMore tells it whether
         * another page may follow.
         */
        void showList(boolean refresh, String columnIds, List<MainRecommendColumnBean.ResultBean> results, boolean hasMore);
        void showClinicFail(String msg);
        /**
         * today and currentTime are passed through as the server-date check returns them.
         */
        void alertNetAuth(boolean today, long currentTime);

        void showTopic(List<QuestionInfo> results);
        void showMorningPaper(MorningPaperBean bean);
        void showAdOne(List<AdResponse> results);
        void showAdTwo(List<AdResponse> results);
        void showAdThree(List<AdResponse> results);
    }
    
    interface Presenter extends BasePresenter {
        void loadHotSearchText();
        void loadList(boolean refresh);
        void checkAuthAlertCondition();
    }

}
