/*
 * MVP contract for a single check: the presenter's isPop asks whether a popup should appear, and
 * the view's isPop(boolean) receives the answer.
 */
package com.syralio.app.casehelp.module.ranking;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class CaseHelpPopContract {
    public interface IView extends BaseView<IPresenter>{
        public void isPop(boolean result);
    }
    public interface IPresenter extends BasePresenter{
        public void isPop();
    }
}
