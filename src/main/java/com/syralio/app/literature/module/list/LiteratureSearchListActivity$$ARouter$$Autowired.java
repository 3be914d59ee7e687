/*
 * Copies the launch extras from the activity's Intent into its @Autowired fields when ARouter
 * injects it. The integer extras fall back to the field's current value, and the string extras
 * fall back to null.
 */
package com.syralio.app.literature.module.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiteratureSearchListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiteratureSearchListActivity substitute = (LiteratureSearchListActivity)target;
    // When the extra is absent, getIntExtra returns the field's existing value, so mLanguageType
    // keeps its default of 0, which the activity treats as Chinese.
    substitute.mLanguageType = substitute.getIntent().getIntExtra("key_literature_language_type", substitute.mLanguageType);
    substitute.mSearchMode = substitute.getIntent().getIntExtra("key_literature_search_mode", substitute.mSearchMode);
    // getStringExtra returns null for a missing key, so an unset keyword or year overwrites the
    // field with null.
    substitute.mKeyword = substitute.getIntent().getStringExtra("key_literature_search_keyword");
    substitute.mStartYear = substitute.getIntent().getStringExtra("key_literature_start_year");
    substitute.mEndYear = substitute.getIntent().getStringExtra("key_literature_end_year");
  }
}
