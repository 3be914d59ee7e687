/*
 * A form screen for a user who is not yet verified. It lets them edit their name, basic info, an
 * uploaded proof and an invite code, then submit it all. initView creates one AuthHelper and hands
 * it to every sub-view, so all inputs collect in that helper. Submit saves the basic info first
 * and only then calls onCreateAuth; on success the screen returns RESULT_OK and opens the authing
 * screen. The screen registers with EventBusManager in initView and unregisters in onDestroy, and
 * wifi change events refresh the reward prompt.
 */
package com.syralio.app.common.module.auth;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.Constants;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.WifiChangeEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.view.AuthEditNameView;
import com.syralio.app.common.module.auth.view.AuthUpdateBasicInfoView;
import com.syralio.app.common.module.auth.view.AuthWayView;
import com.syralio.app.common.module.auth.view.InviteCodeView;

import retrofit2.Response;

/**
 * Opened through ARouter by this path; the caller may pass a Constants.From under "from_key",
 * which only picks the title text.
 */
@Route(path = "/auth/unAuthModify")
public class UnAuthModifyActivity extends FragmentActivity implements IActivity {

    private AuthHelper mAuthHelper;
    /**
     * Null when the intent has no "from_key" extra, which the title check treats like any value
     * other than AUTHING.
     */
    protected Constants.From mFrom;

    private CommonTitle mCtTitle;
    private TextView mTvPromptAward;
    private AuthEditNameView mEditNameView;
    private AuthUpdateBasicInfoView mAuthUpdateBasicInfoView;
    private AuthWayView mAuthWayView;
    private InviteCodeView mInviteCodeView;
    private TextView mTvSubmit;

    @Override
    public int onCreateView() {
        return R.layout.activity_unauth_modify;
    }

    @Override
    public void initView() {
        mFrom = (Constants.From) getIntent().getSerializableExtra("from_key");
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mTvPromptAward = findViewById(R.id.tv_prompt_award);
        mEditNameView = findViewById(R.id.view_auth_edit_name);
        mAuthUpdateBasicInfoView = findViewById(R.id.view_auth_update_basic_info);
        mAuthWayView = findViewById(R.id.view_auth_way);
        mInviteCodeView = findViewById(R.id.view_invite_code);
        mTvSubmit = findViewById(R.id.tv_submit);
        if (mFrom == Constants.From.AUTHING) {
            mCtTitle.setTitleText(getString(R.string.auth_edit_info));
        } else {
            mCtTitle.setTitleText(getString(R.string.auth_practice_info));
        }
        initPrompt();
        // Built before the sub-views are wired because each setAuthHelper, initUpload and
        // initInviteCode call takes this same instance.
        mAuthHelper = new AuthHelper(this);
        mEditNameView.setAuthHelper(mAuthHelper, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAuthUpdateBasicInfoView.setAuthHelper(mAuthHelper);
        mAuthHelper.initUpload(mAuthWayView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mAuthHelper.initInviteCode(mInviteCodeView);
        //提交按钮
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up across both requests; each onFail and the final
                // onSuccess below dismiss it.
                DialogManager.getInitialize().showLoadingDialog(UnAuthModifyActivity.this);
                mAuthHelper.saveBasicInfo(new CustomCallback<BaseDTO<User>>(UnAuthModifyActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<User>> response) {
                        // Runs only after saveBasicInfo succeeds, so the auth request follows the
                        // saved info; null is passed as its first argument.
                        mAuthHelper.onCreateAuth(null, new CustomCallback<BaseDTO>(UnAuthModifyActivity.this) {
                            @Override
                            public void onSuccess(Response<BaseDTO> response) {
                                DialogManager.getInitialize().dismissLoadingDialog(UnAuthModifyActivity.this);
                                // The result is set before finish() so the calling screen receives
                                // RESULT_OK; the authing screen is then opened with 0.
                                setResult(RESULT_OK);
                                finish();
                                ARouterIntentUtils.showAuthingActivity(UnAuthModifyActivity.this, 0);
                            }

                            @Override
                            public void onFail(String returnMsg) {
                                DialogManager.getInitialize().dismissLoadingDialog(UnAuthModifyActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onFail(String returnMsg) {
                        DialogManager.getInitialize().dismissLoadingDialog(UnAuthModifyActivity.this);
                    }
                });
            }
        });
        // Paired with the unregister in onDestroy; without it onEventMainThread would never
        // receive WifiChangeEvent.
        EventBusManager.register(this);
    }

    /**
     * Picks the reward prompt from the current access point: isHLWifi on the AP serial chooses
     * auth_prompt_upload_award, anything else the outer-net variant.
     */
    private void initPrompt() {
        String apSn = UtilImplSet.getApUtils().getApSn();
        if (UtilImplSet.getApUtils().isHLWifi(apSn)) {
            mTvPromptAward.setText(R.string.auth_prompt_upload_award);
        } else {
            mTvPromptAward.setText(R.string.auth_prompt_outer_net_upload_award);
        }
    }

    /**
     * Pre-fills the name from the stored user; with no user the name field is left as the layout
     * set it.
     */
    @Override
    public void initData() {
        User user = UtilImplSet.getUserUtils().getUser();
        if (user == null) {
            return;
        }
        mEditNameView.setName(user.getName());
    }

    /**
     * Re-runs initPrompt so the prompt follows the network after each wifi change.
     */
    public void onEventMainThread(WifiChangeEvent event) {
        initPrompt();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so that AuthHelper sees every activity result this screen gets.
        mAuthHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
