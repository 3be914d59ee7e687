/*
 * Carries the address screen's two network calls through ApiManager's MallService: loading one
 * address by id and saving one. Constructing the presenter registers it with the view through
 * setPresenter. Each enqueued callback reports back to that view, onQueryAddressDetail for the
 * loaded result and onSaveSuccess after a save.
 */
package com.melritix.app.module.mall.address.edit;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.module.event.MallModifyAddrEvent;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.SaveAddressRequest;

import retrofit2.Response;

public class EditAddressPresenter implements EditAddressContract.IPresenter {

    private final EditAddressContract.IView  mView;
    private final Context mContext;

    public EditAddressPresenter( Context context,EditAddressContract.IView view ) {
        mContext = context;
        mView    = view;
        // Registration happens in the constructor, so the view can use its presenter as soon as
        // construction returns.
        mView.setPresenter( this );
    }

    @Override
    public void start() {

    }

    //查询地址详情
    @Override
    public void queryAddressDetail(String ID) {
        ApiManager.getInitialize( MallService.class)
                .getAddressDetail( ID )
                .enqueue( new CustomCallback<BaseMallBean<AddressDetailBean>>( mContext ) {
            @Override
            public void onSuccess(Response<BaseMallBean<AddressDetailBean>> response) {
                // The result may be null; the view's onQueryAddressDetail then leaves its fields
                // as they were.
                AddressDetailBean addressDetailBean = response.body().getResult();

                mView.onQueryAddressDetail( addressDetailBean );
            }

            @Override
            public void onFail(String url) {

            }
        } );
    }

    //保存地址
    @Override
    public void saveAddress( final SaveAddressRequest request ) {
        ApiManager.getInitialize( MallService.class )
                .modifyAddress( request )
                .enqueue( new CustomCallback<BaseMallBean>( mContext ) {
            @Override
            public void onSuccess(Response<BaseMallBean> response) {
                mView.onSaveSuccess();
                // The event is built from the same request that was just sent, and it is posted
                // only after the view has handled the success.
                EventBusManager.postEvent( new MallModifyAddrEvent( request.getConvertAddressDetail() ) );
            }

            @Override
            public void onFail(String url) {

            }
        });
    }
}
