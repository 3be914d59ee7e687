/*
 * Header row of the online contact list. initView locates its invite row, search row and tip text.
 * Binding does nothing, so the header shows its layout exactly as inflated, with no click handling
 * set here.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 *  FragmentOnlineContact的顶部itemview
 */

public class HeadOnlineContact extends CustomRecyclerItemView {
    private Context mContext;
    private RelativeLayout mRLInviteWXQQ;
    private LinearLayout mLinearSearch;
    private TextView mTvTips;

    public HeadOnlineContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
    }

    @Override
    public void initView() {
        mRLInviteWXQQ=(RelativeLayout) findViewById(R.id.invite_wx_qq_local_contact);

        mLinearSearch=(LinearLayout) findViewById(R.id.invite_worker_search);
        mTvTips= (TextView) findViewById(R.id.tv_head_contact_tips);

    }

    @Override
    public void onBindViewHolder(Object info) {

    }
}
