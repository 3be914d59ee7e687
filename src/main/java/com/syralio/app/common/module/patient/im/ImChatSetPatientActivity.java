/*
 * Chat settings screen for a patient chat, built on BaseIMChatSetActivity. show() passes a group
 * id under "group_id_key" and a user id under "id". initUserData asks PatientService for the
 * patient whose id is mUserId and fills in the avatar, name, age and mobile row from the result;
 * tapping the mobile number dials it. onInfoClick opens PatientDetailActivity for the given user
 * name.
 */
package com.syralio.app.common.module.patient.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IMPatientManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.im.BaseIMChatSetActivity;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.api.PatientService;
import com.syralio.app.common.module.patient.patientdetail.PatientDetailActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;

import retrofit2.Response;

public class ImChatSetPatientActivity extends BaseIMChatSetActivity {
    /**
     * IMChatPatientActivity calls this with its mOppositeName as groupId and the chat user name as
     * userId.
     */
    public static void show(Context context, String groupId, String userId) {
        Intent intent = new Intent(context, ImChatSetPatientActivity.class);
        intent.putExtra("group_id_key", groupId);
        intent.putExtra("id", userId);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void initUserData() {
        ApiManager.getInitialize(PatientService.class)
                .queryPatientDetail(mUserId).enqueue(new CustomCallback<BaseDTO<PatientInfo>>
                (this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<PatientInfo>> response) {
                final PatientInfo info = response.body().getResult();
                // All view updates depend on a non-null result. If the result is null, or onFail
                // runs, the views keep their layout defaults. The avatar is always given the
                // default patient placeholder, and the age is formatted through the
                // patient_format_age string resource.
                if (info != null) {
                    // 头像
                    ImageLoader.with(ImChatSetPatientActivity.this)
                            .url("")
                            .asCircle()
                            .placeHolder(IMPatientManager.getDefaultAvatar())
                            .into(mIvAvatar);
                    // 名字
                    mTvName.setText(info.getUserName());
                    // 年龄
                    mTvTitle.setText(getString(R.string.patient_format_age, String.valueOf(info.getAge())));
                    // 名字单行结束
                    mTvName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        // A pre-draw listener is used because ellipsis information only exists
                        // once the TextView has been laid out.
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself on its first call, so the width check
                            // runs once rather than before every frame.
                            mTvName.getViewTreeObserver().removeOnPreDrawListener(this);
                            // getLayout() is null until layout has happened, and the last line's
                            // ellipsis count is greater than zero only when the name was cut
                            // short. Only in that case does the name view switch to MATCH_PARENT
                            // with weight 1, so it takes the space left over in its LinearLayout
                            // row.
                            if (mTvName.getLayout() != null && mTvName.getLayout().getEllipsisCount(mTvName.getLineCount() - 1) > 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvName.getLayoutParams();
                                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                layoutParams.weight = 1f;
                                mTvName.setLayoutParams(layoutParams);
                            }
                            // Returning false cancels the current draw pass.
                            return false;
                        }
                    });

                    // TextUtils.isEmpty treats both null and "" as empty, so a patient without a
                    // mobile number gets no detail row.
                    if (TextUtils.isEmpty(info.getMobile())) {
                        mTvDetailInfo.setVisibility(View.GONE);
                    } else {
                        mTvDetailInfo.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_patient_mobile_small);
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, UiUtil.dip2px(ImChatSetPatientActivity.this, 8), UiUtil.dip2px
                                (ImChatSetPatientActivity.this, 11));
                        // setCompoundDrawables draws the drawable using its own bounds, unlike the
                        // WithIntrinsicBounds variant, which is why the 8×11 dp bounds are set
                        // first.
                        mTvDetailInfo.setCompoundDrawables(drawable, null, null, null);
                        // Adds 4 dp of space between the phone icon and the number text.
                        mTvDetailInfo.setCompoundDrawablePadding(UiUtil.dip2px(ImChatSetPatientActivity.this, 4));
                        mTvDetailInfo.setText(info.getMobile());
                        mTvDetailInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                // info is captured as final, so the click dials the number from
                                // this response even if the views are refreshed later.
                                IntentManager.callOne(ImChatSetPatientActivity.this, info.getMobile());
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void onInfoClick(String userName) {
        // The user name supplied by the base class is used as PatientDetailActivity's patient id.
        PatientDetailActivity.show(this, userName);
    }
}
