/*
 * Connects the withdrawal screen to the mall API: each query is enqueued as a Retrofit call on the
 * MallService from ApiManager, and the result is passed back through the view's callbacks. start
 * enqueues the IP lookup and the score query back to back, so they may finish in either order. The
 * WeChat state is not fetched; it is built from the nickname and avatar stored in UserManager
 * after each successful score query. When the score or IP query fails, nothing happens. When a
 * withdrawal fails, a toast is shown.
 */
package com.melritix.app.module.mall.withdraw;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.BindResultInfo;
import com.melritix.app.module.mall.api.bean.IPBean;
import com.melritix.app.module.mall.api.bean.ScoreInfoBean;
import com.melritix.app.module.mall.api.bean.WithdrawScoreRequest;
import com.melritix.app.module.manager.UserManager;

import retrofit2.Call;
import retrofit2.Response;

public class ScoreWithdrawPresenter implements ScoreWithdrawContract.IPresenter{

    private final ScoreWithdrawContract.IView mView;

    private final Context mContext;

    /**
     * Registers itself with the view right away, so the caller does not need to keep this
     * instance.
     */
    public ScoreWithdrawPresenter(Context context, ScoreWithdrawContract.IView view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void bindWx() {

    }

    @Override
    public void changeBindWx() {

    }

    @Override
    public void withdraw(WithdrawScoreRequest withdrawScoreRequest) {
        // CustomCallback, built with the context, decides between onSuccess and onFail; on success
        // the view shows its toast and reloads the score.
        Call<BaseMallBean> call = ApiManager.getInitialize(MallService.class).withdrawScore(withdrawScoreRequest);
        call.enqueue(new CustomCallback<BaseMallBean>(mContext) {
            @Override
            public void onSuccess(Response<BaseMallBean> response) {
                mView.onWithdrawSuccess();
            }

            @Override
            public void onFail(String errorMsg) {
                Toast toast = Toast.makeText(mContext, mContext.getString(R.string.mall_score_withdraw_apply_fail), Toast
                        .LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }

    /**
     * An empty stored nickname sends null, which the view shows as unbound. Otherwise a
     * BindResultInfo holding the stored nickname and avatar is sent.
     */
    public void setWxStatus(boolean bind) {
        if (TextUtils.isEmpty(UserManager.getWxNickName())) {
            mView.onQueryWxInfo(null);
        } else {
            BindResultInfo bindResultInfo = new BindResultInfo(true);
            bindResultInfo.setNickname(UserManager.getWxNickName());
            bindResultInfo.setHeadimgurl(UserManager.getWxAvatar());
            mView.onQueryWxInfo(bindResultInfo);
        }
    }

    @Override
    public void queryScoreInfo() {
        // The query is keyed by the currently logged-in user's id.
        Call<BaseMallBean<ScoreInfoBean>> call = ApiManager.getInitialize(MallService.class)
                .queryScoreInfo(UserManager.getUserId());
        call.enqueue(new CustomCallback<BaseMallBean<ScoreInfoBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseMallBean<ScoreInfoBean>> response) {
                BaseMallBean<ScoreInfoBean> body = response.body();
                ScoreInfoBean scoreInfoBean = body.getResult();
                // The score is rendered first, then the WeChat state; neither runs when the result
                // is null.
                if (scoreInfoBean != null) {
                    mView.onQueryScoreInfo(scoreInfoBean);
                    setWxStatus(scoreInfoBean.isBindWx());
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    @Override
    public void queryIp() {
        Call<IPBean> call = ApiManager.getInitialize(MallService.class).requestIP();
        call.enqueue(new CustomCallback<IPBean>(mContext) {
            @Override
            public void onSuccess(Response<IPBean> response) {
                IPBean ipBean = response.body();
                // If any level is missing, the view's IP stays unset and the next withdraw attempt
                // queries again.
                if (ipBean != null) {
                    IPBean.IP data = ipBean.getData();
                    if (data != null) {
                        mView.onQueryIp(data.getIp());
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    @Override
    public void start() {
        queryIp();
        queryScoreInfo();
    }
}
