/*
 * Lets the user enter or edit a delivery address made of a name, a mobile number, a region and a
 * detail line. initData builds the presenter, which registers itself through setPresenter. When
 * the arguments carry an id, initData asks the presenter to load the saved address, which comes
 * back through onQueryAddressDetail. Region picking goes through SelectAddressDialog, whose
 * selection callback fills mDisplaySelectorInfo and the region text. The save button stays
 * disabled until MyTextWatcher's counter shows all four fields filled and the mobile has 11
 * characters. Saving sends a SaveAddressRequest through the presenter, and onSaveSuccess or onQuit
 * close the activity.
 */
package com.melritix.app.module.mall.address.edit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.FastClickUtil;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.address.select.selector.bean.City;
import com.melritix.app.module.mall.address.select.selector.bean.County;
import com.melritix.app.module.mall.address.select.selector.bean.Province;
import com.melritix.app.module.mall.address.select.selector.bean.Street;
import com.melritix.app.module.mall.address.select.selector.widget.AddressSelector;
import com.melritix.app.module.mall.address.select.selector.widget.OnAddressSelectedListener;
import com.melritix.app.module.mall.address.select.selector.widget.SelectAddressDialog;
import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.module.mall.api.bean.SaveAddressRequest;
import com.melritix.app.module.manager.UserManager;

@Instrumented
public class EditAddressFragment extends Fragment implements OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, EditAddressContract.IView {
    private View         mView;
    private EditText     mEtAddresseeName;
    private EditText     mEtAddresseeMobile;
    private TextView     mTvAddresseeAddress;
    private EditText     mEtAddresseeDetail;
    private TextView     mTvSaveAddress;
    private EditAddressContract.IPresenter   mPresenter;
    private TextWatcher  mTextWatcher;

    /**
     * Recreated on every call to alertAddrSelector and null until the first one, so the selection
     * and close callbacks dismiss whichever selector was opened last.
     */
    private SelectAddressDialog mDialog;
    /**
     * Current region choice, written by onAddressSelected and onQueryAddressDetail and read by the
     * save click and by alertAddrSelector for preselection; it starts as a fresh empty instance.
     */
    private SelectAddressDialog.DisplaySelectorInfo mDisplaySelectorInfo;

    /**保存编辑框是否有输入的次数*/
    private int          mEditTextHaveInputCount = 0;
    /**检测保存按钮是否可以点击时需要检测的edittext的数量*/
    private final int    EDITTEXT_AMOUNT         = 4;//四个edittext控件

