/*
 * Checks the Cases tab's case-share square from a second doctor's side. One doctor publishes two
 * cases through CaseShareSteps, differing only in the arguments they are given. A second doctor
 * then hosts the square fragment, switches to the case-share list and taps the first case. The
 * test expects the other case to be absent from the list, the row to show a time, and the detail
 * screen to open with the tapped title.
 */
package com.syralio.app.fragment.doctor.pic.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The Cases tab's case-share square lists the cases others shared with everyone, and opens one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoctorPicSquareFragmentTest {

    @Test
    public void squareListsPublicCasesAndOpensOne() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // The cases are published as this doctor, so they appear in the square as someone
            // else's once the second doctor signs in.
            Steps.signIn("13800000021", true);
            CaseShareSteps.publish("Fracture of the left radius", "2", "外科", "1");
            CaseShareSteps.publish("My private note on a rash", "7", "皮肤科", "4");
            Steps.signIn("13800000022", true);

            // Hosting the fragment returns the activity it sits in. Taps and view lookups below
            // search that activity.
            FragmentActivity tabs = host.host(new DoctorPicSquareFragment());
            Steps.tap(tabs, tabs.getString(R.string.base_case_share));
            View list = tabs.findViewById(R.id.fragment_doctor_pic_square_recycle);
            // Tapping by text also waits for the row to be listed, so the absence check that
            // follows runs against a loaded list.
            Steps.tap(tabs, "Fracture of the left radius");
            assertEquals(null, Steps.find(list, "My private note on a rash"));
            // Only the first time_text in the list is read. A value starting with "20" shows the
            // row carries a date.
            assertTrue(((TextView) list.findViewById(R.id.time_text)).getText().toString().startsWith("20")); // the row's time

            // Settling lets the started detail activity become the top one before it is checked.
            host.settle();
            assertTrue(host.screen(), host.top() instanceof DoctorImageDetailActivity);
            assertEquals("Fracture of the left radius",
                    ((TextView) host.top().findViewById(R.id.tv_case_title_new_version)).getText().toString());
        } finally {
            host.stop();
        }
    }
}
