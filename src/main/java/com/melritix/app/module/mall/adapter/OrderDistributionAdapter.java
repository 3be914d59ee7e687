/*
 * Binds each tracking record's content and creation time as text into a row layout that the caller
 * supplies.
 */
package com.melritix.app.module.mall.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.OrderTrackBean;

/**
 * 订单物流记录，每行一条：内容和时间
 */
public class OrderDistributionAdapter extends BaseQuickAdapter<OrderTrackBean, BaseViewHolder> {

    /**
     * The layout given here must contain tv_content and tv_time, because convert fills both for
     * every row.
     */
    public OrderDistributionAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTrackBean item) {
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getGmtCreatetime());
    }
}
