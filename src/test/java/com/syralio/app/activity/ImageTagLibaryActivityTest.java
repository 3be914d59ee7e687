/*
 * Signs in, publishes a case and attaches one label to it, then opens the image tag library and
 * counts the label adapter's items. It posts ImageTagLibaryDownEvent and counts again. The same
 * FlowTagLayout is read both times, so a second fetch that appended to the list instead of
 * replacing it would push the count past 2.
 */
package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.view.FlowTagLayout;
import com.syralio.app.R;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The image library lists the doctor's labels once, also after a saved picture has them fetched again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageTagLibaryActivityTest {

    @Test
    public void labelsFetchedAgainAreNotListedTwice() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000043", true);
            int gout = CaseShareSteps.publish("Gout of the big toe", "1", "内科", "1");
            // The response is not checked here; the count of 2 below is what confirms the label
            // reached the library.
            ApiManager.getInitialize(BaseAPIService.class).addLabel("2", String.valueOf(gout), "Joints").execute();
            ImageTagLibaryActivity.show(host.top());
            // settle lets the screen open and its first fetch finish before the screen's class and
            // the count are checked.
            host.settle();
            assertTrue(host.screen(), host.top() instanceof ImageTagLibaryActivity);
            FlowTagLayout labels = (FlowTagLayout) host.top().findViewById(R.id.activity_image_tag_libary_flow_layout);
            assertEquals(2, labels.getAdapter().getCount()); // 全部 and Joints
            EventBusManager.postEvent(new ImageTagLibaryDownEvent()); // a picture saved: the labels are fetched again
            host.settle();
            // The count is read again after the refetch has settled and must still be 2.
            assertEquals(2, labels.getAdapter().getCount());
        } finally {
            host.stop();
        }
    }
}
