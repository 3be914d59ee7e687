/*
 * Copies the "type" fragment argument into mType when ARouter injects the fragment. getArguments
 * is dereferenced directly, so the fragment needs an arguments bundle; a missing key yields 0.
 */
package com.app.patient.module.service.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PatientServiceListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PatientServiceListFragment substitute = (PatientServiceListFragment)target;
    substitute.mType = substitute.getArguments().getInt("type");
  }
}
