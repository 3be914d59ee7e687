/*
 * Binds each address bean to a row: name, phone and full address as text, plus a check mark and an
 * edit bar driven by the bean's flags.
 */
package com.melritix.app.module.mall.address.list;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.AddressDetailBean;

/**
 * 收货地址列表：选中的地址显示勾选，长按的地址显示编辑、删除操作
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressDetailBean, BaseViewHolder> {

    public AddressListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressDetailBean item) {
        helper.setText(R.id.tv_name, item.getReceiverName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_address, item.getAddressName())
                .setGone(R.id.iv_selected, item.isSelected())
                .setGone(R.id.rl_edit, item.isShowEdit())
                .addOnClickListener(R.id.tv_edit, R.id.tv_delete);
    }
}
