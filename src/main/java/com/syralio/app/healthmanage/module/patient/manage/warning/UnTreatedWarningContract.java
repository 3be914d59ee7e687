/*
 * Declares the warning screen's view, which shows a page, an empty list, errors and update
 * outcomes, and its presenter, which loads a page by number and marks one warning handled with a
 * type code.
 */
package com.syralio.app.healthmanage.module.patient.manage.warning;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.healthmanage.bean.UntreateWarningBean;

import java.util.List;

public class UnTreatedWarningContract {
    interface View extends BaseView<Presenter> {
        void showUnTreateWarning(List<UntreateWarningBean> list);
        void showUnTreateWarningEmpty();
        void showUnTreateWarningError();

        void updateUnTreateWarningSuccess(String id);
        void updateUnTreateWarningError();
    }

    interface Presenter extends BasePresenter {
        void loadUnTreateWarning(String pageNum);
        /**
         * type is the code string that UnTreatedWarningActivity.dealWarning chose for the tapped
         * option.
         */
        void loadUpdateUnTreateWarning(String id, String type);
    }
}
