/*
 * Loads pages of the users a given user follows and passes them to the view, wrapping each request
 * in showing and hiding the progress dialog. The user id is fixed at construction and used by
 * start(), which always asks for page 1.
 */
package com.syralio.app.activity.my.attention;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.util.AttentionFanUtils;

import java.util.List;

import retrofit2.Response;

public class AttentionPresenter implements AttentionContract.Presenter {

    private final String TAG = "AttentionPresenter";
    private AttentionContract.View view;
    private String mUserID;
    private Context mContext;

    public AttentionPresenter (Context context,AttentionContract.View view,String userID){
        mContext = context;
        mUserID = userID;
        this.view = view;
        // Binding here means the view holds the presenter as soon as it is constructed, with no
        // separate call.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadAttention(mUserID,1);
    }

    @Override
    public void loadAttention(String userId,int page) {
        if (view != null) {
            view.showProgress();
        }
        // Every response, success or failure, hides the progress dialog before showing data or the
        // error view.
        AttentionFanUtils.getAttentionFansCount(userId, String.valueOf(1), page, new CustomCallback<BaseDTO<List<AttentionBean>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<AttentionBean>>> response) {
                if (view != null) {
                    view.hideProgress();
                    view.showAttentionData(response.body().getResult());
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideProgress();
                    view.showAttentionErrorView();
                }
            }
        });
    }
}
