/*
 * Edits and resubmits the user's authentication details. initView links the name view, the
 * basic-info view and the upload view to one shared AuthHelper, and the submit label asks that
 * helper to send the update. On success the screen returns RESULT_OK with no data and closes.
 * Activity results are passed on to the same helper, so it has to exist before any result arrives.
 */
package com.syralio.app.common.module.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.view.AuthEditNameView;
import com.syralio.app.common.module.auth.view.AuthUpdateBasicInfoView;
import com.syralio.app.common.module.auth.view.AuthWayView;

import retrofit2.Response;

@Route(path = "/auth/update")
public class AuthUpdateActivity extends FragmentActivity implements IActivity
{
    private CommonTitle          mCtTitle;
    private AuthEditNameView     mViewName;
    private AuthUpdateBasicInfoView mAuthUpdateBasicInfoView;
    private AuthWayView          mAuthWayView;
    private AuthHelper           mAuthHelper;
    private TextView             mTvSubmit;

    @Override
    public int onCreateView()
    {
        return R.layout.activity_auth_update;
    }

    @Override
    public void initView()
    {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mViewName = (AuthEditNameView) findViewById(R.id.view_name);
        mAuthUpdateBasicInfoView = (AuthUpdateBasicInfoView) findViewById(R.id.view_auth_update_basic_info);
        mAuthWayView = (AuthWayView) findViewById(R.id.view_auth_way);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        // One AuthHelper instance is handed to all three sections and to onActivityResult, so they
        // all act on the same object; it must be built before the views are given it.
        mAuthHelper = new AuthHelper(this);

        //真名
        mViewName.setAuthHelper(mAuthHelper, null);

        mAuthUpdateBasicInfoView.setAuthHelper(mAuthHelper);

        // Both click listeners given to initUpload only report the click to VdsAgent and take no
        // further action of their own.
        mAuthHelper.initUpload(mAuthWayView, new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
            }
        }, new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Submitting is left to AuthHelper.onUpdateAuth. Only onSuccess acts here, setting
                // RESULT_OK and closing, while onFail keeps the screen open and shows nothing from
                // this class.
                mAuthHelper.onUpdateAuth(new CustomCallback<BaseDTO>(AuthUpdateActivity.this)
                {
                    @Override
                    public void onSuccess(Response<BaseDTO> response)
                    {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String msg)
                    {

                    }
                });
            }
        });

    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to AuthHelper, which initView has already
        // created by the time the views are set up.
        mAuthHelper.onActivityResult(requestCode, resultCode, data);
    }
}
