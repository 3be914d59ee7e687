/*
 * Chat screen with a single patient, built on BaseIMChatActivity. show() starts it with the
 * patient's user name under the "info_key" extra. During title setup, a right-hand icon is added
 * that opens ImChatSetPatientActivity, and the patient's details are fetched so a
 * PatientInfoLayout can be inserted into the root layout. Taps on a message avatar are routed by
 * the message's cmd value, either to a doctor home page or to PatientDetailActivity.
 */
package com.syralio.app.common.module.patient.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.im.BaseIMChatActivity;
import com.renvitor.base.util.UmengBaseHelpr;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.api.PatientService;
import com.syralio.app.common.module.patient.patientdetail.PatientDetailActivity;
import com.syralio.app.common.module.patient.view.PatientInfoLayout;
import com.ixrelor.imkit.entity.MessageItem;

import retrofit2.Response;

public class IMChatPatientActivity extends BaseIMChatActivity {
    public static void show(Context context, String userName) {
        Intent intent = new Intent(context, IMChatPatientActivity.class);
        intent.putExtra("info_key", userName);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onHeadClick(View view, MessageItem item) {
        // cmd 0: doctor, cmd 1: patient
        switch (item.getCmd()) {
            // Any cmd other than 0 or 1 matches no case, so the avatar tap is ignored.
            case 0:
                ActivityShowManager.startDoctorHomePagerActivity(this, item.getInfoEntity().getUserName());
                break;
            case 1:
                PatientDetailActivity.show(this, item.getInfoEntity().getUserName());
                // Only the patient branch records the "chat_avatar" analytics event; doctor avatar
                // taps are not counted.
                UmengBaseHelpr.onEvent(this, "chat_avatar");
                break;
        }
    }

    @Override
    protected void initTitleLayout(final String userName) {
        mCtTitle.getRightImageView().setVisibility(View.VISIBLE);
        mCtTitle.getRightImageView().setImageResource(R.drawable.icon_user_info2);
        mCtTitle.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO tracking agent before the real handling runs.
                VdsAgent.onClick(this, view);
                // mOppositeName is passed as the settings screen's group id, and this chat's user
                // name is passed as its user id.
                ImChatSetPatientActivity.show(IMChatPatientActivity.this, mOppositeName, userName);
            }
        });

        ApiManager.getInitialize(PatientService.class)
                .queryPatientDetail(userName).enqueue(new CustomCallback<BaseDTO<PatientInfo>>
                (this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<PatientInfo>> response) {
                PatientInfo info = response.body().getResult();
                // A null result adds nothing, and onFail is empty, so a failed request leaves the
                // chat without the info header.
                if (info != null) {
                    PatientInfoLayout patientInfoLayout = new PatientInfoLayout(IMChatPatientActivity.this, info);
                    // Index 1 inserts the info layout as mLlRoot's second child, directly after
                    // whatever the root holds first.
                    mLlRoot.addView(patientInfoLayout, 1);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected boolean isForever() {
        // Both overrides are fixed to true for every patient chat; their effect is defined in
        // BaseIMChatActivity.
        return true;
    }

    @Override
    public boolean isPerson() {
        return true;
    }
}
