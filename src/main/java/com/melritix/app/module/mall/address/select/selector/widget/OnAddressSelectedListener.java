/*
 * Callback that AddressSelector calls when picking ends. It passes the current pick at each of the
 * four levels, and deeper picks may be null.
 */
package com.melritix.app.module.mall.address.select.selector.widget;

import com.melritix.app.module.mall.address.select.selector.bean.City;
import com.melritix.app.module.mall.address.select.selector.bean.County;
import com.melritix.app.module.mall.address.select.selector.bean.Province;
import com.melritix.app.module.mall.address.select.selector.bean.Street;

/**
 * 地址选择完成；没有下一级的层级传 null
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
