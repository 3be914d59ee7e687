package com.syralio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build chain: an app class, and a resource that aapt packed, read through R under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {
    @Test
    public void appClassAndResourcesLoad() {
        assertEquals("com.syralio.app.permission.MIPUSH_RECEIVE", Manifest.permission.MIPUSH_RECEIVE);
        assertFalse(RuntimeEnvironment.getApplication().getString(R.string.app_name).isEmpty());
    }
}
