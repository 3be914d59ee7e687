/*
 * Copies route extras into MessageRewardActivity: the int extra "id" into mId and the boolean
 * "bool_key" into mHasUnread. Each field keeps its current value when its extra is absent.
 */
package com.syralio.app.module.message.reward;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageRewardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageRewardActivity substitute = (MessageRewardActivity)target;
    substitute.mId = substitute.getIntent().getIntExtra("id", substitute.mId);
    substitute.mHasUnread = substitute.getIntent().getBooleanExtra("bool_key", substitute.mHasUnread);
  }
}
