/*
 * Declares the pharmacy view's callbacks: a success and failure pair for department categories and
 * another for drug lists. The presenter adds nothing to its base interface.
 */
package com.syralio.app.common.module.guide.pharmacy;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.common.module.guide.api.bean.CommGuideInfo;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;

import java.util.List;

public class Contract {

    /**
     * The View is package-private, so only types in this package can implement it.
     */
    interface View extends BaseView<Presenter> {

        void showDrugDataSuccess(List<CommGuideInfo> data);

        void showDrugDataFailure(String msg);

        void showDrugListDataSuccess(List<DrugDetailInfo> data);

        void showDrugListDataFailure(String msg);
    }

    public interface Presenter extends BasePresenter {
    }
}
