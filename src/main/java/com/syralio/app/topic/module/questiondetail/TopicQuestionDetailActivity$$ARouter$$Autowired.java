/*
 * Copies the "id" int extra of the intent that started a TopicQuestionDetailActivity into its
 * routeId field, after looking up ARouter's SerializationService.
 */
package com.syralio.app.topic.module.questiondetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TopicQuestionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicQuestionDetailActivity substitute = (TopicQuestionDetailActivity)target;
    // The field's current value is the default, so a missing extra leaves routeId unchanged.
    substitute.routeId = substitute.getIntent().getIntExtra("id", substitute.routeId);
  }
}
