/*
 * Recycler row that shows one department name. initView looks up the name TextView.
 * onBindViewHolder unwraps the bound RecyclerInfo into a CommGuideInfo and displays its department
 * name. mTvName is set only in initView, so binding relies on that having run first.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.CommGuideInfo;

public class CommGuideItemView extends CustomRecyclerItemView{

    private TextView mTvName;

    public CommGuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvName = (TextView) findViewById(R.id.name);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // data must be a RecyclerInfo wrapping a CommGuideInfo, or these casts throw
        // ClassCastException.
        RecyclerInfo info = (RecyclerInfo) data;
        CommGuideInfo main = (CommGuideInfo) info.getObject();

        mTvName.setText(main.getDeptName());
    }
}
