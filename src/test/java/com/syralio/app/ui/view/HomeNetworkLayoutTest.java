/*
 * Checks that a HomeNetworkLayout, set as an activity's content, has one broadcast receiver
 * registered while the activity lives and none once it is paused, stopped and destroyed. Receivers
 * are counted from the list kept by the application's Robolectric shadow.
 */
package com.syralio.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** The home screen's network bar listens for the network broadcasts while its screen lives. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeNetworkLayoutTest {
    @After
    public void tearDown() {
        BackendStub.stop();
    }

    @Test
    public void theClosedScreensBarNoLongerListens() throws Exception {
        Steps.prepare();
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        home.get().setContentView(new HomeNetworkLayout(home.get(), null));
        assertEquals(1, listening());
        // Steps down through each lifecycle state in order, so the layout is told its screen is
        // gone just as on a device.
        home.pause().stop().destroy();
        assertEquals(0, listening());
    }

    private static long listening() {
        // Keeps only receivers whose class is nested in HomeNetworkLayout, so receivers registered
        // by other code do not change the count.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass().getEnclosingClass() == HomeNetworkLayout.class).count();
    }
}
