/*
 * Checks that a ViewContainer built on the application context, switched to its loading page and
 * then to its content, reports "content" as the key of the page it shows.
 */
package com.syralio.app.view;

import static org.junit.Assert.assertEquals;

import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** The container's pages: loading, empty and the content under them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ViewContainerTest {
    @After
    public void tearDown() {
        BackendStub.stop();
    }

    @Test
    public void contentShownAfterLoadingIsTheShownPage() throws Exception {
        Steps.prepare();
        ViewContainer container = new ViewContainer(RuntimeEnvironment.getApplication(), null);
        container.showLoading();
        container.showContent();
        // The later call wins: loading must no longer be reported once content is shown.
        assertEquals("content", container.getKeyOfShownView());
    }
}
