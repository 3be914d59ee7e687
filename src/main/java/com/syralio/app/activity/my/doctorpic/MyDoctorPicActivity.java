/*
 * Hosts the fragment that lists the current user's doctor images in fragment_my_doctor_frame, and
 * routes activity results to it. The fragment is created only when none is attached yet, and it
 * gets the user's registration id under the "id" argument. A department result is forwarded to the
 * fragment; every other result goes to UMShareAPI so that sharing can finish.
 */
package com.syralio.app.activity.my.doctorpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.BaseActivityUtil;
import com.syralio.app.R;
import com.syralio.app.util.UserUtils;
import com.umeng.socialize.UMShareAPI;

public class MyDoctorPicActivity extends BaseActivity {

    /**
     * Starting is delegated to ActivityShowManager, so callers do not build the intent themselves.
     */
    public static void show(Context context) {
        ActivityShowManager.startMyDoctorImage(context);
    }

    MyDoctorPicFragment doctorPicFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        // A fragment already in the frame, for example one restored after the activity is
        // recreated, is reused so that a second copy is not added.
        doctorPicFragment = (MyDoctorPicFragment) getSupportFragmentManager().
                findFragmentById(R.id.fragment_my_doctor_frame);
        if (doctorPicFragment == null) {
            doctorPicFragment = MyDoctorPicFragment.newInstance();
            Bundle bundle = new Bundle();
            String id = UserUtils.getInstance().getUser().getRegUserId();
            bundle.putString("id", id);
            doctorPicFragment.setArguments(bundle);
            BaseActivityUtil.addFragmentToActivity(getSupportFragmentManager(), doctorPicFragment,
                    R.id.fragment_my_doctor_frame);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // VdsAgent is told about the new intent before the normal handling in super.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7: result of the department filter
        if (requestCode == 7) {
            if (data != null) {
                // The DepartmentInfo comes from the "info_key" extra; its photo id, its numeric id
                // turned into a string, and its name are passed to the fragment.
                DepartmentInfo info = (DepartmentInfo) data.getSerializableExtra("info_key");
                doctorPicFragment.changeDoctorImagePosition(getContext(), info.getPhotoId(),
                        String.valueOf(info.getId()), info.getDeptName());
            }
        } else {
            // Any other request code goes to UMShareAPI, which needs these results to finish share
            // flows that this activity started.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
