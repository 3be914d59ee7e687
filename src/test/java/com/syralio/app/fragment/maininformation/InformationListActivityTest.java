/*
 * Seeds two information items in different columns with the stub backend's info command, then
 * opens the hot-activity list through its link. The list must show the column-19 item and not the
 * column-57 one. Steps.await polls the screen until the expected title appears.
 */
package com.syralio.app.fragment.maininformation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** The hot activities list the home's hot-activity column (19) and nothing else the editors published. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InformationListActivityTest {
    @Test
    public void hotActivitiesListTheirColumnOnly() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            BackendStub.backend().command("info 19 春季义诊活动报名");
            BackendStub.backend().command("info 57 术后镇痛的临床经验");
            // Taps the introduction button first, so that the home screen is showing before the
            // link is opened.
            host.act("tap btn_introduce");
            host.act("open melritix://com.syralio.app//app/hotActivity");
            assertTrue(host.screen(), host.top() instanceof InformationListActivity);
            // Waits for the list to load. The negative check below would pass trivially on an
            // empty screen.
            String screen = Steps.await(host.top(), "春季义诊活动报名");
            assertTrue(screen, screen.contains("春季义诊活动报名"));
            assertFalse(screen, screen.contains("术后镇痛的临床经验"));
        } finally {
            host.stop();
        }
    }
}
