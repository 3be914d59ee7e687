/*
 * Declares what the drug detail screen and its presenter exchange: the view gets one
 * DrugDetailInfo or a failure message, and the presenter needs only start().
 */
package com.syralio.app.common.module.guide.pharmacy.detail;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;

public class Contract {

    /**
     * Package-private, so only types in this package can implement the view side.
     */
    interface View extends BaseView<Presenter> {

        void showDrugDetailSuccess(DrugDetailInfo info);

        void showDrugDetailFailure(String message);


    }

    public interface Presenter extends BasePresenter {

    }
}
