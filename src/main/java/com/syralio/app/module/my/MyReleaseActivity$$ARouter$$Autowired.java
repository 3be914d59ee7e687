/*
 * Copies the launching intent's "type" int extra into MyReleaseActivity.page when ARouter injects
 * the activity, keeping the field's current value if the extra is absent.
 */
package com.syralio.app.module.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyReleaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyReleaseActivity substitute = (MyReleaseActivity)target;
    substitute.page = substitute.getIntent().getIntExtra("type", substitute.page);
  }
}
