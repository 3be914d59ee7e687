/*
 * Fills mFrom of a SelectInterestDepartmentsActivity from the "from_key" extra of its launch
 * intent, which is read as a string and parsed into a Constants.From by ARouter's serialization
 * service. When no such service is registered, it logs an error and leaves mFrom at its declared
 * default.
 */
package com.syralio.app.common.module.home.interestdepartments;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.Constants;

public class SelectInterestDepartmentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectInterestDepartmentsActivity substitute = (SelectInterestDepartmentsActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the generic type handed to the parser.
      substitute.mFrom = serializationService.parseObject(substitute.getIntent().getStringExtra("from_key"), new TypeWrapper<Constants.From>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mFrom' in class 'SelectInterestDepartmentsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
