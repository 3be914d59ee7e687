/*
 * Fetches and deletes addresses for the list screen and reports the results back to its view. The
 * constructor registers itself with the view through setPresenter, so creating a presenter is
 * enough to wire the two together. Both calls run asynchronously through ApiManager's service.
 */
package com.melritix.app.module.mall.address.list;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.module.event.MallDeleteAddrEvent;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.manager.UserManager;

import java.util.List;

import retrofit2.Response;

/**
 * 功能：地址列表界面处理相关
 */
public class AddressListPresenter implements AddressListContract.IPresenter {

    private final AddressListContract.IView mView;
    private final Context mContext;

    public AddressListPresenter(Context context, AddressListContract.IView view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void queryAddressList() {
        // Sends the current user's id along with the fixed arguments as given, and hands the
        // result list to the view unchanged. On failure the view is not called back, so the list
        // keeps its previous contents.
        ApiManager.getInitialize(MallService.class)
                .getAddressList("1", 1, 50, UserManager.getUserId())
                .enqueue(new CustomCallback<BaseMallBean<List<AddressDetailBean>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseMallBean<List<AddressDetailBean>>> response) {
                        mView.onQueryAddressList(response.body().getResult());
                    }

                    @Override
                    public void onFail(String fail) {

                    }
                });
    }

    @Override
    public void deleteAddress(final String id) {
        ApiManager.getInitialize(MallService.class)
                .deleteAddress(id).enqueue(new CustomCallback<BaseMallBean>(mContext) {
            // Posts a MallDeleteAddrEvent carrying the deleted id first, so other subscribers can
            // react, and then tells the view, which reloads its list.
            @Override
            public void onSuccess(Response<BaseMallBean> response) {
                //发送地址已删除事件
                EventBusManager.postEvent(new MallDeleteAddrEvent(id));
                mView.onDeleteAddressSuccess();
            }

            @Override
            public void onFail(String fail) {

            }
        });
    }
}
