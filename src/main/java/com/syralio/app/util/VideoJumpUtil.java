/*
 * Decides which screen plays a video. start fetches the information record for the stored id. It
 * opens the web player when the record is free (isFree 1) and the school detail page when it is
 * not (isFree 0).
 */
package com.syralio.app.util;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.activity.VideoWebActivity;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.InformationBean;
import com.syralio.app.module.school.video.VideoSchoolDetailActivity;

import retrofit2.Response;

/**
 * @Description:视频跳转入口判断
 */
public class VideoJumpUtil {
    private Context mContext;
    private int mId;

    /**
     * Both values are kept for the asynchronous callback, which opens the chosen screen with this
     * context and id.
     */
    public VideoJumpUtil(Context context, int id) {
        this.mContext = context;
        this.mId = id;
    }

    public void start() {
        ApiManager.getInitialize(InformationService.class).getInfo(mId).enqueue(new CustomCallback<BaseDTO<InformationBean>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<InformationBean>> response) {
                InformationBean informationBean = response.body().getResult();
                // A null result, any other isFree value, or a failed request opens nothing and
                // shows nothing.
                if (informationBean != null) {
                    int isFree = informationBean.getIsFree();
                    if (isFree == 1) {
                        VideoWebActivity.show(mContext, mId);
                    } else if (isFree == 0) {
                        VideoSchoolDetailActivity.show(mContext, mId);
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
