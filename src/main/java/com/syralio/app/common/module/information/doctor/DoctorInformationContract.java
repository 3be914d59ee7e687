/*
 * Defines the MVP pairing for a paged list of information items: the presenter loads a page by
 * index, and the view receives either the loaded items or an error.
 */
package com.syralio.app.common.module.information.doctor;

import com.renvitor.base.api.bean.MainColumnBean;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class DoctorInformationContract {

    interface Presenter extends BasePresenter {
        /**
         * Page indexes start at 1; the implementing presenter requests 10 items per page.
         */
        public void loadDoctorInformation(int pageIndex);
    }

    interface View extends BaseView<Presenter> {

        public void showDoctorInfomationSuccess(List<MainColumnBean.ResultBean> list);

        public void showDoctorInfomationError();
    }
}
