/*
 * Fills a home screen by firing independent asynchronous requests from start() and handing each
 * result to the view as it arrives. One column request fans out by column id into clinic,
 * case-history and video loads. Each of these, like the reading-list load, asks for its own ad
 * slot only after it returns a non-empty list. The clinic and case-history requests share the
 * mIsChange flag, which isChange sets from a timestamp kept in shared preferences: false on the
 * first call or once two whole hours have passed, which also restarts the timestamp, and true
 * otherwise. Most failure callbacks are empty, so for those requests the view hears nothing on
 * failure.
 */
package com.syralio.app.module.home;

import android.content.Context;

import com.renvitor.base.CommonConfig;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.SpringFestivalInfo;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ServerCalenderUtil;
import com.melritix.health.ad.api.ADService;
import com.melritix.health.ad.bean.AdResponse;
import com.syralio.app.common.module.home.api.HomeService;
import com.syralio.app.common.module.information.manager.InformationManager;
import com.syralio.app.common.module.readingpart.api.ReadingPartyService;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;
import com.syralio.app.topic.manager.TopicManager;
import com.syralio.app.util.UserUtils;

import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class MainHomePresenter implements MainHomeContract.Presenter {

    /**
     * Sent as the fourth argument of loadHomeRecommend: IS_WITH_ALL_LABELS while mIsChange is
     * true, NO_WITH_ALL_LABELS otherwise.
     */
    private static final int IS_WITH_ALL_LABELS = 1;
    private static final int NO_WITH_ALL_LABELS = 0;
    /**
     * Whole hours, after integer truncation, that must separate the stored timestamp from now
     * before isChangeTimeOut reports a timeout.
     */
    private static final int LIMIT_CHANGE_HOUR = 2;

    private Context mContext;
    private MainHomeContract.View mView;

    /**
     * Re-read from preferences on every start(), so topic and recommendation requests send the
     * labels that were current at that moment.
     */
    private String mLabels;

    /**
     * Cached by the private loaders so the public reload methods and getClinicColumnIds can reuse
     * the ids from the last column response.
     */
    private String mClinicColumnIds;
    private String mCaseHistoryColumnIds;

    /**
     * Boxed so that null can mean no check has run yet; the recommendation loaders unbox it, so
     * isChange must have run before either of them is called.
     */
    private Boolean mIsChange;
    /**
     * Set to the current time by isChangeTimeOut and written to preferences by isChange when a new
     * period starts.
     */
    private long mLocalTime;

    public MainHomePresenter(Context context, MainHomeContract.View view) {
        mContext = context;
        mView = view;
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Labels are read first because loadTopic and the recommendation requests triggered by
        // loadColumn send them.
        mLabels = SPManager.getInitialize().getUserInterestDepartmentsLabels();
        // Must run before loadColumn: the clinic and case-history requests that loadColumn's
        // response triggers unbox mIsChange, which would throw if it were still null.
        isChange();
        loadSpringFestival();
        loadColumn();
        loadBanner();
        loadTool();
        loadTopic();
        loadReadingParty();
    }

    /**
     * 加载春节活动悬浮窗
     */
    private void loadSpringFestival() {
        // Shows the floating activity only when the result is non-null; failures are ignored.
        ApiManager.getInitialize(CommonService.class).getSpringFestival().enqueue(new CustomCallback<BaseDTO<SpringFestivalInfo>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<SpringFestivalInfo>> response) {
                SpringFestivalInfo springFestivalInfo = response.body().getResult();
                if(springFestivalInfo != null){
                    mView.showFloatActivity(springFestivalInfo);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void loadColumn() {
        // Dispatches each returned column by id: 36 goes to the clinic loader, 37 to case history
        // and 38 to video, each with that column's ids string. Other ids, an empty list and a
        // failure trigger nothing.
        ApiManager.getInitialize(HomeService.class).loadColumn("5")
                .enqueue(new CustomCallback<BaseDTO<List<HospColumn>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospColumn>>> response) {
                        List<HospColumn> list = response.body().getResult();
                        if (!ListUtil.isEmpty(list)) {
                            for (HospColumn hospColum : list) {
                                if (36 == hospColum.getId()) {
                                    loadClinic(hospColum.getIdsStr());
                                } else if (37 == hospColum.getId()) {
                                    loadCaseHistory(hospColum.getIdsStr());
                                } else if (38 == hospColum.getId()) {
                                    loadVideo(hospColum.getIdsStr());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void loadBanner() {
        // The position id depends on whether CommonConfig reports a release build. Unlike the
        // other ad slots, the banner reports both the result, even an empty one, and the failure
        // to the view.
        ApiManager.getInitialize(ADService.class).requestBannerAds("10001", CommonConfig.isRelease() ? "doctor_top_banner" : "xhyz_banner_test2")
                .enqueue(new CustomCallback<BaseDTO<List<AdResponse>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> list = response
                                .body().getResult();
                        mView.showBanner(list);
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showBannerFail(message);
                    }
                });
    }

    private void loadTool() {
        ApiManager.getInitialize(HomeService.class).loadColumn("8")
                .enqueue(new CustomCallback<BaseDTO<List<HospColumn>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospColumn>>> response) {
                        List<HospColumn> list = response.body().getResult();
                        if (!ListUtil.isEmpty(list)) {
                            for (HospColumn hospColum : list) {
                                // Stores each item's list position via indexOf, which returns the
                                // index of the first equal element, so the stored indexes match
                                // positions as long as no two items are equal.
                                hospColum.setIndex(list.indexOf(hospColum));
                            }
                        }
                        // The view receives the list even when it is empty.
                        mView.showTool(list);
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showToolFail(message);
                    }
                });
    }

    private void loadTopic() {
        // Uses mLabels as read in start(); the remaining string arguments are fixed.
        TopicManager.loadQuestion(mLabels, "", "1", "1", "1", "1",
                new CustomCallback<BaseDTO<List<QuestionInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<QuestionInfo>>> response) {
                        List<QuestionInfo> topicInfoList = response.body().getResult();
                        mView.showTopic(topicInfoList);
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showTopicFail(message);
                    }
                });
    }

    @Override
    public void loadClinic() {
        // Re-evaluates the refresh flag before reusing the cached ids. A reload made two or more
        // hours after the stored timestamp therefore goes out with the flag false and restarts the
        // period.
        isChange();
        loadClinic(mClinicColumnIds);
    }

    /**
     * Reports a timeout when at least LIMIT_CHANGE_HOUR whole hours separate the stored timestamp
     * from now, or when mIsChange is still null. As a side effect it records the current time in
     * mLocalTime, which isChange depends on.
     */
    public boolean isChangeTimeOut() {
        long timeToleranceFactor = SPManager.getInitialize().getSharedPreferences()
                                            .getLong("app_local_service_delta_time", 0);
        long lastLoadTime =
                SPManager.getInitialize().getSharedPreferences().getLong("main_home_load_data_change_time", 0)
                + timeToleranceFactor;
        mLocalTime = System.currentTimeMillis();
        long currentLoadTime = mLocalTime + timeToleranceFactor;

        Calendar lastLoadTimeCalendar = Calendar.getInstance();
        lastLoadTimeCalendar.setTimeInMillis(lastLoadTime);

        Calendar currentLoadTimeCalendar = Calendar.getInstance();
        currentLoadTimeCalendar.setTimeInMillis(currentLoadTime);

        // Integer division truncates toward zero before abs, so only whole hours count. With the
        // stored time at 10:00 and now at 11:59, the difference is -7,140,000 ms, which gives -1
        // hour, abs 1, and no timeout. At 12:00 it is -7,200,000 ms, which gives -2, abs 2, and a
        // timeout. Because of abs, a stored time in the future counts the same way.
        long subValue = Math.abs((lastLoadTime - currentLoadTime) / 1000 / 60 / 60);

        return subValue >= LIMIT_CHANGE_HOUR
                || mIsChange == null;
    }

    /**
     * Writing 0 makes the next isChangeTimeOut see a gap far above two hours, so the following
     * isChange starts a new period and sets the flag false.
     */
    public void clearChangeTime() {
        SPManager.getInitialize().getSharedPreferences().edit()
                .putLong("main_home_load_data_change_time", 0)
                .commit();
    }

    public void isChange() {
        // isChangeTimeOut is evaluated first on every call, which both decides the branch and sets
        // mLocalTime before it is stored. On timeout the timestamp restarts at now and the flag
        // becomes false; within the window the flag is true.
        if (isChangeTimeOut() || mIsChange == null) {
            SPManager.getInitialize()
                    .getSharedPreferences()
                    .edit()
                    .putLong("main_home_load_data_change_time", mLocalTime).commit();
            mIsChange = false;
        } else {
            mIsChange = true;
        }
    }

    private void loadClinic(final String columnIds) {
        mClinicColumnIds = columnIds;
        // The third argument is 0 here and 1 in the case-history request. The flag chooses the
        // fourth argument, and the last two are fixed at 1 and 3.
        ApiManager.getInitialize(HomeService.class).loadHomeRecommend(columnIds, mLabels, 0,
                mIsChange ? IS_WITH_ALL_LABELS : NO_WITH_ALL_LABELS, 1, 3)
                .enqueue(new CustomCallback<BaseDTO<List<MainRecommendColumnBean.ResultBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> response) {
                        List<MainRecommendColumnBean.ResultBean> list = response.body().getResult();
                        // The view gets the list even when it is empty; only a non-empty list
                        // requests ad slot one.
                        mView.showClinic(columnIds, list);
                        if (!ListUtil.isEmpty(list)) {
                            loadAdOne();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mView.showClinicFail(message);
                    }
                });
    }

    @Override
    public void loadCaseHistory() {
        isChange();
        loadCaseHistory(mCaseHistoryColumnIds);
    }

    private void loadCaseHistory(final String columnIds) {
        mCaseHistoryColumnIds = columnIds;
        // Same request as the clinic loader apart from the third argument; failures are not
        // reported to the view.
        ApiManager.getInitialize(HomeService.class).loadHomeRecommend(columnIds, mLabels, 1,
                mIsChange ? IS_WITH_ALL_LABELS : NO_WITH_ALL_LABELS, 1, 3)
                .enqueue(new CustomCallback<BaseDTO<List<MainRecommendColumnBean.ResultBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> response) {
                        List<MainRecommendColumnBean.ResultBean> list = response.body().getResult();
                        mView.showCaseHistory(columnIds, list);
                        if (!ListUtil.isEmpty(list)) {
                            loadAdTwo();
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void loadVideo(String columnIds) {
        // Unlike the two recommendation loaders, this request sends neither mLabels nor the
        // refresh flag; only columnIds varies between calls.
        InformationManager.getInformationList("", "1", columnIds, "", "", 2, 1, 0,
                1, 3, new CustomCallback<BaseDTO<List<MainColumnBean.ResultBean>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MainColumnBean.ResultBean>>> response) {
                        List<MainColumnBean.ResultBean> list = response.body().getResult();
                        mView.showVideo(columnIds, list);
                        if (!ListUtil.isEmpty(list)) {
                            loadAdThree();
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void loadReadingParty() {
        ApiManager.getInitialize(ReadingPartyService.class).queryBooks(1, 6)
                .enqueue(new CustomCallback<BaseDTO<List<HospBook>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospBook>>> response) {
                        List<HospBook> list = response.body().getResult();
                        mView.showReadingParty(list);
                        // Only a non-empty book list requests ad slot four; a failed book request
                        // shows nothing.
                        if (!ListUtil.isEmpty(list)) {
                            loadAdFour();
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * The four ad loaders differ only in the position id and in which show method receives the
     * result. Each is started only by its own section's non-empty result, and failures are
     * dropped.
     */
    private void loadAdOne() {
        ADService service = ApiManager.getInitialize(ADService.class);
        final String posId;
        if (CommonConfig.isRelease()) {
            posId = "xhyz_banner_1";
        } else {
            posId = "xhyz_banner_test_1";
        }

        service.requestAds("10001", posId)
                .enqueue(new CustomCallback<BaseDTO<List<AdResponse>>>(
                        mContext, true) {
                    @Override
                    public void onSuccess(
                            Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> list = response.body().getResult();
                        mView.showAdOne(list);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void loadAdTwo() {
        ADService service = ApiManager.getInitialize(ADService.class);
        final String posId;
        if (CommonConfig.isRelease()) {
            posId = "xhyz_banner_2";
        } else {
            posId = "xhyz_banner_test_2";
        }

        service.requestAds("10001", posId)
                .enqueue(new CustomCallback<BaseDTO<List<AdResponse>>>(
                        mContext, true) {
                    @Override
                    public void onSuccess(
                            Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> list = response.body().getResult();
                        mView.showAdTwo(list);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void loadAdThree() {
        ADService service = ApiManager.getInitialize(ADService.class);
        final String posId;
        if (CommonConfig.isRelease()) {
            posId = "xhyz_banner_3";
        } else {
            posId = "xhyz_banner_test_3";
        }

        service.requestAds("10001", posId)
                .enqueue(new CustomCallback<BaseDTO<List<AdResponse>>>(
                        mContext, true) {
                    @Override
                    public void onSuccess(
                            Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> list = response.body().getResult();
                        mView.showAdThree(list);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void loadAdFour() {
        ADService service = ApiManager.getInitialize(ADService.class);
        final String posId;
        if (CommonConfig.isRelease()) {
            posId = "xhyz_banner_4";
        } else {
            posId = "xhyz_banner_test_4";
        }

        service.requestAds("10001", posId)
                .enqueue(new CustomCallback<BaseDTO<List<AdResponse>>>(
                        mContext, true) {
                    @Override
                    public void onSuccess(
                            Response<BaseDTO<List<AdResponse>>> response) {
                        List<AdResponse> list = response.body().getResult();
                        mView.showAdFour(list);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    public String getClinicColumnIds() {
        // Null until the first clinic load has stored ids from the column response.
        return mClinicColumnIds;
    }

    @Override
    public void checkAuthAlertCondition(){
        // Proceeds only for a user with an id whose check has failed or is still unchecked. For
        // example, hasUserID true with hasUnCheck true gives isValid 1, so the server check runs;
        // hasUserID false skips everything.
        long lastack = SPManager.getLong("home_net_auth_prompt_last_time");
        UserUtils userUtils = UserUtils.getInstance();
        boolean isUserId = userUtils.hasUserID();
        boolean isCheckFail = userUtils.hasCheckFail();
        boolean isUncheck = userUtils.hasUnCheck();
        int isValid = (isCheckFail || isUncheck) ? 1 : 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastack);

        if(isUserId && isValid != 0) {
            // The last prompt time goes to ServerCalenderUtil.checkToday as a Calendar, and the
            // callback's two values are forwarded unchanged to the view's alertNetAuth.
            ServerCalenderUtil.checkToday(mContext, calendar, new ServerCalenderUtil.ServerCalenderCallback() {
                @Override
                public void onCallback(boolean isToday, long callbackTime) {
                    if(mContext != null) {
                        mView.alertNetAuth(isToday, callbackTime);
                    }
                }
            });
        }
    }
}
