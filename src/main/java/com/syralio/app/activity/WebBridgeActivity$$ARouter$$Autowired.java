/*
 * Copies the intent's "url_key" string extra into the url field of a WebBridgeActivity when
 * ARouter injects it; the field becomes null if the extra is missing.
 */
package com.syralio.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebBridgeActivity substitute = (WebBridgeActivity)target;
    // The field name and the extra key differ, so callers must put the address under "url_key".
    substitute.url = substitute.getIntent().getStringExtra("url_key");
  }
}
