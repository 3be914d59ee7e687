/*
 * Fills the activity's mId and mIsAnswer from the launching intent's "id" and "bool_key" extras,
 * keeping each field's current value when its extra is absent; the activity runs it through
 * ARouter.getInstance().inject at the start of initView.
 */
package com.syralio.app.casehelp.module.comment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHelpReleaseCommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHelpReleaseCommentActivity substitute = (CaseHelpReleaseCommentActivity)target;
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.mIsAnswer = substitute.getIntent().getBooleanExtra("bool_key", substitute.mIsAnswer);
  }
}
