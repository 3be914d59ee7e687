/*
 * Fills the activity's extra-backed fields from its launching intent when ARouter injects it. The
 * three strings are copied straight from intent extras, while the department list arrives as a
 * string that must be turned into objects by a SerializationService looked up through ARouter on
 * each call.
 */
package com.syralio.app.casehelp.module.intrest;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.api.bean.DepartmentsInfo;

import java.util.List;

public class CaseHelpSelectInterestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHelpSelectInterestActivity substitute = (CaseHelpSelectInterestActivity)target;
    substitute.mCaseHelpTitle = substitute.getIntent().getStringExtra("case_help_title");
    substitute.mCaseHelpContent = substitute.getIntent().getStringExtra("case_help_content");
    substitute.mCaseHelpQuestionId = substitute.getIntent().getStringExtra("case_help_question_id");
    // Without a registered SerializationService the list field keeps its current value and only an
    // error is logged; the anonymous TypeWrapper subclass carries the full List<DepartmentsInfo>
    // type so the parser knows the element type.
    if (null != serializationService) {
      substitute.mSelectDepartmentList = serializationService.parseObject(substitute.getIntent().getStringExtra("case_help_select_departs"), new TypeWrapper<List<DepartmentsInfo>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mSelectDepartmentList' in class 'CaseHelpSelectInterestActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
