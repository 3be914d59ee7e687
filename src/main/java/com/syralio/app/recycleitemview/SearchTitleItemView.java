/*
 * Shows one string as a search-result title: initView finds the text view once, and each
 * onBindViewHolder call takes the string out of the bound RecyclerInfo and puts it in that view.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;

public class SearchTitleItemView extends CustomRecyclerItemView {

    private TextView mTitleText;

    public SearchTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void onBindViewHolder(Object info) {
        // The cast is unchecked, so a RecyclerInfo holding something other than a String only
        // fails when its object is assigned to title.
        RecyclerInfo<String> recyclerInfo = (RecyclerInfo<String>) info;
        String title = recyclerInfo.getObject();
        mTitleText.setText(title);
    }
}
