/*
 * Pairs the doctor home screen's view and presenter: the presenter starts profile, count, unfriend
 * and follow requests, and the view gets each outcome through a matching success or failure
 * method.
 */
package com.syralio.app.common.module.doctor.home;

import com.renvitor.base.api.bean.User;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;

public class DoctorHomeContract {

    public interface View extends BaseView<Presenter> {

        void showDoctorInfoSuccess(User user);

        void showDoctorInfoFailure(String errorMsg);

        void showFansAttentionCount(DoctorHomeAttentionFansInfo fansInfo);

        void showFansAttentionFailure();

        void showUnFriendSuccess();

        void showUnFriendError();

        /**
         * Gets back the same operator string that was given to attention, so the view can tell
         * which action completed.
         */
        void attentionSuccess(String operator);

        void attentionError(String errorMsg);

    }

    public interface Presenter extends BasePresenter {

        void loadDoctorUserInfo();

        void loadDoctorImage();

        void loadFansAttentionCounts();

        void unFriend(String id);

        void attention(String operator);

    }

}
