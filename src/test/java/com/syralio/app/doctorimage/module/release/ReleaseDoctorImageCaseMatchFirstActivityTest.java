package com.syralio.app.doctorimage.module.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.module.ActivityImageSave;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.BackendStub;

/**
 * Job 41: while the competition runs, a doctor enters it from the after-publishing screen: case
 * history and a picture are required, then a department; the entry is kept among the doctor's cases.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReleaseDoctorImageCaseMatchFirstActivityTest {

    @Test
    public void competitionEntryNeedsHistoryAndPictureAndIsKept() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000044", true);
            BackendStub.backend().command("match open"); // the operators open the competition
            int first = CaseShareSteps.publish("Scabies in a family", "7", "皮肤科", "1");
            ActivityImageSave.show(host.top(), ApiManager.getInitialize(DoctorImageService.class)
                    .getPhotoGroup(String.valueOf(first)).execute().body().getResult(), "", false);
            host.settle();
            host.act("tap iv_activity");
            Activity entry = host.top();
            assertTrue(host.screen(), entry instanceof ReleaseDoctorImageCaseMatchFirstActivity);
            assertEquals(entry.getString(R.string.doctor_image_title_release_activity),
                    ((TextView) entry.findViewById(R.id.title_tv)).getText().toString());

            host.act("tap right_tv");
            assertEquals(entry.getString(R.string.doctor_image_toast_case_content_null), ShadowToast.getTextOfLatestToast());
            host.act("type et_case_history Itching worse at night, burrows between the fingers");
            Thread.sleep(350);
            host.act("tap right_tv");
            assertEquals(entry.getString(R.string.doctor_image_toast_image_null), ShadowToast.getTextOfLatestToast());

            // the picker's answer, as Android hands it back to the form
            File picture = new File(entry.getCacheDir(), "hands.jpg");
            Bitmap skin = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            skin.eraseColor(Color.rgb(230, 180, 160));
            try (FileOutputStream out = new FileOutputStream(picture)) {
                skin.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(picture.getPath());
            deliver(entry, 9, new Intent().putStringArrayListExtra("select_result", picked));
            Thread.sleep(350);
            host.act("tap right_tv");
            Activity second = host.top();
            assertTrue(host.screen(), second instanceof ReleaseDoctorImageMatchSecondActivity);

            host.act("tap select_department_layout");
            host.act("tap 消化内科");
            host.act("tap right_tv");
            for (int i = 0; i < 20 && !(host.top() instanceof ActivityImageSave); i++) {
                host.settle();
            }
            Activity done = host.top();
            assertTrue(host.screen(), done instanceof ActivityImageSave);
            assertEquals(done.getString(R.string.doctor_image_see_my_works),
                    ((TextView) done.findViewById(R.id.my_doctor_image_button)).getText().toString());
            assertEquals(2, ApiManager.getInitialize(BaseAPIService.class).photoTagListData("1", "10", "", "1")
                    .execute().body().getResult().size());
        } finally {
            host.stop();
        }
    }

    /** The picker's answer (no picker screen was opened), as Android hands it back. */
    private static void deliver(Activity to, int requestCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(to, "onActivityResult", ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data));
    }
}
