/*
 * Shows one search-history entry by putting its content into a single title text.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.data.SearchHistory;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索过的历史记录的item
 */

public class HistoryItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The payload must be a RecyclerInfo carrying a SearchHistory, and its content field is
        // shown as the title.
        RecyclerInfo<SearchHistory> info = (RecyclerInfo<SearchHistory>) object;
        SearchHistory searchHistory=info.getObject();
        title_tv.setText(searchHistory.content);
    }
}
