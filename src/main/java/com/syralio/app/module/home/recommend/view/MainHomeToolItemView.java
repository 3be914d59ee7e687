/*
 * Binds one home navigation entry in a recycler. The bound RecyclerInfo must wrap a HospColumn,
 * whose icon URL, optional badge URL and column name fill the icon, badge and label views found in
 * initView.
 */
package com.syralio.app.module.home.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.garlevel.app.imageloader.loader.ImageLoader;

/**
 * Description:首页导航栏
 */
public class MainHomeToolItemView extends CustomRecyclerItemView {
    private ImageView mIvTool;
    private ImageView mIvMark;
    private TextView mTvTool;

    public MainHomeToolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvTool = (ImageView) findViewById(R.id.iv_tool);
        mIvMark = (ImageView) findViewById(R.id.iv_mark);
        mTvTool = (TextView) findViewById(R.id.tv_tool);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;
        HospColumn hospColumn = (HospColumn) recyclerInfo.getObject();
        ImageLoader.with(getContext())
                .url(hospColumn.getIconUrl())
                .into(mIvTool);
        // Visibility is set in both branches because views are reused: a column with no mark URL
        // (null or empty) hides a badge left over from an earlier column.
        if (TextUtils.isEmpty(hospColumn.getMarkUrl())) {
            mIvMark.setVisibility(GONE);
        } else {
            mIvMark.setVisibility(VISIBLE);
            ImageLoader.with(getContext())
                    .url(hospColumn.getMarkUrl())
                    .into(mIvMark);
        }
        mTvTool.setText(hospColumn.getColumnName());
    }
}
