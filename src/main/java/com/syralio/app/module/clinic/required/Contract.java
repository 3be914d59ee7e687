/*
 * Declares empty View and Presenter types for this module, built on the toolkit's MVP base
 * interfaces.
 */
package com.syralio.app.module.clinic.required;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class Contract {

    interface View extends BaseView<Presenter> {

    }

    public interface Presenter extends BasePresenter{

    }

}
