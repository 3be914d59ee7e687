/*
 * Recycler item that shows a plain title string taken from the bound RecyclerInfo.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.doctorimage.R;

public class CaseLibraryTitleItemView extends CustomRecyclerItemView {

    private TextView mTitleText;

    public CaseLibraryTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTitleText = findViewById(R.id.title_text);
    }

    @Override
    public void onBindViewHolder(Object o) {
        RecyclerInfo info = (RecyclerInfo) o;
        // The payload must be a String, or this cast throws ClassCastException. mTitleText is only
        // set in initView, which must have run first.
        String title = (String) info.getObject();
        mTitleText.setText(title);
    }

}
