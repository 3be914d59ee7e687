/*
 * A recycler row that shows a string title and marks the selected one. The selected row gets the
 * highlight text colour and a white background; every other row gets the dark text colour and a
 * transparent background. Both branches set both colours, so a recycled row never keeps an old
 * state.
 */
package com.syralio.app.common.module.auth.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;

public class SelectTitleItemView extends CustomRecyclerItemView {


    private LinearLayout mLlTitle;
    private TextView mTvTitle;


    public SelectTitleItemView(Context context, AttributeSet attrs) {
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
        // The test uses ==, so the highlight depends on the selected item being this very String
        // object, not just an equal one.
        if (getRecyclerView().getSingleSelected() == content) {
            mTvTitle.setTextColor(getResources().getColor(R.color.rgb_24_126_234));
            mLlTitle.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            mTvTitle.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
            mLlTitle.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }
    }
}
