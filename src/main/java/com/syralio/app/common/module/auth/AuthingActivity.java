/*
 * Shows the pending-authentication status screen for the cached user: a status header, the avatar,
 * name, position, station and department, the uploaded authentication image and an invitation code
 * row. initData fills these from the user held by UtilImplSet, and onNewIntent runs it again so a
 * reused instance refreshes. onResume reloads the invitation code on its own, so a code saved by
 * AuthInviteCodeActivity appears when the user comes back. Taps open the modify flow, a view-only
 * copy of the authentication image, the invitation code screen while no code is shown, or a hint
 * toast.
 */
package com.syralio.app.common.module.auth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.view.AuthingOrAuthFailTopView;

@Route(path = "/auth/authing")
public class AuthingActivity extends FragmentActivity implements IActivity
{
    private AuthingOrAuthFailTopView mAuthingTopView;
    private ImageView                mIvAvatar;
    private TextView                 mTvAuthingTitle;
    private TextView                 mTvAuthingHospital;
    private ImageView                mIvAuthingUpload;
    private RelativeLayout           mRlAuthing;
    private RelativeLayout           mRLInviteCode;
    private TextView                 mTvInviteCode;
    private ImageView                mIVArrow;
    private TextView mTvName;
    private ImageView                mIvInviteCodeTips;
    private TextView                 mTvInviteCodeToast;
    /**
     * The activity itself, used as the Context for image loading and for launching the other auth
     * screens.
     */
    private Context mContext = this;

    @Override
    public int onCreateView()
    {
        return R.layout.activity_authing;
    }

    @Override
    public void initView()
    {
        mAuthingTopView = (AuthingOrAuthFailTopView) findViewById(R.id.authing_view);
        mRlAuthing = (RelativeLayout) findViewById(R.id.rl_authing);
        mIvAvatar = (ImageView) findViewById(R.id.iv_authing_avatar);
        mTvName = (TextView) findViewById(R.id.tv_authing_name);
        mTvAuthingTitle = (TextView) findViewById(R.id.tv_authing_title);
        mTvAuthingHospital = (TextView) findViewById(R.id.tv_authing_hospital);
        mIvAuthingUpload = (ImageView) findViewById(R.id.iv_authing_upload_image);
        mRLInviteCode = (RelativeLayout) findViewById(R.id.rl_authing_invite_code);
        mTvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        mIVArrow = (ImageView) findViewById(R.id.iv_invite_code_arrow);
        mTvInviteCodeToast = (TextView) findViewById(R.id.tv_invite_code_tips);
        mIvInviteCodeTips = (ImageView) findViewById(R.id.iv_invite_code_tips);
    }

    @Override
    public void initData()
    {
        mAuthingTopView.setTvTitle(getResources().getString(R.string.auth_status_authing));
        mAuthingTopView.setTitleTextColor(getResources().getColor(R.color.rgb_0_185_144));
        // The header's prompt text depends on whether isHLWifi accepts the current access point
        // serial; the title and its colour are the same either way.
        if (UtilImplSet.getApUtils().isHLWifi(UtilImplSet.getApUtils().getApSn()))
        {
            mAuthingTopView.setTvContent(getResources().getString(R.string.auth_status_authing_prompt_melritix));
        } else
        {
            mAuthingTopView.setTvContent(getResources().getString(R.string.auth_status_authing_prompt));
        }


        User user = UtilImplSet.getUserUtils().getUser();
        // With no cached user only the header is set: there is no animation, no user fields are
        // filled and no click listeners are attached.
        if (user == null)
        {
            return;
        }
        //等待动画
        mAuthingTopView.playWatingAnimation();

        if (!TextUtils.isEmpty(user.getImg_url()))
        {
            ImageLoader.loadAvatar(mContext, user.getImg_url(), mIvAvatar);
        }
        mTvName.setText(user.getUserName());
        mTvAuthingTitle.setText(user.getPosition());

        // Example: station A and department B are shown as A | B.
        mTvAuthingHospital.setText(user.getStationName() + " | " + user.getHlDeptName());

        if (!TextUtils.isEmpty(user.getAuthImg()))
        {
            ImageLoader.load(mContext, user.getAuthImg(), mIvAuthingUpload);
        }

        mRlAuthing.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                // Opens the modify flow through ARouterIntentUtils, passing Constants.From.AUTHING
                // and 0.
                ARouterIntentUtils.showUnAuthModify(AuthingActivity.this, Constants.From.AUTHING, 0);
            }
        });

        mIvAuthingUpload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Opens AuthImageActivity with modify false, so the image is view-only; the URL is
                // read from the cached user again at tap time.
                AuthImageActivity.show(mContext, UtilImplSet.getUserUtils().getUser().getAuthImg(), false);
            }
        });
        // 邀请码
        mRLInviteCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Once the code text is non-blank after trimming, taps are ignored; the text is
                // filled only in onResume.
                if (!TextUtils.isEmpty(mTvInviteCode.getText().toString().trim()))
                {
                    //说明邀请码存在 不让点击
                    return;
                }
                else{
                    // Started without a request code, so a new code reaches this screen through
                    // the cached user that onResume reads, not through a result.
                    AuthInviteCodeActivity.show(mContext);
                }
            }
        });
        // The tips text and the tips icon show the same hint toast.
        mTvInviteCodeToast.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                ToastUtil.shortToast(getResources().getString(R.string.auth_invite_code_question_mark_tips));
            }
        });
        mIvInviteCodeTips.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                ToastUtil.shortToast(getResources().getString(R.string.auth_invite_code_question_mark_tips));
            }
        });
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent)
    {
        // Reports to VdsAgent, then lets the superclass handle the intent before rebuilding.
        // initData reads the cached user, not the new intent, and attaches every listener again.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        initData();
    }

    @Override
    protected void onResume()
    {
        // Runs each time the screen returns to the front, including after AuthInviteCodeActivity
        // closes, so a code saved on the cached user shows up here.
        super.onResume();
        // 获取邀请码
        final User user = UtilImplSet.getUserUtils().getUser();
        if (user == null)
        {
            return;
        }
        // With a code, the tips icon and the arrow become INVISIBLE and keep their space; without
        // one they are shown again.
        if (!TextUtils.isEmpty(user.getInvitationCode()))
        {
            mTvInviteCode.setText(user.getInvitationCode());
            mIvInviteCodeTips.setVisibility(View.INVISIBLE);
            mIVArrow.setVisibility(View.INVISIBLE);
        } else
        {
            mIvInviteCodeTips.setVisibility(View.VISIBLE);
            mIVArrow.setVisibility(View.VISIBLE);
        }
    }
}
