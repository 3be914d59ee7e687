/*
 * Covers publishing through the case form and the tag choice on the second release screen. Each
 * test first has one doctor add the tag "Appendix" through the API, then signs in a second doctor
 * who is offered it as a recommended tag. The first test walks the form's checks (title too short,
 * then no content), writes a history with a gallery picture, picks the tag, a department and
 * own-only visibility, and reads the case back as the square's first entry. The second opens the
 * second screen directly and checks that a new tag of the doctor's own replaces the chosen
 * recommended one.
 */
package com.syralio.app.doctorimage.module.release.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.bean.DoctorImageGroupInfo;
import com.syralio.app.doctorimage.manager.DoctorImageManager;
import com.syralio.app.doctorimage.module.ActivityImageSave;
import com.syralio.app.doctorimage.module.release.ReleaseDoctorImageSecondActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A certified doctor publishes a case (title, history with a picture, a recommended tag, a department, seen by him only) and finds it in the square. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseFormsActivityTest {

    @Test
    public void publishedCaseIsServedBackInTheSquare() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000040", true);
            ApiManager.getInitialize(BaseAPIService.class).addLabel("", "", "Appendix").execute(); // another doctor's tag
            Steps.signIn("13800000041", true); // a new doctor, offered it among the recommended tags
            DoctorImageManager.startRelease(host.top());
            host.settle();
            assertTrue(host.screen(), host.top() instanceof CaseFormsActivity);

            host.act("type et_case_title Rash");
            // "Rash" fails the title-length check.
            host.act("tap right_tv");
            assertEquals(host.top().getString(R.string.doctor_image_edit_title_count_check_prompt), ShadowToast.getTextOfLatestToast());
            host.act("type et_case_title Appendicitis in a child");
            host.act("tap right_tv");
            // A longer title passes, so the missing content is reported next.
            assertEquals(host.top().getString(R.string.doctor_image_edit_content_check_prompt), ShadowToast.getTextOfLatestToast());

            host.act("tap ll_medical_history_and_diagnose");
            host.act("type rich_edit_text Right lower quadrant pain for two days");
            host.act("tap 图片"); // a picture from the phone's gallery, uploaded on publishing
            host.act("tap 从相册选择");
            host.act("pick 1");
            host.act("tap 完成(1/9)");
            // Two taps of right_tv are needed before the second release screen asserted next is on
            // top.
            host.act("tap right_tv");
            host.act("tap right_tv");
            Activity release = host.top();
            assertTrue(host.screen(), release instanceof ReleaseDoctorImageSecondActivity);
            host.act("tap right_tv");
            // Without a department the second screen refuses to publish.
            assertEquals(release.getString(R.string.doctor_image_toast_select_department_none), ShadowToast.getTextOfLatestToast());

            host.act("tap Appendix");
            host.act("tap select_department_layout");
            host.act("tap 儿科");
            host.act("tap 小儿外科");
            host.act("tap visible_permission_layout");
            host.act("tap 仅自己可见");
            host.act("tap right_tv");
            assertTrue(host.screen(), host.top() instanceof ActivityImageSave);

            // The square's first page of 20 is read, and its first entry is taken as the case just
            // published.
            List<ImageTagNew.ResultBean.PhotoGroupBean> square = ApiManager.getInitialize(DoctorImageService.class)
                    .getDoctorRecordingPiazzas(null, 1, 20).execute().body().getResult();
            assertEquals("Appendicitis in a child", square.get(0).getCaseTitle());
            assertEquals("小儿外科", square.get(0).getHlDeptName());
            assertEquals("Appendix", square.get(0).getLabels().get(0).getLabel());
            // The own-only choice is stored as 2 in the served case.
            assertEquals(2, square.get(0).getVisible()); // 仅自己可见, as the case's list reads it
            assertTrue(square.get(0).getCaseDiagnosis(), square.get(0).getCaseDiagnosis().contains("quadrant"));
            // The history comes back as HTML holding both the typed text and an img tag with an
            // http address, so the gallery picture was uploaded and its address embedded.
            assertTrue(square.get(0).getCaseDiagnosis(), square.get(0).getCaseDiagnosis().contains("<img src=\"http://"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void chosenRecommendedTagLeavesWithItsPlaceForANewOne() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000040", true);
            ApiManager.getInitialize(BaseAPIService.class).addLabel("", "", "Appendix").execute(); // another doctor's tag
            Steps.signIn("13800000041", true);
            // The second release screen is opened on its own with an empty DoctorImageGroupInfo,
            // skipping the form.
            ReleaseDoctorImageSecondActivity.show(host.top(), 2, new DoctorImageGroupInfo(), false);
            host.settle();
            host.act("tap Appendix"); // chosen
            host.act("tap +"); // a tag of his own takes the last recommended one's place
            host.act("type name_et Child");
            host.act("tap sure_bt");
            // The screen dump must quote the new tag and hold no trace of Appendix anywhere.
            String screen = host.screen();
            assertTrue(screen, screen.contains("\"Child\""));
            assertFalse(screen, screen.contains("Appendix")); // not left among the chosen either
        } finally {
            host.stop();
        }
    }
}
