/*
 * Drives the seedling page. start queries today's sign-in state and also triggers the lottery
 * status query. loadSeedling fetches the seedling record, and loadBanner fetches banners. Each
 * request runs through a CustomCallback and reports success or failure to the view. A successful
 * sign-in query also sets the app-wide SyraLioApplication.sBoolSign flag.
 */
package com.syralio.app.activity.my.seedlings;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MySeedlingInfo;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.BannerUtils;
import com.renvitor.base.util.SignUtils;
import com.syralio.app.SyraLioApplication;

import java.util.List;

import retrofit2.Response;

/**
 * @function 我的新药种子Presenter
 */
public class MySeedingPresenter implements MySeedingsContract.Presenter {
    private final String TAG = "MySeedingPresenter";
    /**
     * Passed as the second argument of every mySeedling call.
     */
    public static final String BATCH = "5";
    //调用者上下文
    private Context mContext;
    //view
    private MySeedingsContract.View view;
    private String mUserID;

    public MySeedingPresenter(Context context, MySeedingsContract.View view, String userID) {
        this.mContext = context;
        this.mUserID = userID;
        this.view = view;
        this.view.setPresenter(this);

    }

    @Override
    public void start() {

        //后台获取签到相关信息
        SignUtils.isSign(mContext, new CustomCallback<BaseDTO<SignLotteryBean>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<SignLotteryBean>> response) {
                // Set on any successful response, before the result is checked for null.
                SyraLioApplication.sBoolSign = true;
                SignLotteryBean body = response.body().getResult();
                if (body != null) {
                    // When isTodayIsSign is false, signSuccess runs. Otherwise alreadySign
                    // receives the continuity count as a string, so a count of 3 gives "3".
                    // signStatusChange follows in both cases, and a null result skips all three
                    // calls.
                    if (!body.isTodayIsSign()) {
                        view.signSuccess();
                    } else {
                        view.alreadySign(""+response.body().getResult().getContinuityTimes());
                    }
                    view.signStatusChange(body);
                }

            }

            @Override
            public void onFail(String errorMsg) {
                view.signError();
            }
        });
        // Called right after SignUtils.isSign returns, not from its callback, so the lottery query
        // does not wait on the sign-in result.
        lotteryStatus();


    }

    @Override
    public void loadSeedling() {

        // The request is queued with enqueue. The result goes straight to loadSeedlingSuccess, and
        // a failure passes its message to loadSeedlingError.
        ApiManager.getInitialize(SignService.class).mySeedling("1", BATCH).enqueue(new CustomCallback<BaseDTO<MySeedlingInfo>>(mContext,true) {

            @Override
            public void onSuccess(Response<BaseDTO<MySeedlingInfo>> response) {

                view.loadSeedlingSuccess(response.body().getResult());

            }

            @Override
            public void onFail(String errorMsg) {
                view.loadSeedlingError(errorMsg);

            }
        });

    }

    @Override
    public void loadBanner() {

        // The fixed string arguments are sent unchanged. The returned list is given as-is to
        // showBannerView, and any failure hides the banner instead.
        BannerUtils.loadBanner(  "2", "10", "0", "0", "1", "10", new CustomCallback<BaseDTO<List<BannerBean>>>(mContext,true) {

            @Override
            public void onSuccess(Response<BaseDTO<List<BannerBean>>> response) {
                List<BannerBean> mBannerBeanList = response.body().getResult();
                view.showBannerView(mBannerBeanList);

            }

            @Override
            public void onFail(String errorMsg) {
                view.hideBannerView();
            }
        });
    }

    @Override
    public void lotteryStatus() {

        // Unlike the other callbacks in this class, this one checks view for null and is built
        // without the second boolean argument.
        SignUtils.getSignByUserType(mContext, "1", new CustomCallback<BaseDTO<SignLotteryBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<SignLotteryBean>> response) {
                if (view != null) {
                    view.showLotteryStatus(response.body().getResult());
                }

            }

            @Override
            public void onFail(String errorMsg) {
                if (view != null) {
                    view.showErrorLotteryStatus();
                }

            }
        });
    }
}
