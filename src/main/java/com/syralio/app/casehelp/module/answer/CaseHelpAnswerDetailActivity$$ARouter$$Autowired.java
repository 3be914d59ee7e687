/*
 * Copies the "id" int and "bool_key" boolean intent extras into the answer-detail activity's mId
 * and mIsFromRelease when ARouter injection runs. If an extra is absent, the field keeps the value
 * it already had.
 */
package com.syralio.app.casehelp.module.answer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHelpAnswerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is that activity; any other object throws ClassCastException.
    CaseHelpAnswerDetailActivity substitute = (CaseHelpAnswerDetailActivity)target;
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.mIsFromRelease = substitute.getIntent().getBooleanExtra("bool_key", substitute.mIsFromRelease);
  }
}
