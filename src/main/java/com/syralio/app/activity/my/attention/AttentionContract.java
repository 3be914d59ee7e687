/*
 * Pairs the view and presenter for the followed-users list: the presenter loads a page for a user
 * id and answers through the view's progress, data and error callbacks.
 */
package com.syralio.app.activity.my.attention;

import com.renvitor.base.api.bean.AttentionBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class AttentionContract {

    public interface View extends BaseView<Presenter> {
        void hideProgress();
        void showProgress();
        void badNetWork();
        void showAttentionErrorView();
        void showAttentionData(List<AttentionBean> attentionList);
    }

    public interface Presenter extends BasePresenter {
        void loadAttention(String userId,int page);
    }
}
