/*
 * Reuses the case form for a second flow. It changes only the screen title, the activity opened
 * after the first step and the key its draft is stored under.
 */
package com.syralio.app.doctorimage.module.release;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.SPManager;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.DoctorImageGroupInfo;

public class ReleaseDoctorImageCaseMatchFirstActivity extends ReleaseDoctorImageCaseFirstActivity implements View.OnClickListener {
    public static void show(Context ctx){
        ActivityShowManager.startReleaseDoctorImageCaseMatchActivity(ctx);
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        super.checkInitView(savedInstanceState);
        // Runs after the parent's checkInitView, replacing the case title it set.
        mTitleLayout.setTitleText(getString(R.string.doctor_image_title_release_activity));
    }

    @Override
    protected void showNextActivity(int status, DoctorImageGroupInfo info) {
        // Forwards the status and the collected group info to the match flow's second step.
        ReleaseDoctorImageMatchSecondActivity.show(getContext(), status, info);
    }

    @Override
    protected String getDraftKey(){
        // Gives this flow its own draft key, so its draft is stored apart from drafts under other
        // keys.
        return SPManager.DOCTOR_IMAGE_CASE_MATCH_DRAFT_SAVE;
    }
}
