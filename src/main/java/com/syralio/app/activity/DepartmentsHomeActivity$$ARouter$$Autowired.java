/*
 * Copies the launching intent's "id" string extra into the id field of a DepartmentsHomeActivity
 * when ARouter injects it; the field becomes null if the extra is missing.
 */
package com.syralio.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DepartmentsHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DepartmentsHomeActivity substitute = (DepartmentsHomeActivity)target;
    // The cast fails with a ClassCastException unless the target is a DepartmentsHomeActivity.
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
