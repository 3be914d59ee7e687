/*
 * Declares the contract between a doctor's photo-group gallery and its loader. The presenter loads
 * a page number given as a string, and the view receives either that page's groups or an error
 * message.
 */
package com.syralio.app.doctorimage.module.doctor.home;

import com.renvitor.base.api.bean.ImageTagNew;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class DoctorImageContact {
    interface View extends BaseView<Presenter> {
        /**
         * 展示医生图库
         */
        void showDoctorImageSuccess(List<ImageTagNew.ResultBean.PhotoGroupBean> result);

        /**
         * 显示失败原因
         *
         * @param errorMsg
         */
        void showDocrtorImageFailure(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        /**
         * 加载医生图库
         */
        void loadDoctorImage(String page);
    }
}
