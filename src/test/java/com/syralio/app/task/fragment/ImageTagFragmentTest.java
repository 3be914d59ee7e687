/*
 * Builds the picture picker with an empty photo list and a count of 3, then takes its tag list's
 * adapter from the recycler view. It checks that the adapter is on the event bus after setup, and
 * off it once the activity has been paused, stopped and destroyed.
 */
package com.syralio.app.task.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renvitor.base.manager.EventBusManager;
import com.syralio.app.task.R;
import com.syralio.app.task.activity.SelectDoctorImageActivity;
import com.syralio.app.task.bean.AttachH5Info;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

/** Closing the tagged-picture picker takes its list off the event bus too. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageTagFragmentTest {
    @Test
    public void closingThePickerReleasesItsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDoctorImageActivity.class);
        intent.putParcelableArrayListExtra(SelectDoctorImageActivity.PHOTO_LIST, new ArrayList<AttachH5Info>());
        intent.putExtra(SelectDoctorImageActivity.PHOTO_COUNT, 3);
        // setup() drives create, start and resume, so the list exists and is registered before the
        // first check.
        ActivityController<SelectDoctorImageActivity> screen = Robolectric.buildActivity(SelectDoctorImageActivity.class, intent).setup();
        Object list = ((RecyclerView) screen.get().findViewById(R.id.type_item_recyclerview)).getAdapter();
        assertTrue(EventBusManager.isRegistered(list));
        // Runs the full teardown; the second check below depends on nothing else to take the
        // adapter off the bus.
        screen.pause().stop().destroy();
        assertFalse(EventBusManager.isRegistered(list));
    }
}
