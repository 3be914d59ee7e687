/*
 * Privacy settings for the signed-in user, made of three switches. Two of them mirror server flags
 * on the stored user, isSecret and isPushSecret, where 0 means the switch is on and 1 means it is
 * off. A toggle changes mUser first and then calls the server; success saves mUser through
 * refreshUser and shows a toast, while failure puts both the flag and the switch back. The third
 * switch only writes "self_info_hide" to CommonInfoSP and calls no server. The phone-search row is
 * shown only when hasCheckPass is true.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BaseLoginActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.SwitchButton;
import com.syralio.app.R;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

/**
 * 隐私设置
 */
public class PrivacyActivity extends BaseLoginActivity {

    @ViewInject(R.id.switch_view)
    SwitchButton mSwitch;

    @ViewInject(R.id.switch_view_other)
    SwitchButton mMessageSwitch;

    @ViewInject(R.id.switch_view_self_info)
    SwitchButton mSelfInfoSwitch;

    @ViewInject(R.id.phone_search_me_linear)
    LinearLayout mLinearSearchMe;

    @ViewInject(R.id.phone_search_me_view)
    View mViewSearchMe;

    /**
     * The stored user object itself; the switches change it before their request and refreshUser
     * later saves it.
     */
    private User mUser;

    public static void start(Context context){
        Intent intent = new Intent(context,PrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void loginInitView(Bundle savedInstanceState) {

        mUser = UserUtils.getInstance().getUser();


        if(UserUtils.getInstance().hasCheckPass()){
            mLinearSearchMe.setVisibility(View.VISIBLE);
            mViewSearchMe.setVisibility(View.VISIBLE);
        }else {
            mLinearSearchMe.setVisibility(View.GONE);
            mViewSearchMe.setVisibility(View.GONE);
        }

        // The switch is set before its listener is attached, so this first setChecked sends no
        // request.
        boolean isChecked = mUser.getIsSecret() == 0 ? true : false;
        mSwitch.setChecked(isChecked);

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //开启 secret 0 ; 1 关闭
                int openOrClose = isChecked ? 0 : 1;
                // Skips a toggle that matches the stored flag; this also stops the reverting
                // setChecked in onFail from sending a second request.
                if (openOrClose == mUser.getIsSecret()) return;
                mUser.setIsSecret(openOrClose);

                //调接口设置
                loadSwitch(openOrClose);
            }
        });

        boolean isCheckedMessage = mUser.getIsPushSecret() == 0 ? true :false;
        mMessageSwitch.setChecked(isCheckedMessage);
        mMessageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Same mapping as the first switch: on sends 0, off sends 1.
                int openOrClose = isChecked ? 0 : 1;
                if (openOrClose == mUser.getIsPushSecret()) return;
                mUser.setIsPushSecret(openOrClose);

                //调接口设置
                loadPushSwitch(openOrClose);
            }
        });


        // The initial state comes from UserUtils; only the listener below writes the stored value.
        if(UserUtils.isHideUserNameOrPhone()){
            mSelfInfoSwitch.setChecked(true);
        }else {
            mSelfInfoSwitch.setChecked(false);
        }

        mSelfInfoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checked writes "0" and unchecked writes "1"; nothing is sent to the server.
                if(isChecked){
                    CommonInfoSP.setString("self_info_hide","0");
                }else {
                    CommonInfoSP.setString("self_info_hide","1");
                }

                mSelfInfoSwitch.setChecked(isChecked);
            }
        });
    }

    private void loadSwitch(final int openCode) {

        // openCode is 0 for on and 1 for off; on success the already changed mUser is saved.
        ApiManager.getInitialize(BaseAPIService.class).secret(openCode).enqueue(new CustomCallback<BaseDTO>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                UserUtils.getInstance().refreshUser(mUser);

                if(openCode==1){
                    ToastUtil.shortToast("已关闭");
                }else{
                    ToastUtil.shortToast("已开启");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Reverts in this order: the flag first, then the switch. For example a failed 0
                // sets the flag back to 1 and unchecks the switch, and the guard in the listener
                // then sees 1 equal to 1 and returns.
                mUser.setIsSecret(openCode == 0 ? 1 : 0);
                mSwitch.setChecked(openCode == 1);
            }
        });
    }

    private void loadPushSwitch(final int openCode) {
        // Same flow as loadSwitch, but for the push flag and its own switch.
        ApiManager.getInitialize(BaseAPIService.class).pushSecret(openCode).enqueue(new CustomCallback<BaseDTO>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO> response) {
                UserUtils.getInstance().refreshUser(mUser);

                if(openCode==1){
                    ToastUtil.shortToast("已关闭");
                }else{
                    ToastUtil.shortToast("已开启");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // The flag is restored before the switch changes, so the listener's guard returns
                // instead of calling pushSecret again.
                mUser.setIsPushSecret(openCode == 0 ? 1 : 0);
                mMessageSwitch.setChecked(openCode == 1);
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_privacy;
    }
}
