/*
 * Copies the "id" extra of the launching intent into the reward-list activity's mAnswerId field
 * when ARouter injects that activity.
 */
package com.syralio.app.casehelp.module.reward.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHelpRewardListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHelpRewardListActivity substitute = (CaseHelpRewardListActivity)target;
    // getIntExtra falls back to the field's current value, so a missing "id" extra leaves
    // mAnswerId unchanged, 0 by default.
    substitute.mAnswerId = substitute.getIntent().getIntExtra("id", substitute.mAnswerId);
  }
}
