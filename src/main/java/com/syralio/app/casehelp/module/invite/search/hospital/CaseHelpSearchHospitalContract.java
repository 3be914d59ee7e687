/*
 * Defines the contract between the hospital-name search screen and its presenter. The view asks
 * for a search by name, and the presenter answers with a result list, an empty state or an error
 * state.
 */
package com.syralio.app.casehelp.module.invite.search.hospital;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;
import com.syralio.app.casehelp.api.bean.InviteHospital;

import java.util.List;

public class CaseHelpSearchHospitalContract {

    public interface IPresenter extends BasePresenter {

        void loadSearchByName(String content);
    }

    public interface IView extends BaseView<IPresenter> {


        /**
         * Receives only non-empty lists, because the presenter routes empty results to
         * showEmptyLayout.
         */
        void showSuccess(List<InviteHospital> list);


        void showErrorLayout();

        void showEmptyLayout();
    }
}
