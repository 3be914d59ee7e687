/*
 * Fills the target LcznDetailActivity's mCode and mTitle fields from the "code" and "title" string
 * extras of its launching Intent when ARouter runs injection; the cast means any other target type
 * fails with ClassCastException.
 */
package com.syralio.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LcznDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LcznDetailActivity substitute = (LcznDetailActivity)target;
    substitute.mCode = substitute.getIntent().getStringExtra("code");
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
  }
}
