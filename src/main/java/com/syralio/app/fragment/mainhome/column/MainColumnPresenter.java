/*
 * Fetches column list data for the column view and passes the results to the caller's listener.
 * Each load first checks network availability. If the network is down it calls the view's
 * badNetWork and returns without calling the listener at all. Otherwise the request runs
 * asynchronously and its result list, or a failure, goes to the listener. The host activity given
 * at construction decides both the department labels sent and the all-labels flag.
 */
package com.syralio.app.fragment.mainhome.column;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SPManager;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.activity.CaseAnalyzeAllActivity;
import com.syralio.app.activity.DepartmentsHomeActivity;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.home.api.HomeService;
import com.syralio.app.common.module.information.manager.InformationManager;
import com.syralio.app.module.clinic.required.ClinicRequiredActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description :  使用MVP模式
 */

public class MainColumnPresenter implements MainColumnContract.Presenter {

    public static final String TAG = "MainColumnPresenter";

    private static final int IS_NO_RANDOM = 0;
    private static final int IS_RANDOM = 1;

    private static final int NO_WITH_ALL_LABELS = 0;
    private static final int IS_WITH_ALL_LABELS = 1;
    private Context mContext;


    /**
     * Receives only the no-network notice. Results go to the per-call listeners instead.
     */
    MainColumnContract.View mMainColumnView;

    public MainColumnPresenter(Context mContext, MainColumnContract.View mMainColumnView) {
        this.mContext = mContext;
        this.mMainColumnView = mMainColumnView;
    }


    @Override
    public void loadMainColumnData(Context context, String columnIds, String labels, int orderType,
            Integer level
            , int pageNow, int rowPerPage, final MainColumnContract.LoadMainColumnListener listener) {
        // Checked against the application context, not mContext, so the result does not depend on
        // the host activity.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            mMainColumnView.badNetWork();
            return;
        }
        InformationManager.getInformationList(
                "", "1", columnIds,
                "", TextUtils.isEmpty(getLabels()) ? labels : getLabels(), orderType,
                level, getIsWithAllLabels(),
                pageNow, rowPerPage, new CustomCallback<BaseDTO<List<MainColumnBean.ResultBean>>>(context, true) {
                    @Override
                    public void onSuccess(
                            Response<BaseDTO<List<MainColumnBean.ResultBean>>> response) {
                        // The result list is passed through as-is, so it may be empty or null.
                        List<MainColumnBean.ResultBean> list = response.body().getResult();
                        listener.onSuccessListener(list);
                    }

                    @Override
                    public void onFail(String message) {
                        listener.onErrorListener();
                    }
                });

    }

    /**
     * 获取labels
     */
    private String getLabels() {
        // A department home activity host supplies its own label ids. Any other host uses the
        // user's stored interest-department labels.
        if (mContext instanceof DepartmentsHomeActivity) {
            return ((DepartmentsHomeActivity) mContext).mLabelIds;
        } else {
            return
                    SPManager.getInitialize().getUserInterestDepartmentsLabels();
        }
    }

    /**
     * 检测参数withAllLabels是主页or临床活动室
     */
    private int getIsWithAllLabels() {
        // Returns 1 when the host is the main tab, clinic required or case analyze activity, and 0
        // for any other host, including a department home activity.
        if (mContext instanceof MainTabPagerActivity ||
            mContext instanceof ClinicRequiredActivity
            || mContext instanceof CaseAnalyzeAllActivity) {
            return IS_WITH_ALL_LABELS;
        } else {
            return NO_WITH_ALL_LABELS;
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void loadClinicRecommendColumn(String channelIds, int pageNow, final int
            rowPerPage,
                                          final MainColumnContract.LoadMainRecommendColumnListener listener) {
        // The same network check applies as for column loads, so the listener is not called when
        // offline.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            mMainColumnView.badNetWork();
            return;
        }
        Call<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> call = ApiManager
                .getInitialize(HomeService.class)
                .loadHomeRecommend(
                        channelIds, getLabels()
                        , pageNow, 0,
                        rowPerPage, 10);
        // Uses the stored mContext for the callback, whereas the column load uses the context
        // passed in by the caller.
        call.enqueue(new CustomCallback<BaseDTO<List<MainRecommendColumnBean.ResultBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> response) {
                List<MainRecommendColumnBean.ResultBean> list = response.body().getResult();
                listener.onSuccessListener(list);
            }

            @Override
            public void onFail(String message) {
                listener.onErrorListener();
            }
        });
    }
}
