/*
 * MVP contract for the address list. The presenter loads all addresses or deletes one by id, then
 * reports back through onQueryAddressList or onDeleteAddressSuccess.
 */
package com.melritix.app.module.mall.address.list;

import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.toolkit.mvp.BaseView;

import java.util.List;

/**
 * 地址列表
 */
public interface AddressListContract {

    interface IView extends BaseView<IPresenter> {
        void onQueryAddressList(List<AddressDetailBean> data);

        void onDeleteAddressSuccess();
    }

    interface IPresenter {
        void queryAddressList();

        void deleteAddress(String id);
    }
}
