/*
 * Declares the search screen contract: the view gets a DrugDetailInfo list or a failure message,
 * and the presenter offers paged searches by department and drug name.
 */
package com.syralio.app.common.module.guide.search;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.common.module.guide.api.bean.DrugDetailInfo;

import java.util.List;

public class Contract {

    interface View extends BaseView<Presenter> {
        void showDrugListDataSuccess(List<DrugDetailInfo> list);

        void showDrugListDataFailure(String message);

    }

    public interface Presenter extends BasePresenter {
        void getDrugList(String deptId, String drugName, int page, int pageSize);
    }
}
