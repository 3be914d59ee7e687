package com.syralio.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syralio.app.common.module.readingpart.list.ReadingPartyBookListActivity;
import com.syralio.app.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/** The home pop-up the operators publish shows as the main tabs start; its close button closes it, its picture follows its link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainTabPagerActivityTest {
    @Test
    public void publishedPopupShowsClosesAndFollowsItsLink() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            BackendStub.backend().command("popup melritix://com.syralio.app/common/readingpart/books");
            host.act("tap btn_introduce");
            String screen = host.screen();
            assertTrue(screen, host.top() instanceof MainTabPagerActivity && screen.contains("-- dialog") && screen.contains("#image_view"));
            host.act("tap close_button");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // the home guide under it shows (back closes it); the next start shows the pop-up again; its picture opens the book list over the tabs
            assertTrue(host.screen(), host.screen().contains("-- dialog"));
            host.act("back");
            host.act("back");
            host.act("open melritix://com.syralio.app/");
            screen = host.screen();
            assertTrue(screen, host.top() instanceof MainTabPagerActivity && screen.contains("#image_view"));
            host.act("tap image_view");
            assertTrue(host.screen(), host.top() instanceof ReadingPartyBookListActivity);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            host.stop();
        }
    }
}
