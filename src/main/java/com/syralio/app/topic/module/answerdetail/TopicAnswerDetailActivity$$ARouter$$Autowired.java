/*
 * Injects the id field of TopicAnswerDetailActivity from its launching Intent, following ARouter's
 * generated injector pattern.
 */
package com.syralio.app.topic.module.answerdetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicAnswerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicAnswerDetailActivity substitute = (TopicAnswerDetailActivity)target;
    // A missing "id" extra leaves the field at its current value, because that value is passed as
    // the default.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
