/*
 * Drives the image editor on the Robolectric-hosted app: a signed-in doctor opens a generated gray
 * picture, draws one brush stroke, is refused cropping, and completes the edit. The test checks
 * that complete stays disabled until something is drawn, that drawing reveals undo, that the crop
 * tab then only raises a toast and leaves the editor on top, and that finishing returns RESULT_OK
 * with the path of a non-empty saved file.
 */
package com.syralio.app.doctorimage.module.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.renvitor.base.Constants;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A doctor annotates a picture with the brush and saves it; a drawn picture can't be cropped any more. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageEditActivityTest {

    @Test
    public void brushStrokeIsSavedAndBlocksCropping() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000043", true);
            // A real 200 by 100 gray PNG is written to the app's cache dir so the editor has an
            // actual file to load.
            File picture = new File(host.top().getCacheDir(), "xray.png");
            Bitmap gray = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            gray.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                gray.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ARouterIntentUtils.showImageEdit(host.top(), picture.getPath(), Constants.From.RELEASE_CASE_HELP, 17);
            host.settle();
            Activity edit = host.top();
            assertTrue(host.screen(), edit instanceof ImageEditActivity);
            // Nothing is drawn yet, so completing is not allowed.
            assertFalse(edit.findViewById(R.id.tv_complete).isEnabled());

            host.act("tap rb_brush");
            host.act("drag edit_image 30 20"); // a finger drawn across the picture
            assertTrue(host.screen(), edit.findViewById(R.id.tv_complete).isEnabled());
            assertEquals(View.VISIBLE, edit.findViewById(R.id.iv_undo).getVisibility());

            host.act("tap rb_crop");
            // With an annotation present the crop tab is rejected; the next assertion confirms no
            // crop screen was pushed over the editor.
            assertEquals("已经有标注啦，再裁剪就挂了……", ShadowToast.getTextOfLatestToast());
            assertTrue(host.screen(), host.top() == edit);

            host.act("tap tv_complete");
            // Saving runs asynchronously; the loop settles at most 40 times and stops as soon as
            // the editor is finishing.
            for (int i = 0; i < 40 && !edit.isFinishing(); i++) {
                Steps.settle();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
            // The result intent carries the saved file's path under "info_key"; a length above
            // zero shows bytes were actually written.
            File saved = new File(shadowOf(edit).getResultIntent().getStringExtra("info_key"));
            assertTrue(saved.getPath(), saved.length() > 0);
        } finally {
            host.stop();
        }
    }
}
