/*
 * Holds the time, icon and title views of a shared-content row. initView looks them up, but
 * onBindViewHolder sets nothing, so the views keep what the layout defines.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.healthmanage.R;

public class ItemImShareView extends CustomRecyclerItemView {

    private TextView mTvShareTime;
    private TextView mTvShareTitle;
    private ImageView mIvShareIcon;


    public ItemImShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // The lookups run once in initView against the inflated layout.
        mTvShareTime = (TextView)findViewById(R.id.tv_share_time);
        mIvShareIcon = (ImageView)findViewById(R.id.iv_share_icon);
        mTvShareTitle = (TextView)findViewById(R.id.tv_share_title);
    }

    @Override
    public void onBindViewHolder(Object object) {

    }



}
