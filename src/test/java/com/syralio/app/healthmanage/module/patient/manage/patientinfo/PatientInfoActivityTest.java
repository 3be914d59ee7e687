/*
 * Opens a patient's info screen for one of two enrolments of the same patient. It checks the
 * patient's details and both packages, and that tapping the other package starts the chat for that
 * package's session. Tags chosen on the tag screen must come back as the info screen's label. The
 * tag screen is built from the intent the info screen started for a result, and its result is fed
 * back by hand.
 */
package com.syralio.app.healthmanage.module.patient.manage.patientinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.healthmanage.module.patient.manage.patient.label.PatientTagActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/** A health-management patient's info and service packages, opened from the group chat, and tagging them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientInfoActivityTest {
    @Test
    public void patientInfoPackagesAndTags() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000070", true);
            String me = UserUtils.getInstance().getUser().getRegUserId();
            // One patient enrolled under two packages gives two sessions, and the second is
            // reached only by tapping its package.
            String session = BackendStub.backend().mHealth.enrol("王芳", 2, 45, "华润集团", "13900000070", "高血压管理套餐", me);
            String other = BackendStub.backend().mHealth.enrol("王芳", 2, 45, "华润集团", "13900000070", "糖尿病管理套餐", me);

            // the group chat's patient-info button
            PatientInfoActivity.show(host.top(), session, "");
            Activity info = Steps.next(host.top());
            // Waiting for the second package's name means the list has loaded before the details
            // are checked.
            String shown = Steps.await(info, "糖尿病管理套餐");
            assertTrue(shown, shown.contains("王芳") && shown.contains("女 45") && shown.contains("华润集团")
                    && shown.contains("高血压管理套餐"));
            Steps.tap(info, "糖尿病管理套餐");
            Intent chat = shadowOf(info.getApplication()).getNextStartedActivity();
            assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(other, chat.getStringExtra("info_key"));

            info.findViewById(R.id.tv_patient_info_select_label).performClick();
            Intent tagging = shadowOf(info).getNextStartedActivityForResult().intent;
            Activity tags = Robolectric.buildActivity(PatientTagActivity.class, tagging).setup().get();
            Steps.tap(tags, "高血压");
            Steps.tap(tags, "重点关注");
            ((CommonTitle) tags.findViewById(R.id.activity_patient_tag_title)).getRightTextView().performClick();
            // Saving asks for confirmation, and the tag screen finishes only after it.
            ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt).performClick();
            Steps.settle();
            assertTrue(tags.isFinishing());
            // Only the result code is passed, with null data, so the joined labels shown next must
            // come from the info screen's own reload.
            shadowOf(info).receiveResult(tagging, shadowOf(tags).getResultCode(), null);
            assertTrue(Steps.await(info, "高血压、重点关注").contains("高血压、重点关注"));
        } finally {
            host.stop();
        }
    }
}
