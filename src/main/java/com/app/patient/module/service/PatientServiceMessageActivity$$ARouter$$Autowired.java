/*
 * When ARouter injects the target activity, copies the "id" intent extra into its mSessionId. The
 * field's current value is passed as the default, so if the extra is absent the int keeps its own
 * default of 0.
 */
package com.app.patient.module.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PatientServiceMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PatientServiceMessageActivity substitute = (PatientServiceMessageActivity)target;
    substitute.mSessionId = substitute.getIntent().getIntExtra("id", substitute.mSessionId);
  }
}
