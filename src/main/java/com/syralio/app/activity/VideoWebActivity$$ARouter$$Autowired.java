/*
 * Copies the intent's "id_key" int extra into id_key when ARouter injects it, and keeps the
 * field's current value when the extra is absent.
 */
package com.syralio.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoWebActivity substitute = (VideoWebActivity)target;
    // getIntExtra falls back to the field's own value, so a missing extra leaves id_key unchanged.
    substitute.id_key = substitute.getIntent().getIntExtra("id_key", substitute.id_key);
  }
}
