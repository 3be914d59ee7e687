/*
 * Fetches home recommend content from remote services and hands each result to the view. start
 * reads the saved interest labels, posts a hot-search refresh event, requests the banner and loads
 * the first list page. loadTopic, loadMorningPaper and the three ad loaders are public and run
 * only when called from outside. mPage is the paging cursor shared by the list request and its
 * callback, and mColumnIds comes from setColumIds. Failures of the topic, morning paper and ad
 * requests have empty handlers, so the view hears nothing about them.
 */
package com.syralio.app.module.home.recommend;

import android.content.Context;

import com.renvitor.base.CommonConfig;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.event.FlushHomeHotSearchEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ServerCalenderUtil;
import com.melritix.health.ad.api.ADService;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.common.module.home.api.HomeService;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.util.UserUtils;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class MainHomeRecommendPresenter implements MainHomeRecommendContract.Presenter {

    private Context mContext;
    private MainHomeRecommendContract.View mView;
    /**
     * Starts at 1, is reset to 1 on refresh and grows by one only after a successful list page, so
     * a failed request leaves it on the same page for the next call.
     */
    private int mPage = 1;
    private String mColumnIds;
    private String mLabels;

    public MainHomeRecommendPresenter(Context context, MainHomeRecommendContract.View view) {
        mContext = context;
        mView = view;
        // Hands this presenter to the view so the view can trigger loads.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Read before any request because the list and topic calls both send these labels.
        mLabels = SPManager.getInitialize().getUserInterestDepartmentsLabels();
        loadHotSearchText();
        loadBanner();
        loadList(true);
    }

    @Override
    public void loadHotSearchText() {
        EventBusManager.postEvent(new FlushHomeHotSearchEvent());
    }


    private void loadBanner() {
        // Release builds request the live banner area and other builds request a test area.
        String areaId = CommonConfig.isRelease() ? "doctor_top_banner" : "xhyz_banner_test2";

        ApiManager.getInitialize(ADService.class).requestBannerAds("10001", areaId).enqueue(
                new CustomCallback<BaseDTO<List<AdResponse>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> results = response.body().getResult();
                        mView.showBanner(results);
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.showBannerFail(msg);
                    }
                });
    }


    public void clearChangeTime() {
        // commit writes the zero synchronously, unlike apply.
        SPManager.getInitialize().getSharedPreferences().edit().putLong("main_home_load_data_change_time", 0).commit();
    }


    private static final int LIMIT_CHANGE_HOUR = 2;



    @Override
    public void loadList(final boolean refresh) {
        if (refresh) {
            mPage = 1;
        }

        // Requests page mPage with a page size of 10, filtered by the current column ids and
        // labels.
        ApiManager.getInitialize(HomeService.class).loadHomeRecommend(mColumnIds, mLabels, 1, 0, mPage, 10).enqueue(
                new CustomCallback<BaseDTO<List<MainRecommendColumnBean.ResultBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> response) {
                        List<MainRecommendColumnBean.ResultBean> results = response.body().getResult();
                        // hasMore is true only for a full page: 10 results gives true, while 7
                        // results or an empty or null list gives false. mColumnIds is read when
                        // the response arrives, not when the request was sent.
                        mView.showList(refresh, mColumnIds, results, !ListUtil.isEmpty(results) && results.size() == 10);
                        // Incremented after showList, so a refresh sets the page to 1 and a
                        // successful response moves it to 2 for the next load.
                        mPage ++;
                    }

                    @Override
                    public void onFail(String msg) {
                        mView.showClinicFail(msg);
                    }
                });
    }


    public void loadTopic (){
        // Requires a current user from UserUtils, because its user id is sent along with the
        // labels and the fixed paging arguments.
        ApiManager.getInitialize(TopicService.class).questionList(mLabels, UserUtils.getInstance().getUser().getUserId(),String.valueOf(1) , String.valueOf(1),"1","1").enqueue(new CustomCallback<BaseDTO<List<QuestionInfo>>>(mContext,true){


            @Override
            public void onSuccess(Response<BaseDTO<List<QuestionInfo>>> response) {

                List<QuestionInfo> results =response.body().getResult();
                mView.showTopic(results);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public void loadMorningPaper() {
        // Uses the same paging arguments as the morning paper screen, here page 1 with a size of
        // 1.
        ApiManager.getInitialize(InformationService.class).getMorningPaper(1, 0, 1, 1).enqueue(
                new CustomCallback<BaseDTO<List<MorningPaperBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MorningPaperBean>>> response) {
                        List<MorningPaperBean> datas = response.body().getResult();
                        // Only the first entry is shown, and an empty or null list shows nothing.
                        if (!ListUtil.isEmpty(datas)) {
                            mView.showMorningPaper(datas.get(0));
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


    public void loadAdOne() {
        String areaId = CommonConfig.isRelease() ? "xhyz_banner_1" : "xhyz_banner_test_1";
        // Each of the three ad loaders uses the same provider id and its own slot area, and
        // forwards the results to a matching view method.
        ApiManager.getInitialize(ADService.class).requestAds("10001", areaId).enqueue(
                new CustomCallback<BaseDTO<List<AdResponse>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> results = response.body().getResult();
                        mView.showAdOne(results);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }


    public void loadAdTwo() {
        String areaId = CommonConfig.isRelease() ? "xhyz_banner_2" : "xhyz_banner_test_2";
        ApiManager.getInitialize(ADService.class).requestAds("10001", areaId).enqueue(
                new CustomCallback<BaseDTO<List<AdResponse>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> results = response.body().getResult();
                        mView.showAdTwo(results);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    public void loadAdThree() {
        String areaId = CommonConfig.isRelease() ? "xhyz_banner_3" : "xhyz_banner_test_3";
        ApiManager.getInitialize(ADService.class).requestAds("10001", areaId).enqueue(
                new CustomCallback<BaseDTO<List<AdResponse>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> results = response.body().getResult();
                        mView.showAdThree(results);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }


    @Override
    public void checkAuthAlertCondition() {
        // Holds the time of the last prompt, and the prompt is considered only when the user has
        // an id and a check has failed or not happened.
        long lastTime = SPManager.getLong("home_net_auth_prompt_last_time");
        UserUtils userUtil = UserUtils.getInstance();
        boolean hasUserID = userUtil.hasUserID();
        boolean checkFail = userUtil.hasCheckFail();
        boolean unCheck = userUtil.hasUnCheck();
        boolean alert = checkFail || unCheck;

        final Calendar calLast = Calendar.getInstance();
        calLast.setTimeInMillis(lastTime);

        if (hasUserID && alert) {
            // The server-date check runs asynchronously and reports whether calLast falls on
            // today, so the view decides whether to alert.
            ServerCalenderUtil.checkToday(mContext, calLast, new ServerCalenderUtil.ServerCalenderCallback() {
                @Override
                public void onCallback(boolean today, long currentTime) {
                    // Skips the view call once the context is gone, since the callback may arrive
                    // late.
                    if (mContext == null) {
                        return;
                    }
                    mView.alertNetAuth(today, currentTime);
                }
            });
        }
    }

    /**
     * Sets the column filter used by the next loadList call and echoed back in showList.
     */
    public void setColumIds(String columnIds) {
        mColumnIds = columnIds;
    }


}
