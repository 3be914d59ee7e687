/*
 * Header row holding the invite button; it finds no views and binds nothing, so its look and
 * behaviour come from the inflated layout.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;

/**
 * 类说明 ：展示从微信/QQ邀请 邀请按钮
 */

public class InviteWXQQHeadItemView extends CustomRecyclerItemView {
    public InviteWXQQHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object data) {
    }
}
