/*
 * Binds withdrawal amount beans to grid cells: it sets the amount text, a newcomer tip, and the
 * selected state that selector backgrounds and a check icon follow.
 */
package com.melritix.app.module.mall.withdraw;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.WithDrawAmountBean;

/**
 * @Description 现金
 */
public class ScoreWithDrawGridAdapter extends BaseQuickAdapter<WithDrawAmountBean, BaseViewHolder>{

    public ScoreWithDrawGridAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawAmountBean item) {
        int pos = helper.getAdapterPosition();
        helper.setText(R.id.tv_amount, String.valueOf(item.getAmount()));
        // The tip shows only on the first cell, and only when that item is a first cash-out.
        // setVisible hides it as INVISIBLE, so it still takes space.
        helper.setVisible(R.id.tv_newer_tip, pos==0&&item.isFirstCash());
        helper.getView(R.id.item_view).setSelected(item.isSelected());
        // setGone shows the check icon for the selected item and removes it with GONE otherwise.
        helper.setGone(R.id.iv_selected, item.isSelected());
    }
}
