/*
 * Sends pictures in a chat opened from a patient's profile and checks that the profile's picture
 * grid lists them without repeats. The patient is created by a backend command, and the second
 * space-separated word of its reply is taken as the id. Pictures go out in three batches, four
 * then two then two, with an IM idle after each; the eight sends give the expected eight urls.
 */
package com.syralio.app.common.module.patient.patientdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvitor.base.activity.BigMultiImagesActivity;
import com.syralio.app.R;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import stubserver.BackendStub;

/** The pictures of the chat with a patient show in the patient's profile, each once, in a JVM of its own as each IM test. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientDetailActivityTest {
    @Test
    public void theChatsPicturesShowInTheProfile() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000068", true);
            // split(" ")[1] takes the second word of the reply as the patient id.
            String patient = BackendStub.backend().command("patient 13800000068 孙八|13900000068").split(" ")[1];
            IMSteps.startIM();
            PatientDetailActivity.show(host.top(), patient);
            host.settle();
            host.act("tap 发消息");
            host.act("tap btn_chat_more");
            // The picker entry is matched through its string resource, so the tap follows the
            // app's own label.
            host.act("tap " + host.top().getString(R.string.select_picture));
            for (int n = 1; n <= 4; n++) { // four pictures picked at once
                host.act("pick " + n);
            }
            // After four picks the done button reads 完成(4/9), and the tap must match that text
            // exactly; the batches below read (2/9).
            host.act("tap 完成(4/9)");
            IMSteps.idle(20);
            for (int i = 0; i < 2; i++) { // then two more, twice
                host.act("tap 相册");
                host.act("pick 1");
                host.act("pick 2");
                host.act("tap 完成(2/9)");
                IMSteps.idle(20);
            }
            host.act("back");
            assertTrue(host.screen(), host.top() instanceof PatientDetailActivity);
            // Pulling refreshes the profile, so pictures sent while it sat beneath the chat are
            // loaded.
            host.act("pull pcf_pull_layout");
            assertTrue(host.screen(), host.screen().contains("iv_grid_img"));
            host.act("tap iv_grid_img");
            assertTrue(host.screen(), host.top() instanceof BigMultiImagesActivity);
            String[] listed = host.top().getIntent().getStringArrayExtra("urls"); // each picture listed once
            // 4 + 2 + 2 = 8 pictures; a picture listed twice would make the array longer.
            assertEquals(Arrays.toString(listed), 8, listed.length);
        } finally {
            host.stop();
        }
    }
}
