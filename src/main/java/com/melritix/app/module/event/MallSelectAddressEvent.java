/*
 * Immutable event that carries the address bean the user picked. The reference is kept as given,
 * so later changes to that bean show through.
 */
package com.melritix.app.module.event;

import com.melritix.app.module.mall.api.bean.AddressDetailBean;

/**
 * 商城：选中收货地址事件
 */
public class MallSelectAddressEvent {

    private final AddressDetailBean mAddressDetailBean;

    public MallSelectAddressEvent(AddressDetailBean addressDetailBean) {
        mAddressDetailBean = addressDetailBean;
    }

    public AddressDetailBean getAddressDetailBean() {
        return mAddressDetailBean;
    }
}
