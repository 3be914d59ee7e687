/*
 * Checks that a patient registered with the signed-in doctor through the mini-program endpoint
 * appears in MyPatientsActivity and opens on PatientDetailActivity. A first list is built before
 * the registration to show the name is absent, and a new list is built afterwards, so the second
 * load is the one that must list the patient. The host is stopped in finally, even when an
 * assertion fails.
 */
package com.syralio.app.common.module.patient;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syralio.app.common.module.patient.patientdetail.PatientDetailActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A patient who scanned the doctor's mini-program code is listed, and opens to the profile. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyPatientsActivityTest {
    @Test
    public void patientFromTheMiniProgramIsListedAndOpens() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000067", true);
            Activity empty = Robolectric.buildActivity(MyPatientsActivity.class).setup().get();
            Steps.settle();
            // The screen text is the assertion message, so a failure shows what the list held.
            assertTrue(Steps.text(empty), !Steps.text(empty).contains("赵六"));

            // the patient scans the doctor's code in the mini-program, which registers them with the doctor
            HttpURLConnection c = (HttpURLConnection) new URL("http://test.local.medsvc.example:9696/doctor/api/v3/applets/patient").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"doctorId\":\"" + UserUtils.getInstance().getUser().getRegUserId() + "\",\"userName\":\"赵六\",\"sex\":1,"
                        + "\"age\":52,\"mobile\":\"13900000001\",\"diagnoseResult\":\"高血压\",\"diseaseInfo\":\"头晕两周\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // The response is read to its end so the registration has completed before the list
            // opens; its content is not used, and an HTTP error status makes getInputStream throw
            // and fail the test.
            try (InputStream in = c.getInputStream()) {
                while (in.read() >= 0) {
                    continue;
                }
            }

            Activity list = Robolectric.buildActivity(MyPatientsActivity.class).setup().get();
            Steps.tap(list, "赵六");
            Activity detail = Steps.next(list);
            assertTrue(detail instanceof PatientDetailActivity);
            // The returned screen text is then checked for both the name and the mobile number.
            String profile = Steps.await(detail, "赵六");
            assertTrue(profile, profile.contains("赵六") && profile.contains("13900000001"));
        } finally {
            host.stop();
        }
    }
}
