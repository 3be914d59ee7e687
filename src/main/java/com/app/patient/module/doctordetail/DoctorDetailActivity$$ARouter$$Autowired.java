/*
 * Copies the "id" string extra of the launching intent into the activity's doctorId field when
 * ARouter injects it. The target must be a DoctorDetailActivity, because the cast fails for any
 * other object.
 */
package com.app.patient.module.doctordetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DoctorDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DoctorDetailActivity substitute = (DoctorDetailActivity)target;
    substitute.doctorId = substitute.getIntent().getStringExtra("id");
  }
}
