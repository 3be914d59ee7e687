/*
 * Fetches one page of a user's fans and pushes the result to the view. start requests page
 * PAGE_INDEX (1) for the id given at construction. loadFans shows progress, calls
 * AttentionFanUtils.getAttentionFansCount, and on either outcome hides progress before calling
 * showFansData or showFansErrorView.
 */
package com.syralio.app.activity.my.fans;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.util.AttentionFanUtils;

import java.util.List;

import retrofit2.Response;

/**
 * @function 我的粉丝页面Presenter
 *
 */

public class FansPresenter implements FansContract.Presenter {
    private final String TAG = "FansPresenter";
    //首次加载的页码
    private final int PAGE_INDEX = 1;
    //要查看粉丝的用户
    private String mUserID;
    //调用者上下文
    private Context mContext;
    private FansContract.View view;

    public FansPresenter(Context context, FansContract.View view,String userID) {
        this.mContext=context;
        this.mUserID=userID;
        this.view=view;
        // The view gets its reference to this presenter from this call, so building the presenter
        // is enough to wire the pair.
        this.view.setPresenter(this);

    }

    @Override
    public void start() {

        loadFans(mUserID,PAGE_INDEX);
    }

    @Override
    public void loadFans(String userID, int pageIndex) {
        // Each view call is guarded by a null check, both here and inside the callbacks.
        if (view != null) {
            view.showProgress();
        }
        // The page index is passed through unchanged. On success the result list goes straight to
        // showFansData, which treats null or empty as no data.
        AttentionFanUtils.getAttentionFansCount(userID, String.valueOf(2), pageIndex, new CustomCallback<BaseDTO<List<AttentionBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<AttentionBean>>> response) {
                if (view != null) {
                    view.hideProgress();
                    view.showFansData(response.body().getResult());
                }

            }

            @Override
            public void onFail(String errorMsg) {
                if (view != null) {
                    view.hideProgress();
                    view.showFansErrorView();
                }

            }
        });


    }
}
