/*
 * Declares the two-way contract for a home screen: the presenter side offers reloads of the clinic
 * and case-history lists, the cached clinic column ids and an auth-prompt check. The view side
 * receives each loaded section, its failures, four ad slots, a banner, a floating activity and an
 * auth alert.
 */
package com.syralio.app.module.home;

import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.SpringFestivalInfo;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;

import java.util.List;

public class MainHomeContract {

    interface Presenter extends BasePresenter {

        void loadClinic();

        String getClinicColumnIds();

        void loadCaseHistory();
        public void checkAuthAlertCondition();

    }

    public interface View extends BaseView<Presenter> {

        void showTool(List<HospColumn> list);

        void showTopic(List<QuestionInfo> list);

        /**
         * columnIds is handed back with the list so the view knows which column request produced
         * it.
         */
        void showClinic(String columnIds, List<MainRecommendColumnBean.ResultBean> list);

        void showCaseHistory(String columnIds, List<MainRecommendColumnBean.ResultBean> list);

        void showVideo(String columnIds, List<MainColumnBean.ResultBean> list);

        void showReadingParty(List<HospBook> list);

        void showAdOne(List<AdResponse> list);

        void showAdTwo(List<AdResponse> list);

        void showAdThree(List<AdResponse> list);

        void showAdFour(List<AdResponse> list);

        void showToolFail(String message);

        void showTopicFail(String message);

        void showClinicFail(String message);

        void showBanner(List<AdResponse> list);

        void showBannerFail(String message);

        void showFloatActivity(SpringFestivalInfo springFestivalInfo);

        /**
         * Both values come unchanged from the presenter's server calendar check.
         */
        void alertNetAuth(boolean isToday,long callbackTime);
    }
}
