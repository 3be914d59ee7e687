package com.renvitor.base.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Dialogs show one at a time; one whose callback decides not to show it lets the next one show. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DialogQueueManagerTest {

    @Test
    public void aDialogLeftHiddenByItsCallbackLetsTheNextShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog notNeeded = new Dialog(activity);
        Dialog next = new Dialog(activity);
        DialogQueueManager.getInitialize().add(notNeeded, dialog -> { }); // the callback keeps it hidden
        DialogQueueManager.getInitialize().add(next);
        assertTrue(next.isShowing());
        next.dismiss(); // frees the shared queue for later tests
    }
}
