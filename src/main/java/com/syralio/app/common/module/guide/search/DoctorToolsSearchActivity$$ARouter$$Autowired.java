/*
 * When ARouter injects the target activity, this copies the "title_key" and "info_key" string
 * extras of its launch intent into mTitle and mSearchWord. An extra that is absent leaves its
 * field null.
 */
package com.syralio.app.common.module.guide.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DoctorToolsSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a DoctorToolsSearchActivity, and any other object throws
    // ClassCastException.
    DoctorToolsSearchActivity substitute = (DoctorToolsSearchActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("title_key");
    substitute.mSearchWord = substitute.getIntent().getStringExtra("info_key");
  }
}
