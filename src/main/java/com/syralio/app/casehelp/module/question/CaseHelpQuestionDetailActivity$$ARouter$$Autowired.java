/*
 * Copies the "id" intent extra into the target activity's mCaseId when ARouter injects it, and
 * fetches ARouter's serialization service on each injection.
 */
package com.syralio.app.casehelp.module.question;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHelpQuestionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHelpQuestionDetailActivity substitute = (CaseHelpQuestionDetailActivity)target;
    // A missing extra leaves mCaseId at its current value.
    substitute.mCaseId = substitute.getIntent().getIntExtra("id", substitute.mCaseId);
  }
}
