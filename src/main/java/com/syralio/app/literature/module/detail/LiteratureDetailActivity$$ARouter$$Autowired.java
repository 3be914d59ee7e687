/*
 * Copies the detail screen's routing arguments from the launching Intent into
 * LiteratureDetailActivity's package-private fields; the activity triggers this through
 * ARouter.getInstance().inject(this).
 */
package com.syralio.app.literature.module.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiteratureDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiteratureDetailActivity substitute = (LiteratureDetailActivity)target;
    // The language type uses the field's current value as the default, while the id and type
    // extras become null when the Intent does not carry them.
    substitute.mLanguageType = substitute.getIntent().getIntExtra("key_literature_language_type", substitute.mLanguageType);
    substitute.mId = substitute.getIntent().getStringExtra("key_literature_id");
    substitute.mType = substitute.getIntent().getStringExtra("key_literature_type");
  }
}