    //地址ID
    private String mId;
    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be found before initData can fill them, and the detail
        // arrives later through an enqueued callback, so by then the watchers from initListener
        // are attached and count the loaded fields.
        mView = inflater.inflate( R.layout.mall_fragment_edit_address, container, false );
        initView();
        initData();
        initListener();
        return mView;
    }

    private void    initView() {
        mTvAddresseeAddress = (TextView) mView.findViewById( R.id.tv_addressee_address );
        mEtAddresseeMobile  = (EditText) mView.findViewById( R.id.et_addressee_mobile );
        mEtAddresseeName    = (EditText) mView.findViewById( R.id.et_addressee_name );
        mEtAddresseeDetail  = (EditText) mView.findViewById( R.id.et_addressee_detail );
        mTvSaveAddress = (TextView) mView.findViewById( R.id.tv_save_address );
    }

    private void    initData() {
        mDisplaySelectorInfo = new SelectAddressDialog.DisplaySelectorInfo();
        // The presenter's constructor calls setPresenter on this view, so mPresenter is assigned
        // here, which must happen before queryAddressDetail below.
        new EditAddressPresenter( getActivity(),this );

        //从参数获取到地址ID，若该ID不为空，请求编辑地址详情
        mId = getArguments().getString( "id_key" );
        // getArguments() must be non-null here. An empty or missing id means a new address: no
        // query is made and the field tags stay unset.
        if ( !TextUtils.isEmpty( mId )) {
            mPresenter.queryAddressDetail( mId );
        }
    }

    private void    initListener() {
        // One watcher instance serves all four fields because they share mEditTextHaveInputCount;
        // the region TextView is watched too, since setText from selection or loading fires its
        // listeners.
        mTextWatcher = new MyTextWatcher();
        mEtAddresseeMobile.addTextChangedListener( mTextWatcher );
        mEtAddresseeName.addTextChangedListener( mTextWatcher );
        mEtAddresseeDetail.addTextChangedListener( mTextWatcher );
        mTvAddresseeAddress.addTextChangedListener( mTextWatcher );

        //点击选择地址
        mTvAddresseeAddress.setOnClickListener( new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick( View view ) {
                VdsAgent.onClick( this, view );
                alertAddrSelector();
            }
        });

        //保存地址
        mTvSaveAddress.setOnClickListener( new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick( this, view );
                // Taps that FastClickUtil reports as too fast are ignored, so a burst of taps
                // sends one request.
                if ( FastClickUtil.isNotFastClick() ) {
                    SaveAddressRequest request = new SaveAddressRequest();

                    //保存省级id 市级id 县级id 街道id
                    request.convertData( mDisplaySelectorInfo );
                    request.setUid( UserManager.getUserId() );

                    //如果ID不为空代表编辑地址
                    if ( !TextUtils.isEmpty( mId ) ) {
                        request.setId( mId );
                    }

                    request.setReceiverName( mEtAddresseeName.getText().toString().trim() );
                    request.setPhone( mEtAddresseeMobile.getText().toString().trim() );
                    request.setAddressDetail( mEtAddresseeDetail.getText().toString().trim() );

                    request.setAddressDept( 1 );
                    mPresenter.saveAddress( request );
                }
            }
        });
    }

    private void    alertAddrSelector(){
        mDialog = new SelectAddressDialog( getActivity() );
        mDialog.setOnAddressSelectedListener(this);
        mDialog.setDialogDismisListener(this);
        mDialog.setTextSize(14f);
        mDialog.setIndicatorBackgroundColor(R.color.rgb_0_185_144);
        mDialog.setTextSelectedColor(R.color.rgb_22_30_35);
        mDialog.setTextUnSelectedColor(R.color.rgb_0_185_144);

        // A non-empty region text means a region is already chosen. A loading dialog covers the
        // wait while the selector re-selects that region, and the selector is shown only from
        // onFinish, after the loading dialog is dismissed.
        if ( !TextUtils.isEmpty( mTvAddresseeAddress.getText() )) {
            DialogManager.getInitialize().showLoadingDialog( getActivity() );
            //只有当前控件显示地址信息时，才需要自动选择之前选中的地址
            mDialog.setDisplaySelectorArea( mDisplaySelectorInfo, new AddressSelector.OnAutoSelectSuccess() {
                @Override
                public void onFinish() {
                    DialogManager.getInitialize().dismissLoadingDialog( getActivity() );
                    mDialog.show();
                    VdsAgent.showDialog( (Dialog) mDialog );
                }
            } );
        } else {
            mDialog.show();
            VdsAgent.showDialog( (Dialog) mDialog );
        }
    }

    /**
     * Only emptiness and length are checked: 11 characters return true, while 10 or 12 return
     * false.
     */
    private boolean isMobileNum( String mobileNum ) {
        if ( !TextUtils.isEmpty(mobileNum) && mobileNum.length() == 11 ) {
            return true;
        }
        return false;
    }


    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // A missing level gets code -1 and adds nothing to the displayed text. For example,
        // province, city and county chosen with a null street give streetCode -1 and a text made
        // of the three names joined with no separator.
        mDisplaySelectorInfo.provinceCode = ( province == null ? -1 : province.code );
        mDisplaySelectorInfo.cityCode     = ( city == null ? -1 : city.code );
        mDisplaySelectorInfo.countyCode   = ( county == null ? -1 : county.code );
        mDisplaySelectorInfo.streetCode   = ( street == null ? -1 : street.code );

        mDisplaySelectorInfo.province  = province;
        mDisplaySelectorInfo.city      = city;
        mDisplaySelectorInfo.county    = county;
        mDisplaySelectorInfo.street    = street;
        StringBuilder builder = new StringBuilder(  )
                .append( province == null ? "" : province.name )
                .append( city == null ? "" : city.name )
                .append( county == null ? "" : county.name )
                .append( street == null ? "" : street.name );

        mTvAddresseeAddress.setText( builder.toString() );

        if ( mDialog != null ) {
            mDialog.dismiss();
        }
    }

    @Override
    public void dialogclose() {
        if ( mDialog != null ) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onQueryAddressDetail( AddressDetailBean addressDetailBean) {
        // A null result leaves the form and mDisplaySelectorInfo as they were.
        if ( addressDetailBean != null ) {
            mEtAddresseeName.setText( addressDetailBean.getReceiverName() );
            // Each tag keeps the loaded value so onQuit can tell whether the user changed it. Each
            // setText also fires MyTextWatcher, raising the counter for every non-empty value.
            mEtAddresseeName.setTag( addressDetailBean.getReceiverName() );

            mEtAddresseeMobile.setText( addressDetailBean.getPhone() );
            mEtAddresseeMobile.setTag( addressDetailBean.getPhone() );

            StringBuilder builder = new StringBuilder(  );
            builder.append( TextUtils.isEmpty(addressDetailBean.getProvinceName()) ? "" : addressDetailBean.getProvinceName() );
            builder.append( TextUtils.isEmpty(addressDetailBean.getCityName()) ? "" : addressDetailBean.getCityName() );
            builder.append( TextUtils.isEmpty(addressDetailBean.getCountyName()) ? "" : addressDetailBean.getCountyName() );
            builder.append( TextUtils.isEmpty(addressDetailBean.getTownName()) ? "" : addressDetailBean.getTownName() );

            mTvAddresseeAddress.setText( builder.toString() );
            mTvAddresseeAddress.setTag( builder.toString() );

            mEtAddresseeDetail.setText( addressDetailBean.getAddressDetail() );
            mEtAddresseeDetail.setTag( addressDetailBean.getAddressDetail() );

            // The name-and-id beans let a later alertAddrSelector preselect this region and let
            // the save click convert it without the user reselecting.
            mDisplaySelectorInfo.province  = new Province( addressDetailBean.getProvinceName(), addressDetailBean.getProvinceId() );
            mDisplaySelectorInfo.city      = new City( addressDetailBean.getCityName(), addressDetailBean.getCityId() );
            mDisplaySelectorInfo.county    = new County( addressDetailBean.getCountyName(), addressDetailBean.getCountyId() );
            mDisplaySelectorInfo.street    = new Street( addressDetailBean.getTownName(), addressDetailBean.getTownId() );
        }
    }

    @Override
    public void onSaveSuccess() {
        //弹出保存成功提示框
        Toast toast = Toast.makeText( getActivity(), R.string.mall_save_success, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast( toast );
        // Finishing the activity ends editing; the presenter posts its modify event after this
        // method returns.
        getActivity().finish();
    }

    /**
     * Keeps mEditTextHaveInputCount equal to the number of non-empty watched fields:
     * beforeTextChanged adds one when the old text is empty, and onTextChanged subtracts one when
     * the new text is empty. Going from empty to "a" gives +1, "a" to empty gives -1, "a" to "ab"
     * gives 0, and empty to empty gives +1-1=0.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if ( TextUtils.isEmpty( s ) ) {
                mEditTextHaveInputCount++;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any field becoming empty disables saving at once, without checking the others.
            if ( TextUtils.isEmpty( s ) ) {
                mEditTextHaveInputCount--;
                mTvSaveAddress.setEnabled( false );
                return;
            }

            //当四个输入框都不为空时，保存按钮才能点击, 且手机号码输入正确时
            if ( mEditTextHaveInputCount == EDITTEXT_AMOUNT &&
                 isMobileNum(mEtAddresseeMobile.getText().toString()) ) {
                mTvSaveAddress.setEnabled( true );
            } else {
                mTvSaveAddress.setEnabled( false );
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void setPresenter(EditAddressContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    public void onQuit() {
        // Text and tag are both trimmed and null-safe. For a new address the tags are null and
        // read as "", so any non-blank field brings up the confirmation dialog.
        if ( !getViewText(mEtAddresseeName).equals( getViewTag( mEtAddresseeName ) ) ||
             !getViewText(mEtAddresseeMobile).equals( getViewTag( mEtAddresseeMobile ) ) ||
             !getViewText(mTvAddresseeAddress).equals( getViewTag( mTvAddresseeAddress ) ) ||
             !getViewText(mEtAddresseeDetail).equals( getViewTag( mEtAddresseeDetail ) )) {
            new AlertDialog.Builder( getActivity() )
                    .setMessage( R.string.mall_edit_address_modify_prompt )
                    .setPositiveButton( R.string.mall_alert_ok, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick( this, dialog, which );
                            dialog.dismiss();
                            // Confirming discards the edits by finishing the activity; cancel only
                            // dismisses the dialog and keeps the user on the form.
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton( R.string.mall_alert_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick( this, dialog, which );
                            dialog.dismiss();
                        }
                    } )
                    .show();
        } else {
            getActivity().finish();
        }
    }

    //获取TextView的文本
    public String getViewText(TextView tv) {
        if ( tv != null ) {
            return tv.getText().toString().trim();
        }

        return "";
    }

    //获取TextView的tag
    public String getViewTag(TextView tv) {
        // A missing tag reads as the empty string, which matches getViewText on a blank field.
        if ( tv != null && tv.getTag() != null ) {
            return tv.getTag().toString().trim();
        }

        return "";
    }

    /**
     * Each lifecycle override below calls super first and then reports the same event to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged( hidden );
        VdsAgent.onFragmentHiddenChanged( this, hidden );
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause( this );
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume( this );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        VdsAgent.setFragmentUserVisibleHint( this, isVisibleToUser );
    }

}
