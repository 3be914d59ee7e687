/*
 * Declares the article screen's presenter and view pair. The view reports success or failure and
 * receives its presenter through BaseView.
 */
package com.syralio.app.common.module.articles;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class JournalArticlesContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {
        void showSuccess();

        void showFailure();
    }
}
