/*
 * Shows a MaskLayerView with only an image resource set and picks up its dialog through
 * ShadowDialog. It then taps the first child of the dialog's content frame and checks that the
 * dialog has closed.
 */
package com.renvitor.base.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.renvitor.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A guide overlay shown without a click listener of its own goes away when it is tapped. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MaskLayerViewTest {
    @Test
    public void aTapHidesTheOverlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaskLayerView.MaskLayerInfo info = new MaskLayerView.MaskLayerInfo();
        info.setResId(R.drawable.mask_layer_home_clinic);
        new MaskLayerView(activity).show(activity, info);
        // Nothing else in this test creates a dialog, so the latest dialog is the overlay's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }
}
