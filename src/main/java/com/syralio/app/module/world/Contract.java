/*
 * Declares the view and presenter interfaces for the world screen's MVP wiring, adding no methods
 * to the base types.
 */
package com.syralio.app.module.world;

import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

public class Contract {

  interface View extends BaseView<Presenter> {

  }

  public interface Presenter extends BasePresenter {



  }


}
