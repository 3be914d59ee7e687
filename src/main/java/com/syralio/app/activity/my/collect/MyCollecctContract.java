/*
 * Declares the collection screen's view-presenter pairing in three interfaces. The view shows
 * progress, network trouble and the result of removing a collected question or answer. The
 * presenter loads pages and removes collected items. The listener receives a loaded page or an
 * error message.
 */
package com.syralio.app.activity.my.collect;

import android.content.Context;

import com.renvitor.base.view.BaseView;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.syralio.app.data.MyCollectBean;

import java.util.List;

public class MyCollecctContract {

    public interface View extends BaseView {

        void showProgress();

        void hideProgress();

        /**
         * The success callbacks take the list position of the item that was removed, while the
         * failure callbacks take nothing.
         */
        void showUncollectQuestionSuccess(int position);

        void showUncollectQuestionFailure();

        void showUncollectAnswerSuccess(int position);

        void showUncollectAnswerFailure();

        void badNetWork();
    }

    public interface Presenter extends BasePresenter {

        /**
         * A page's result goes to the listener passed with each call rather than to the View.
         */
        void loadMyCollect(Context context, int page,LoadMyCollectListener listener);

        void unCollecctInfo(Context context, int type);

        /**
         * 取消收藏问题
         * @param context
         * @param type
         */
        void unCollectQuestion(Context context, int type);

        /**
         * 取消收藏回答
         * @param context
         * @param type
         */
        void unCollectAnswer(Context context, int type);

        /**
         * 取消收藏帮助
         * @param context
         * @param type
         */
        void unCollectCaseHelpQuestion(Context context, int type);

        /**
         * 取消收藏帮助回答
         * @param context
         * @param type
         */
        void unCollectCaseHelpAnswer(Context context, int type);

        /**
         * 取消收藏医生
         * @param context
         * @param doctorNo
         * @param position
         */
        void unCollecctDoctorInfo(Context context, String doctorNo, int position);
    }


    /**
     * Exactly one of the two methods is expected per load.
     */
    public interface LoadMyCollectListener {

        void onSuccessListener(List<MyCollectBean.ResultBean> mCollectList);

        void onErrorListener(String errorMessage);
    }
}
