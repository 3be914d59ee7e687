/*
 * Holds the hospital, department and title selectors for updating basic profile info. Each
 * TextView is bound after inflation and handed to AuthHelper, which sets up its behaviour.
 */
package com.syralio.app.common.module.auth.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.AuthHelper;

/**
 * 更新个人信息-基本信息控件
 *
 */
public class AuthUpdateBasicInfoView extends LinearLayout {

    private TextView mTvSelectHospital;
    private TextView mTvSelectDepartment;
    private TextView mTvSelectTitle;

    public AuthUpdateBasicInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvSelectHospital = (TextView) findViewById(R.id.tv_select_hospital);
        mTvSelectDepartment = (TextView) findViewById(R.id.tv_select_department);
        mTvSelectTitle = (TextView) findViewById(R.id.tv_select_title);
    }

    public void setAuthHelper(AuthHelper authHelper) {
        // The fields are null until onFinishInflate, so this must run after inflation. Each init
        // call gets null as its second argument.
        authHelper.initHospital(mTvSelectHospital, null);
        authHelper.initDepartments(mTvSelectDepartment, null);
        authHelper.initTitle(mTvSelectTitle, null);
    }
}
