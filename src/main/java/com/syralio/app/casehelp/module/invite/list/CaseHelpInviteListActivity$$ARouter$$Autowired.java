/*
 * Copies the int extras "id" and "group_id_key" from the launching intent into the activity's
 * case-help and department fields. If an extra is missing, the field keeps the value it already
 * had, because that value is passed as the default.
 */
package com.syralio.app.casehelp.module.invite.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHelpInviteListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHelpInviteListActivity substitute = (CaseHelpInviteListActivity)target;
    substitute.mCaseHelpId = substitute.getIntent().getIntExtra("id", substitute.mCaseHelpId);
    substitute.mDepartmentId = substitute.getIntent().getIntExtra("group_id_key", substitute.mDepartmentId);
  }
}
