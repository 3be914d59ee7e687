/*
 * Copies intent extras into the fields of PharmacyGuideListActivity under the keys id, title_key
 * and bool_key. A missing int or boolean extra leaves the field's current value in place, while a
 * missing title sets mTitle to null.
 */
package com.syralio.app.common.module.guide.pharmacy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PharmacyGuideListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PharmacyGuideListActivity substitute = (PharmacyGuideListActivity)target;
    // The current mId is the fallback, so with no id extra it stays 0.
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.mTitle = substitute.getIntent().getStringExtra("title_key");
    substitute.mBoolHasChild = substitute.getIntent().getBooleanExtra("bool_key", substitute.mBoolHasChild);
  }
}
