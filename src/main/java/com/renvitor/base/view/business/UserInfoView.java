/*
 * Shows a user's name and station name. Tapping it opens that user's doctor home with no login
 * check, unlike the avatar view. The two text views are found in onFinishInflate, so the view must
 * be inflated from XML before init is called.
 */
package com.renvitor.base.view.business;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.melritix.app.toolkit.utils.UiUtil;

public class UserInfoView extends LinearLayout {

    private TextView mTvName;
    private TextView mTvHospital;

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_user_info, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
    }

    /**
     * A null user leaves the current text and click listener as they are.
     */
    public void init(final User user) {
        if (user == null) {
            return;
        }
        mTvName.setText(user.getUserName());
        // Caps the name at 120dp, converted to pixels for the current screen density.
        mTvName.setMaxWidth(UiUtil.dip2px(getContext(), 120.0F));
        mTvName.invalidate();
        mTvName.postInvalidate();
        if (!TextUtils.isEmpty(user.getStationName())) {
            mTvHospital.setText(user.getStationName());
            mTvHospital.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the station line's space, so the layout height
            // stays the same whether or not a station name exists.
            mTvHospital.setVisibility(INVISIBLE);
        }
        // Each init replaces the listener with one bound to this call's user.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouterIntentUtils.showDoctorHome(getContext(), user.getRegUserId());
            }
        });
    }
}
