package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.syralio.app.R;
import com.syralio.app.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start: the launcher, with its permissions granted, leads through the first-run intro to the main tabs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JudgeActivityTest {
    @Test
    public void launchWithPermissionsGrantedReachesTheMainTabs() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            assertTrue(host.screen(), host.top() instanceof JudgeActivity);
            host.act("tap btn_introduce");
            assertTrue(host.screen(), host.top() instanceof MainTabPagerActivity);
            if (host.screen().contains("-- dialog")) {
                host.act("back"); // the home tab's first-run guide lies over the tabs until dismissed
            }
            String screen = host.screen();
            for (String tab : new String[]{"Home", "Cases", "Workbench", "Messages", "My"}) {
                assertTrue(screen, screen.contains("\"" + tab + "\""));
            }
            ViewPager pager = (ViewPager) host.top().findViewById(R.id.main_view_pager);
            host.act("tap My");
            assertEquals(MainTabPagerActivity.TAB_MY, pager.getCurrentItem());
            assertTrue(MainTabPagerActivity.isMyFragmentVisible);
            host.act("tap Cases");
            assertEquals(MainTabPagerActivity.TAB_CASES, pager.getCurrentItem());
        } finally {
            host.stop();
        }
    }
}
