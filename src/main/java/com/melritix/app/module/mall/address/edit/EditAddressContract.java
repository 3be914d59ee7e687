/*
 * MVP contract for the address form. The view asks the presenter to load an existing address by id
 * or to save a request, and the presenter answers through onQueryAddressDetail or onSaveSuccess.
 */
package com.melritix.app.module.mall.address.edit;

import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.module.mall.api.bean.SaveAddressRequest;
import com.melritix.app.toolkit.mvp.BasePresenter;
import com.melritix.app.toolkit.mvp.BaseView;

/**
 * 新增、编辑收货地址
 */
public interface EditAddressContract {

    interface IView extends BaseView<IPresenter> {
        void onQueryAddressDetail(AddressDetailBean addressDetailBean);

        void onSaveSuccess();
    }

    interface IPresenter extends BasePresenter {
        void queryAddressDetail(String id);

        void saveAddress(SaveAddressRequest request);
    }
}
