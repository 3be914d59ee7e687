/*
 * When ARouter.inject is called on a MallGoodsDetailActivity, copies the "id" string extra of its
 * launching intent into its mId field. It also looks up ARouter's SerializationService into a
 * field.
 */
package com.melritix.app.module.mall.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MallGoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MallGoodsDetailActivity substitute = (MallGoodsDetailActivity)target;
    substitute.mId = substitute.getIntent().getStringExtra("id");
  }
}
