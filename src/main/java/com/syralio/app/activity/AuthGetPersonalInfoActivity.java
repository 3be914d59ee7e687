/*
 * Offers three buttons that start OAuth sign-in through UMShareAPI, for QQ, Weibo
 * (SHARE_MEDIA.SINA) and WeChat. Every outcome only shows a toast, and the returned data map is
 * not used. onActivityResult passes results on to the SDK, which then reports through
 * umAuthListener.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syralio.app.BaseActivity;
import com.syralio.app.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AuthGetPersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * QQ登录授权
     */
    @ViewInject(R.id.activity_auth_persona_info_qq)
    private ImageView activityAuthPersonaInfoQq;
    /**
     * 微信登录授权
     */
    @ViewInject(R.id.activity_auth_persona_info_wx)
    private ImageView activityAuthPersonaInfoWx;
    /**
     * 微博登录授权
     */
    @ViewInject(R.id.activity_auth_persona_info_wb)
    private ImageView activityAuthPersonaInfoWb;
    private Activity mContext = this;
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_personal_info);
        x.view().inject(this);
        // Must be set before the click listeners are attached, since each click calls it.
        mShareAPI = UMShareAPI.get(this);
        activityAuthPersonaInfoQq.setOnClickListener(this);
        activityAuthPersonaInfoWb.setOnClickListener(this);
        activityAuthPersonaInfoWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // platform is declared in the first case and reused by the others, because all cases share
        // the switch's scope. The buttons differ only in the SHARE_MEDIA value passed to
        // doOauthVerify.
        switch (v.getId()) {
            case R.id.activity_auth_persona_info_qq:
                // 调用QQ授权
                SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
                break;
            case R.id.activity_auth_persona_info_wb:
                // 调用微博授权
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
                break;
            case R.id.activity_auth_persona_info_wx:
                // 调用微信信息授权
                platform = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(mContext, platform, umAuthListener);
                break;
        }
    }

    /**
     * Shared by all three platforms. The platform and action arguments are ignored, so the toast
     * does not say which sign-in it was.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /** @see com.umeng.socialize.UMShareAPI#doOauthVerify(Activity, SHARE_MEDIA, UMAuthListener) */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The auth flow started by doOauthVerify returns through this activity's result, so the
        // result must be handed to mShareAPI for umAuthListener to be called.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
