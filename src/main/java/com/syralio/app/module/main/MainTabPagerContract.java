/*
 * Defines the view–presenter pair for the main tab pager. The presenter loads column lists,
 * red-dot states and home popup data, and the view receives the doctor image square columns and
 * handles two square clicks.
 */
package com.syralio.app.module.main;

import com.renvitor.base.api.bean.HospColumn;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

public class MainTabPagerContract {
    public interface View extends BaseView<MainTabPagerContract.Presenter> {
        void showDoctorImageSquare(List<HospColumn> hospColumns);
        void clickDoctorImageSquare();
        void clickCusSquare();
    }

    public interface Presenter extends BasePresenter {
        void loadDoctorImageRedDot();
        void requestColumn(String type);
        void clickDoctorImageSquareBottomBtn(String serialization);
        void loadCollegeRedDot();
        void homePopupData(String popupType);
    }
}
