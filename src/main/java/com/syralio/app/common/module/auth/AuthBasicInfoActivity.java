/*
 * Screen for filling in name, hospital, department and job title, reached through the
 * /auth/basicInfo route. It runs in one of two modes, read once from the user's isImprove flag.
 * Improve mode shows the title bar and lets back work. The other mode hides the title, shows a
 * prompt, swallows the back key and logs Umeng events for each step. All fields share one
 * AuthHelper, which saves the data and receives activity results. A successful save opens the
 * submit screen with request code 25.
 */
package com.syralio.app.common.module.auth;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.LifeCycleVariable;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.view.AuthEditNameView;

import retrofit2.Response;

@Route(path = "/auth/basicInfo")
public class AuthBasicInfoActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCtTitle;
    private LinearLayout mLlPromptImprove;
    private TextView mTvPromptImprove;
    private AuthEditNameView mEditNameView;
    private TextView mTvHospital;
    private TextView mTvTitle;
    private TextView mTvNext;

    private AuthHelper mAuthHelper;
    private TextView mTvDepartments;
    private boolean mIsImprove;  // 是否是完善页面(true:完善界面、false:非完善界面)

    @Override
    public int onCreateView() {
        return R.layout.activity_auth_basic_info;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mLlPromptImprove = (LinearLayout) findViewById(R.id.ll_prompt_improve);
        mTvPromptImprove = (TextView) findViewById(R.id.tv_prompt_improve);
        mEditNameView = (AuthEditNameView) findViewById(R.id.view_auth_edit_name);
        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvDepartments = (TextView) findViewById(R.id.tv_departments);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvNext = (TextView) findViewById(R.id.tv_next);

        // 根据用户完善信息状态判断是否是完善页面
        Integer isImprove = UtilImplSet.getUserUtils().getUser().getIsImprove();
        // A null value, or any value other than User.Improve.IMPROVE, selects the non-improve
        // mode.
        mIsImprove = isImprove != null && User.Improve.IMPROVE.equals(isImprove);

        // 设置标题栏和提示内容
        if (mIsImprove) {
            mCtTitle.setVisibility(View.VISIBLE);
            mLlPromptImprove.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the title bar's space in the layout.
            mCtTitle.setVisibility(View.INVISIBLE);
            mLlPromptImprove.setVisibility(View.VISIBLE);
            if (LifeCycleVariable.isRegUser()) {
                // The registered flag is cleared once it is read, so the register-success prompt
                // shows only on the first entry after registering; later entries show the improve
                // prompt.
                LifeCycleVariable.setRegUser(false);
                mTvPromptImprove.setText(R.string.auth_register_success);
            } else {
                mTvPromptImprove.setText(R.string.auth_improve_info);
            }
            UmengBaseHelpr.onEvent(this, "certification1_in");

        }
        // 设置保存按钮
        mTvNext.setText(R.string.save);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 保存完善资料
                mAuthHelper.saveBasicInfo(new CustomCallback<BaseDTO<User>>(AuthBasicInfoActivity.this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<User>> response) {
                        // 跳转认证界面
                        ARouterIntentUtils.showAuthSubmitActivity(AuthBasicInfoActivity.this, mIsImprove, 25);
                        // Only the non-improve mode logs the save and closes at once. In improve
                        // mode the screen stays open until the submit screen, started with request
                        // code 25, returns RESULT_OK to onActivityResult.
                        if (!mIsImprove) {
                            UmengBaseHelpr.onEvent(AuthBasicInfoActivity.this, "certification1_save");
                            finish();
                        }
                    }

                    // A failed save does nothing here, so the user stays on the form with the
                    // entered values.
                    @Override
                    public void onFail(String failMsg) {

                    }
                });
            }
        });

        // Each of the three selection fields switches to 15sp once its text changes, and nothing
        // sets the size back.
        mTvHospital.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable editable) {
                setSelectedTextSize(mTvHospital);
            }
        });
        mTvDepartments.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable editable) {
                setSelectedTextSize(mTvDepartments);
            }
        });
        mTvTitle.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable editable) {
                setSelectedTextSize(mTvTitle);
            }
        });

        // One instance is shared by the name view and the three selectors below, and it also
        // receives every activity result.
        mAuthHelper = new AuthHelper(this);
        // 姓名
        mEditNameView.setAuthHelper(mAuthHelper, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Name, hospital, department and title clicks are logged to Umeng only in the
                // non-improve mode, each under its own event id.
                if (!mIsImprove) {
                    UmengBaseHelpr.onEvent(AuthBasicInfoActivity.this, "certification1_name");
                }
            }
        });
        // 单位选择
        mAuthHelper.initHospital(mTvHospital, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!mIsImprove) {
                    UmengBaseHelpr.onEvent(AuthBasicInfoActivity.this, "certification1_hospital");
                }
            }
        });
        // 科室选择
        mAuthHelper.initDepartments(mTvDepartments, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!mIsImprove) {
                    UmengBaseHelpr.onEvent(AuthBasicInfoActivity.this, "certification1_department");
                }
            }
        });
        // 职称选择
        mAuthHelper.initTitle(mTvTitle, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!mIsImprove) {
                    UmengBaseHelpr.onEvent(AuthBasicInfoActivity.this, "certification1_unidentified_title");
                }
            }
        });
    }

    /**
     * Nothing is loaded here; the mode and all listeners are set up in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * 设置选中医院、科室或者职称内容的字体大小
     */
    private void setSelectedTextSize(TextView tv) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * 非完善界面时屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the non-improve mode, returning true consumes the back key, so back cannot close the
        // screen. Improve mode and every other key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击后退键不操作
            if (!mIsImprove) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to AuthHelper first, so whatever it started receives its
        // result before the close check below.
        mAuthHelper.onActivityResult(requestCode, resultCode, data);
        // Example: the submit screen started with code 25 returns RESULT_OK, and this screen
        // closes; any other code or result keeps it open.
        if (resultCode == RESULT_OK && requestCode == 25) {
            finish();
        }
    }
}
