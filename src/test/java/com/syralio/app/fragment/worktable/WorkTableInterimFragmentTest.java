/*
 * Checks that the Workbench tab switches from its old layout to its new one once the doctor's
 * patient service exists. The fragment is hosted in a bare FragmentActivity and first shows
 * view_old. The test then opens the service through the API, and a ForegroundEvent makes the
 * fragment check again. The new layout's pharmacy entry must open PharmacyActivity.
 */
package com.syralio.app.fragment.worktable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.app.patient.api.PatientService;
import com.renvitor.base.event.ForegroundEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.R;
import com.syralio.app.common.module.guide.pharmacy.PharmacyActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The Workbench tab shows the old table until the doctor's patient service exists, then the new one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkTableInterimFragmentTest {
    @Test
    public void newTableOnceThePatientServiceIsOpened() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000066", true);
            // A plain FragmentActivity hosts the fragment alone, and commitNow attaches it before
            // the settle and visibility checks.
            FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkTableInterimFragment()).commitNow();
            Steps.settle();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.view_old).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.view_new).getVisibility());

            // the doctor opens the consultation service (the patient services' person centre), then comes back
            assertTrue(ApiManager.getInitialize(PatientService.class).modifyServiceOrAmount(1, null, "10").execute().body().isSuccess());
            // Posting the event stands for the app returning to the foreground, which is what
            // makes the fragment reload here.
            EventBusManager.postEvent(new ForegroundEvent());
            Steps.settle();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.view_new).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.view_old).getVisibility());
            // Only the new layout offers this entry, so reaching PharmacyActivity confirms the
            // switch.
            Steps.tap(tab, "药品查询");
            assertTrue(Steps.next(tab) instanceof PharmacyActivity);
        } finally {
            host.stop();
        }
    }
}
