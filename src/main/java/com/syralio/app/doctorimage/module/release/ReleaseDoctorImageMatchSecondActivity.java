/*
 * Competition variant of the second release screen. It inherits all behaviour from
 * ReleaseDoctorImageSecondActivity and changes only the title, the save flag, the permission text,
 * the draft key and isActivity.
 */
package com.syralio.app.doctorimage.module.release;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.api.bean.PhotoGroupBody;
import com.syralio.app.doctorimage.bean.DoctorImageGroupInfo;

/**
 * @Description 竞赛发布页面
 */

public class ReleaseDoctorImageMatchSecondActivity extends ReleaseDoctorImageSecondActivity {

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        super.checkInitView(savedInstanceState);
        mTitleLayout.setTitleText(getString(R.string.doctor_image_title_release_activity));

    }

    /**
     * Starts with request code 21 and puts the group under "info_key", the same code and key that
     * ReleaseDoctorImageFirstActivity.onActivityResult checks.
     */
    public static void show(Context context, int type, DoctorImageGroupInfo groupInfo){
        Intent intent = new Intent(context, ReleaseDoctorImageMatchSecondActivity.class);
        intent.putExtra("type_key", type);
        intent.putExtra("info_key", groupInfo);
        IntentManager.startActivity(context, intent, 21);
    }

    @Override
    protected void saveGroup(PhotoGroupBody photoGroupBody, boolean isMatch) {
        // Ignores the caller's isMatch and always saves as a match.
        super.saveGroup(photoGroupBody, true);
    }

    @Override
    protected void initVisiblePermissionText(int visibility) {
        // Keeps the permission text hidden whatever visibility the base class asks for.
        super.initVisiblePermissionText(View.GONE);
    }

    @Override
    protected String getDraftKey() {
        // Competition drafts are stored under their own preference key.
        return SPManager.DOCTOR_IMAGE_CASE_MATCH_DRAFT_SAVE;
    }

    @Override
    protected boolean isActivity() {
        return true;
    }
}
