/*
 * Drives the doctor home screen by sending asynchronous Retrofit calls for one doctor and passing
 * each result on to the view. The constructor stores the context, view and doctor id, then
 * registers itself with the view. start loads only the profile, so counts must be requested
 * separately. Every callback checks the view reference before calling it. Failures pass on either
 * the message or a bare error signal.
 */
package com.syralio.app.common.module.doctor.home;

import android.content.Context;
import android.util.Log;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.UserService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.AttentionFanUtils;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;
import com.syralio.app.common.module.doctor.home.api.service.DoctorHomeService;

import retrofit2.Response;

public class DoctorHomePresenter implements DoctorHomeContract.Presenter {

    private Context mContext;

    private DoctorHomeContract.View mView;

    /**
     * Registered user id of the doctor being shown. It is the target of the profile lookup, the
     * count query, the follow call, and the friendId of unfriend.
     */
    private String mDoctorRegUserId;


    public DoctorHomePresenter(Context context, DoctorHomeContract.View view, String doctorRegUserId) {
        mContext = context;
        mView = view;
        mDoctorRegUserId = doctorRegUserId;
        // Done last, after all fields are set, so the view holds a fully built presenter it can
        // call back into.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Counts are not loaded here; the view has to call loadFansAttentionCounts itself.
        loadDoctorUserInfo();
    }


    @Override
    public void loadDoctorUserInfo() {
        String doctorId = mDoctorRegUserId;
        ApiManager.getInitialize(UserService.class).getUserById(doctorId, 1)
                .enqueue(new CustomCallback<BaseDTO<User>>(mContext) {

                    @Override
                    public void onSuccess(Response<BaseDTO<User>> response) {
                        Log.i("onSuccess", "onSuccess: " + response);
                        // A null result ends here without calling either view method, so the
                        // screen keeps whatever it showed before.
                        User doctorUser = response.body().getResult();
                        if (doctorUser == null) {
                            return;
                        }
                        if (mView != null) {
                            mView.showDoctorInfoSuccess(doctorUser);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.showDoctorInfoFailure(msg);
                        }
                    }
                });
    }

    @Override
    public void loadDoctorImage() {

    }

    @Override
    public void loadFansAttentionCounts() {
        ApiManager.getInitialize(DoctorHomeService.class).attentionFansCount(mDoctorRegUserId)
                .enqueue(new CustomCallback<BaseDTO<DoctorHomeAttentionFansInfo>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<DoctorHomeAttentionFansInfo>> response) {
                        if (mView != null) {
                            // Unlike the profile path, the result is passed on without a null
                            // check, so the view may receive null.
                            mView.showFansAttentionCount(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.showFansAttentionFailure();
                        }
                    }
                });
    }

    @Override
    public void unFriend(String id) {
        // The caller's id is sent as uid and this doctor as friendId, so the request names the
        // given user first and this doctor as the friend to drop.
        ApiManager.getInitialize(DoctorHomeService.class).unfriend(id, mDoctorRegUserId)
                .enqueue(new CustomCallback<BaseDTO<String>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        if (mView != null) {
                            mView.showUnFriendSuccess();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mView != null) {
                            mView.showUnFriendError();
                        }
                    }
                });
    }

    @Override
    public void attention(final String operator) {
        // operator is final so the anonymous callback can hand the same value back to
        // attentionSuccess; the choice between follow and unfollow is made inside
        // AttentionFanUtils.
        AttentionFanUtils.attentionOrCancle(mContext, mDoctorRegUserId, operator,  new CustomCallback<BaseDTO<String>>(mContext, true) {

            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                if (mView != null) {
                    mView.attentionSuccess(operator);
                }
            }

            @Override
            public void onFail(String msg) {
                if (mView != null) {
                    mView.attentionError(msg);
                }
            }
        });
    }



}
