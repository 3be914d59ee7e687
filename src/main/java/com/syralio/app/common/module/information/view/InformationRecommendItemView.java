/*
 * Renders one row of the recommended-reading list as a one-based rank followed by the item's
 * title.
 */
package com.syralio.app.common.module.information.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.bean.InformationRecommendBean;

public class InformationRecommendItemView extends CustomRecyclerItemView {

    private TextView mTvPosition;
    private TextView mTvTitle;

    public InformationRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvPosition = findViewById(R.id.tv_position);
        mTvTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // The item comes wrapped in RecyclerInfo, and its object must be an
        // InformationRecommendBean or the cast throws ClassCastException.
        RecyclerInfo info = (RecyclerInfo) item;
        InformationRecommendBean bean = (InformationRecommendBean) info.getObject();
        // The int addition runs before string concatenation, so zero-based position 2 shows as
        // "3.".
        mTvPosition.setText(getPosition() + 1 + ".");
        mTvTitle.setText(bean.getTitle());
    }
}
