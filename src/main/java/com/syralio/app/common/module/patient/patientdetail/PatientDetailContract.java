/*
 * MVP contract for the patient detail screen: the presenter runs the details and chat-image
 * queries, and the view receives the results and progress callbacks. The view's showDetail is
 * expected to start the first image query itself.
 */
package com.syralio.app.common.module.patient.patientdetail;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.common.module.patient.api.IMChatImgInfo;
import com.syralio.app.common.module.patient.api.PatientInfo;

import java.util.List;

public interface PatientDetailContract {
    interface IView extends BaseView<IPresenter> {
        void showDetail(PatientInfo patientInfo);

        void showFail(String msg);

        void showChatImgs(List<IMChatImgInfo> chatImgInfos);

        void showProgress();

        void hideProgress();
    }

    interface IPresenter extends BasePresenter {
        void queryPatientDetail(String patientId);

        /**
         * current is the createTimestamp cursor of the last loaded image, or 0 for the first page.
         */
        void queryChatImgs(String patientId, long current);
    }
}
