/*
 * Immutable event that carries the address detail bean of a shipping address that was added or
 * changed. The bean reference is stored exactly as passed.
 */
package com.melritix.app.module.event;

import com.melritix.app.module.mall.api.bean.AddressDetailBean;

/**
 * 商城：收货地址已新增或修改事件
 */
public class MallModifyAddrEvent {

    private final AddressDetailBean mAddressDetail;

    public MallModifyAddrEvent(AddressDetailBean addressDetail) {
        mAddressDetail = addressDetail;
    }

    public AddressDetailBean getAddressDetail() {
        return mAddressDetail;
    }
}
