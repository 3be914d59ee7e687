/*
 * Row shown when the contacts permission has been refused; tapping its setting text opens the
 * AndPermission settings dialog. initView finds that text, and each bind attaches the click
 * listener.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.common.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.yanzhenjie.permission.AndPermission;

/**
 * 通讯录权限被拒绝时的item，点击设置打开权限设置弹窗
 */
public class ItemContactPermissionRefusedView extends CustomRecyclerItemView {

    private TextView mTvSetting;

    public ItemContactPermissionRefusedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
       mTvSetting = (TextView) findViewById(R.id.item_contact_permission_refused_setting);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The null check lets a layout without the setting text bind without crashing; such a row
        // then offers no way to open the dialog.
        if(mTvSetting!=null){
            mTvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AndPermission.defineSettingDialog(getContext()).execute();
                }
            });
        }
    }
}
