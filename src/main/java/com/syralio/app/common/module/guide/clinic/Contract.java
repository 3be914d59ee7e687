/*
 * Pairs the clinic view and presenter types; neither adds anything to its base interface.
 */
package com.syralio.app.common.module.guide.clinic;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class Contract {

    interface View extends BaseView<Presenter> {
    }


    public interface Presenter extends BasePresenter {
    }
}
