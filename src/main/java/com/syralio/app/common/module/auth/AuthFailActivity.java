/*
 * Screen shown after authentication fails, reached through the /auth/fail route. initData fills a
 * top banner with the failure title and the user's reason, and it prefills the name. The name,
 * basic info, upload and invite code views all share one AuthHelper created in initView. The
 * submit button resends through AuthHelper.onFailAuth; on success it returns RESULT_OK to the
 * caller, closes and opens the authing screen. Activity results are passed on to the same helper.
 */
package com.syralio.app.common.module.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.view.AuthEditNameView;
import com.syralio.app.common.module.auth.view.AuthUpdateBasicInfoView;
import com.syralio.app.common.module.auth.view.AuthWayView;
import com.syralio.app.common.module.auth.view.AuthingOrAuthFailTopView;
import com.syralio.app.common.module.auth.view.InviteCodeView;

import retrofit2.Response;

@Route(path = "/auth/fail")
public class AuthFailActivity extends FragmentActivity implements IActivity {
    private CommonTitle mCtTitle;
    private AuthEditNameView mEditNameView;
    private AuthUpdateBasicInfoView mAuthUpdateBasicInfoView;
    private AuthWayView mAuthWayView;
    private InviteCodeView mInviteCodeView;
    private TextView mTvSubmit;

    private AuthHelper mAuthHelper;
    private AuthingOrAuthFailTopView mAuthFailTopView;

    @Override
    public int onCreateView() {
        return R.layout.activity_auth_fail;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mEditNameView = (AuthEditNameView) findViewById(R.id.view_auth_edit_name);
        mAuthUpdateBasicInfoView = (AuthUpdateBasicInfoView) findViewById(R.id.view_auth_update_basic_info);
        mAuthWayView = (AuthWayView) findViewById(R.id.view_auth_way);
        mInviteCodeView = (InviteCodeView) findViewById(R.id.view_invite_code);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mAuthFailTopView = (AuthingOrAuthFailTopView) findViewById(R.id.auth_fail_view);

        // Created before any section is wired, because each section below receives this same
        // instance.
        mAuthHelper = new AuthHelper(this);

        // These listeners only pass the click to VdsAgent; unlike the basic info screen, no Umeng
        // event is logged here.
        mEditNameView.setAuthHelper(mAuthHelper, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

        mAuthUpdateBasicInfoView.setAuthHelper(mAuthHelper);

        // Both click listeners passed to initUpload only forward the click to VdsAgent.
        mAuthHelper.initUpload(mAuthWayView, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        }, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

        mAuthHelper.initInviteCode(mInviteCodeView);

        // 再次提交
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mAuthHelper.onFailAuth(new CustomCallback<BaseDTO>(AuthFailActivity.this) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // setResult comes before finish so that the caller receives RESULT_OK, and
                        // the authing screen is opened afterwards.
                        setResult(RESULT_OK);
                        finish();
                        ARouterIntentUtils.showAuthingActivity(AuthFailActivity.this, 0);
                    }

                    // On failure nothing happens here, and the screen stays open for another try.
                    @Override
                    public void onFail(String failMsg) {

                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        User user = UtilImplSet.getUserUtils().getUser();
        // Without a user, the banner and the name are left as the layout defines them.
        if (user == null) return;
        // 认证失败标题
        mAuthFailTopView.setTvTitle(getResources().getString(R.string.auth_status_auth_fail));
        mAuthFailTopView.setTitleTextColor(getResources().getColor(R.color.rgb_255_88_90));
        // 认证失败原因展示
        if (!TextUtils.isEmpty(user.getReason())) {
            mAuthFailTopView.setTvContent(user.getReason());
        }
        mAuthFailTopView.setContentTextColor(getResources().getColor(R.color.rgb_105_110_126));
        // 设置用户名
        mEditNameView.setName(user.getName());

    }

    /**
     * Only delegates to the superclass; no state is rebuilt on a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the helper; unlike the basic info screen, no request code
        // closes this screen.
        mAuthHelper.onActivityResult(requestCode, resultCode, data);
    }

}
