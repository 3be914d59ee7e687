/*
 * Shows a user's circular avatar with an optional honor badge on top. Tapping it opens that user's
 * doctor home page, but only after a login check passes. The view must be inflated from XML so
 * that onFinishInflate finds both child images before init is used.
 */
package com.renvitor.base.view.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class UserAvatarImageView extends FrameLayout {

    private ImageView mIvAvatar;
    private ImageView mIvHonor;

    public UserAvatarImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.base_layout_user_avatar, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mIvHonor = (ImageView) findViewById(R.id.iv_honor);
    }

    /**
     * A null user returns at once, so whatever avatar, badge and click listener were set before
     * stay in place.
     */
    public void init(final User user) {
        if (user == null) {
            return;
        }
        // The placeholder shows while the avatar loads.
        ImageLoader.with(getContext())
                .url(user.getAvatar())
                .placeHolder(R.drawable.icon_default_avatar)
                .asCircle()
                .into(mIvAvatar);
        String url = user.getHonorImg();
        // The badge is shown only when the user has a non-empty honor image URL. Otherwise it is
        // GONE and takes up no space.
        if (!TextUtils.isEmpty(url)) {
            mIvHonor.setVisibility(VISIBLE);
            ImageLoader.with(getContext())
                    .url(url)
                    .into(mIvHonor);
        } else {
            mIvHonor.setVisibility(GONE);
        }
        // Each init replaces the listener, and the listener captures this call's user.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The doctor home opens only when isLogin returns true.
                if (UtilImplSet.getUserUtils().isLogin(getContext(), true)) {
                    ARouterIntentUtils.showDoctorHome(getContext(), user.getRegUserId());
                }
            }
        });
    }
}
