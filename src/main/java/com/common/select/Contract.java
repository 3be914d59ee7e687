/*
 * Declares this select screen's MVP View and Presenter, built on the toolkit's base interfaces.
 */
package com.common.select;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class Contract {

    interface View extends BaseView<Presenter> {

    }

    public interface Presenter extends BasePresenter {
    }
}
