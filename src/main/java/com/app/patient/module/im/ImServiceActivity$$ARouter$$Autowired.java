/*
 * When ARouter injects the IM activity, copies the intent's "id" string extra into mPatientId and
 * its "order_id" int extra into mOrderId. mOrderId keeps its current value when that extra is
 * absent.
 */
package com.app.patient.module.im;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImServiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImServiceActivity substitute = (ImServiceActivity)target;
    substitute.mPatientId = substitute.getIntent().getStringExtra("id");
    substitute.mOrderId = substitute.getIntent().getIntExtra("order_id", substitute.mOrderId);
  }
}
