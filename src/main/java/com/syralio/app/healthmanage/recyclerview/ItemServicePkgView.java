/*
 * Shows a service package's name, and reveals a second text view only when the package carries a
 * session name.
 */
package com.syralio.app.healthmanage.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.ServicePkgBean;

public class ItemServicePkgView extends CustomRecyclerItemView {

    private TextView mTvName, mTvLookMsg;

    public ItemServicePkgView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initView() {
        mTvName = findViewById(R.id.item_my_patient_name);
        mTvLookMsg = findViewById(R.id.item_patient_service_pkg_look_msg);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object must be a RecyclerInfo wrapping a ServicePkgBean.
        ServicePkgBean item = (ServicePkgBean) ((RecyclerInfo) object).getObject();
        mTvName.setText(item.getPackageName());
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the extra
        // view with GONE. Setting both states keeps recycled rows from inheriting the previous
        // item's visibility.
        if (!TextUtils.isEmpty(item.getSessionName())){
            mTvLookMsg.setVisibility(VISIBLE);
        }else {
            mTvLookMsg.setVisibility(GONE);
        }
    }
}
