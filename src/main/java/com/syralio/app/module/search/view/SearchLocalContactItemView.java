/*
 * Local contact row that reuses the parent's binding, then marks search matches in the name the
 * parent set. Marking happens only inside SearchActivity or SearchLocalContactActivity, and only
 * when SearchActivity exposes a presenter.
 */
package com.syralio.app.module.search.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;

import com.common.recycleitemview.LocalContactItemView;
import com.syralio.app.module.search.SearchActivity;

public class SearchLocalContactItemView extends LocalContactItemView {

    public SearchLocalContactItemView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onBindViewHolder(Object object) {
        super.onBindViewHolder(object);

        // The name is read back from mTextName after super bound it, so this step must follow
        // super.onBindViewHolder.
        Spannable spannable = new SpannableString(mTextName.getText().toString());
        // 搜索页面标记搜索字符串
        if (getContext() instanceof SearchActivity || getContext() instanceof SearchLocalContactActivity) {
            if (SearchActivity.getSearchPresenter() != null) {
                spannable = SearchActivity.getSearchPresenter().matchingString(new SpannableString(spannable));
            }
        }
        mTextName.setText(spannable);
    }
}
