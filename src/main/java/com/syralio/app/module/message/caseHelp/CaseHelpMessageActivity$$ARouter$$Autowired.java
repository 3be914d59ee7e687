/*
 * Copies routing extras into a CaseHelpMessageActivity: inject reads the "id" int and the
 * "bool_key" boolean from the target's intent into mId and mHasUnread.
 */
package com.syralio.app.module.message.caseHelp;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHelpMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHelpMessageActivity substitute = (CaseHelpMessageActivity)target;
    // Each field's current value serves as the default, so an absent extra leaves the field as it
    // was; the target must be a CaseHelpMessageActivity or the cast fails.
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.mHasUnread = substitute.getIntent().getBooleanExtra("bool_key", substitute.mHasUnread);
  }
}
