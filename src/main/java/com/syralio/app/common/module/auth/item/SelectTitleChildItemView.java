/*
 * A recycler row that shows a string title. It colours the title blue-ish when that string is the
 * recycler's single selected item and grey-dark otherwise, and leaves the background alone.
 */
package com.syralio.app.common.module.auth.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;

public class SelectTitleChildItemView extends CustomRecyclerItemView {


    private LinearLayout mLlTitle;
    private TextView mTvTitle;


    public SelectTitleChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mLlTitle = findViewById(R.id.ll_title);
        mTvTitle = findViewById(R.id.tv_authing_title);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        String content = (String) info.getObject();
        mTvTitle.setText(content);
        // The test uses ==, an identity comparison, so the row is highlighted only when the
        // selected object is this same String instance.
        if (getRecyclerView().getSingleSelected() == content) {
            mTvTitle.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
        } else {
            mTvTitle.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
        }
    }
}
