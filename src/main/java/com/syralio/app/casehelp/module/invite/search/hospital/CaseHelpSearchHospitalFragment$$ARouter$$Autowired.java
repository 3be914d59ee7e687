/*
 * Fills the fragment's two routed integer fields from its arguments bundle, using the same keys
 * named in its @Autowired annotations. A missing key yields 0, following Bundle.getInt.
 */
package com.syralio.app.casehelp.module.invite.search.hospital;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHelpSearchHospitalFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the serialization service through ARouter, although neither field injected here
    // uses it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHelpSearchHospitalFragment substitute = (CaseHelpSearchHospitalFragment)target;
    substitute.mCaseHelpId = substitute.getArguments().getInt("id");
    substitute.mDepartmentId = substitute.getArguments().getInt("group_id_key");
  }
}
