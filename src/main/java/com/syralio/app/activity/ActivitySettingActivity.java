/*
 * Settings screen that shows the image and video cache size and the version name. Taps lead to
 * password change, privacy settings, a customer-service call, cache clearing and logout. The
 * logout row is visible only while a user id is present; this is checked when listeners are set
 * and again on each resume. Logout asks for confirmation, then calls the logout service, and both
 * its success and failure callbacks clear the local session through logoutSetNull, which closes
 * the screen. Password change is started with request code 10010, and a RESULT_OK reply for that
 * code also closes this screen.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.growingio.GrowingIOHelper;
import com.renvitor.base.imageload.ImageLoadCatchUtil;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.services.LogoutService;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.DeviceUtil;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设置界面
 */

@Route(path = "/app/settingActivity")
public class ActivitySettingActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    @ViewInject(R.id.activity_setting_change_pass_rl)
    RelativeLayout activitySettingChangePass;
    @ViewInject(R.id.activity_setting_out_login)
    TextView activitySettingOutLogin;
    @ViewInject(R.id.commontilte)
    CommonTitle commontilte;
    @ViewInject(R.id.activity_setting_contact_service_rl)
    RelativeLayout contactService;
    @ViewInject(R.id.activity_setting_privacy_setting_rl)
    RelativeLayout privacySetting;

    @ViewInject(R.id.activity_setting_clean_cache_rl)
    RelativeLayout mRlCleanCache;// 清除缓存按钮

    @ViewInject(R.id.activity_setting_cache_size)
    TextView mTvCatchSize;// 缓存大小

    @ViewInject(R.id.activity_setting_version_name)
    TextView mVersionName;; // 版本名称

    /**
     * Set in the field initializer to the activity itself, so dialogs, intents and the cache
     * utilities all receive this activity as their context.
     */
    private Context mContext = this;
    private final String TAG = "SettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        x.view().inject(this);
        // Also fills the cache size and version labels, so it has to run after injection.
        initViewClickListener();
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        // Reading the cache size may throw. On any exception the label shows an error text instead
        // of staying blank.
        try {
            mTvCatchSize.setText(ImageLoadCatchUtil.getInstance().getCacheSize(mContext));// 获取图片视频缓存大小
        } catch (Exception e) {
            e.printStackTrace();
            mTvCatchSize.setText("缓存获取异常");
        }
        mVersionName.setText("禾医助 V" + DeviceUtil.getVersionName());// 设置版本名称
        activitySettingChangePass.setOnClickListener(this);
        privacySetting.setOnClickListener(this);
        activitySettingOutLogin.setOnClickListener(this);
        contactService.setOnClickListener(this);
        mVersionName.setOnClickListener(this);
        mRlCleanCache.setOnClickListener(this);
        // The long-click handler returns false, so a long press on the version label is not
        // consumed.
        mVersionName.setOnLongClickListener(this);
        // Hidden when there is no user id, so logout is offered only to a signed-in user.
        if (!UserUtils.getInstance().hasUserID()) {
            activitySettingOutLogin.setVisibility(View.GONE);
        } else {
            activitySettingOutLogin.setVisibility(View.VISIBLE);
        }

        // 设置注册协议
        commontilte.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {

            }

            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                // Opens HeZhuShouActivity with the extras loadLocal set to true and a title text.
                Intent intent = new Intent(ActivitySettingActivity.this,HeZhuShouActivity.class);
                intent.putExtra("loadLocal", true);
                intent.putExtra("title", "注册协议");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, so a sign-in or sign-out that happened while this screen was
        // hidden is reflected when it returns.
        if (!UserUtils.getInstance().hasUserID()) {
            activitySettingOutLogin.setVisibility(View.GONE);
        } else {
            activitySettingOutLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code used when starting ChangePasswordActivity; any other code or a
        // non-OK result leaves the screen open.
        if (requestCode == 10010) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.activity_setting_change_pass_rl:
                // One tap sends two analytics events.
                UmengHelper.onEvent(getContext(), "xgmm");
                UmengHelper.onEvent(getContext(), "mine_change_the_password");//更改密码
                // Without a user id the user is sent to login instead of the password screen.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                } else {
                    startActivityForResult(new Intent(mContext, ChangePasswordActivity.class), 10010);
                }
                break;
            case R.id.activity_setting_privacy_setting_rl:
                UmengHelper.onEvent(getContext(), "yisi");
                PrivacyActivity.start(getContext());
                break;
            case R.id.activity_setting_contact_service_rl:
                IntentManager.callService(this);
                break;
            case R.id.activity_setting_out_login:
                UmengHelper.onEvent(getContext(), "tcdl");
                DialogUtil.showBackDialog(getContext(), getString(R.string.dialog_logout_hint), new DialogUtil.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        // Runs only after the user confirms; cancel does nothing. The call is
                        // enqueued asynchronously, and logoutSetNull runs from both onSuccess and
                        // onFail, so a failed server call still clears the local session.
                        Call<BaseDTO<Integer>> call = ApiManager.getInitialize(LogoutService.class).logout();
                        call.enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {
                            @Override
                            public void onSuccess(Response<BaseDTO<Integer>> response) {
                                // 设置为空
                                logoutSetNull();
                                APUtils.getIsNetOpen(ActivitySettingActivity.this.getContext());
                            }

                            @Override
                            public void onFail(String msg) {
                                Log.v(TAG, "msg===" + msg);
                                logoutSetNull();
                            }
                        });

                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            case R.id.activity_setting_clean_cache_rl:
                BaseDialogUtils.showCommentDialog(mContext, "清除图片视频缓存？", "", new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        UmengBaseHelpr.onEvent(mContext, "me_setting_clear");
                        DialogManager.getInitialize().showLoadingDialog(mContext, "正在清除");
                        // The clear runs on the main thread after a fixed three-second delay while
                        // the loading dialog shows. The label is set to 0 M only when
                        // clearCacheDiskSelf returns true.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                                if (ImageLoadCatchUtil.getInstance().clearCacheDiskSelf(mContext)) {
                                    mTvCatchSize.setText("0 M");
                                    ToastUtil.shortToast("缓存已清除");
                                } else {
                                    ToastUtil.shortToast("清除失败");
                                }
                            }
                        }, 3 * 1000);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Clears the sign-in flag, the stored user and the analytics user id, then finishes this
     * activity. Called from both logout outcomes.
     */
    public void logoutSetNull() {
        SyraLioApplication.sBoolSign = false;

        UserUtils.getInstance().logout();

        GrowingIOHelper.clearUserId();

        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
