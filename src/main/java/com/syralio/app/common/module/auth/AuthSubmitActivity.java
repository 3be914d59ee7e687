/*
 * Second authentication step. The screen wires an AuthWayView for the certificate photo and an
 * InviteCodeView into an AuthHelper, then submits through it. On success the activity returns
 * RESULT_OK, closes, and opens the authing screen. The "bool_key" flag, read once in initView,
 * decides both whether the title bar shows and whether the back key works. Activity results go to
 * the helper so its photo-upload flow can finish.
 */
package com.syralio.app.common.module.auth;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.view.AuthWayView;
import com.syralio.app.common.module.auth.view.InviteCodeView;

import retrofit2.Response;

/**
 * 认证第二步: 上传执业证或工作证照片(可填邀请码)后提交认证, 成功后进入审核中页面。
 * "bool_key" 为 false 时是注册后的强制流程: 标题栏不显示, 返回键无效。
 */
@Route(path = "/auth/submit")
public class AuthSubmitActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCtTitle;
    private AuthWayView mAuthWayView;
    private InviteCodeView mInviteCodeView;
    private TextView mTvSubmit;
    private AuthHelper mAuthHelper;
    /**
     * Read from the intent and defaulting to false, so a caller that passes no extra gets the
     * forced flow, with a hidden title and a blocked back key.
     */
    private boolean mHasBackActivity;

    @Override
    public int onCreateView() {
        return R.layout.activity_auth_submit;
    }

    @Override
    public void initView() {
        mHasBackActivity = getIntent().getBooleanExtra("bool_key", false);
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mAuthWayView = (AuthWayView) findViewById(R.id.view_auth_way);
        mInviteCodeView = (InviteCodeView) findViewById(R.id.view_invite_code);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        // INVISIBLE rather than GONE keeps the title's space in the layout, so the content does
        // not shift between the two flows.
        mCtTitle.setVisibility(mHasBackActivity ? View.VISIBLE : View.INVISIBLE);

        // The helper must exist and have its views attached before the submit listener can run,
        // because onCreateAuth reads from what initUpload and initInviteCode set up.
        mAuthHelper = new AuthHelper(this);
        mAuthHelper.initUpload(mAuthWayView, null, null);
        mAuthHelper.initInviteCode(mInviteCodeView);

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new request. No busy state is kept here, so repeated taps send
                // repeated submissions.
                mAuthHelper.onCreateAuth(null, new CustomCallback<BaseDTO>(AuthSubmitActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // The result is set before finish so the caller receives RESULT_OK. The
                        // authing screen is then started from this activity's context.
                        setResult(RESULT_OK);
                        finish();
                        ARouterIntentUtils.showAuthingActivity(AuthSubmitActivity.this, 0);
                    }

                    // On failure nothing changes on screen, and the user can tap submit again.
                    @Override
                    public void onFail(String failMsg) {

                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the back key only in the forced flow. Other keys, and back when
        // bool_key was true, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mHasBackActivity) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the helper so the photo chosen for AuthWayView can be
        // processed.
        mAuthHelper.onActivityResult(requestCode, resultCode, data);
    }
}
