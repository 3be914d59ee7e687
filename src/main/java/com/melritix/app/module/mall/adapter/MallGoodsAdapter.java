/*
 * Binds each MallGoodsBean by handing it to the row view itself. Rows built from layoutResId must
 * inflate to a MallGoodsListItemView for anything to be shown.
 */
package com.melritix.app.module.mall.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.module.mall.api.bean.MallGoodsBean;
import com.melritix.app.module.mall.view.MallGoodsListItemView;

public class MallGoodsAdapter extends BaseQuickAdapter<MallGoodsBean, BaseViewHolder> {

	public MallGoodsAdapter(@LayoutRes int layoutResId) {
		super(layoutResId);
	}
	@Override
	protected void convert(BaseViewHolder baseViewHolder, MallGoodsBean mallGoodsBean) {
		// Rows whose root is any other view type are left unbound, with no error.
		if(baseViewHolder.itemView instanceof  MallGoodsListItemView){
			((MallGoodsListItemView)baseViewHolder.itemView).loadGoods(mallGoodsBean);
		}
	}
}
