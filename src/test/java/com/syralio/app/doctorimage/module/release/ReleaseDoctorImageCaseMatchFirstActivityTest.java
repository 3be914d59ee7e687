/*
 * Walks a doctor into the competition: with a case published and the competition opened on the
 * stub backend, the save screen's activity tile leads to the first entry form. That form refuses
 * to move on first without a history, then without a picture; two gallery pictures are added and
 * the first goes through the preview into the editor, where uCrop's screen is answered by hand.
 * The second form then needs a department, after which the save screen returns and the doctor's
 * case list holds two cases, the newest keeping both pictures and showing its history as its
 * detail title.
 */
package com.syralio.app.doctorimage.module.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.module.ActivityImageSave;
import com.syralio.app.doctorimage.module.DoctorImagePreviewActivity;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.doctorimage.module.edit.ImageEditActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import stubserver.BackendStub;

/**
 * While the competition runs, a doctor enters it from the after-publishing screen: case
 * history and a picture are required (two picked in the image picker, one cropped in the editor), then
 * a department; the entry is kept among the doctor's cases.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReleaseDoctorImageCaseMatchFirstActivityTest {

    @Test
    public void competitionEntryNeedsHistoryAndPictureAndIsKept() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000044", true);
            // Opened before the save screen is shown; the entry form below is reached only through
            // that screen's iv_activity tile.
            BackendStub.backend().command("match open"); // the operators open the competition
            int first = CaseShareSteps.publish("Scabies in a family", "7", "皮肤科", "1");
            // The save screen is given the published case's photo group, fetched straight from the
            // service with the id that publish returned.
            ActivityImageSave.show(host.top(), ApiManager.getInitialize(DoctorImageService.class)
                    .getPhotoGroup(String.valueOf(first)).execute().body().getResult(), "", false);
            host.settle();
            host.act("tap iv_activity");
            Activity entry = host.top();
            assertTrue(host.screen(), entry instanceof ReleaseDoctorImageCaseMatchFirstActivity);
            assertEquals(entry.getString(R.string.doctor_image_title_release_activity),
                    ((TextView) entry.findViewById(R.id.title_tv)).getText().toString());

            // The first tap of 下一步 with an empty history is refused with the missing-content
            // toast.
            host.act("tap 下一步");
            assertEquals(entry.getString(R.string.doctor_image_toast_case_content_null), ShadowToast.getTextOfLatestToast());
            host.act("type et_case_history Itching worse at night, burrows between the fingers");
            Thread.sleep(350);
            host.act("tap right_tv");
            // With a history typed, the next refusal is for the missing picture.
            assertEquals(entry.getString(R.string.doctor_image_toast_image_null), ShadowToast.getTextOfLatestToast());

            // two pictures from the image picker; the first is cropped in the editor
            host.act("tap image_view"); // the add tile
            host.act("tap 从相册选择");
            host.act("pick 1");
            host.act("pick 2");
            host.act("tap 完成(2/9)");
            // split yields one more piece than there are matches, so four pieces mean three image
            // views, which fits the two picked pictures plus the add tile.
            assertTrue(host.screen(), host.top() == entry && host.screen().split("#image_view").length == 4);
            // This tap lands on a picture rather than the add tile, as the preview screen asserted
            // next shows.
            host.act("tap image_view");
            assertTrue(host.screen(), host.top() instanceof DoctorImagePreviewActivity);
            host.act("tap go_label_button");
            Activity edit = host.top();
            assertTrue(host.screen(), edit instanceof ImageEditActivity);
            host.act("tap rb_crop");
            // uCrop's UI is not operated: the test writes a 60 by 40 JPEG to the output URI uCrop
            // was started with, then finishes the screen with RESULT_OK and that URI, the result a
            // real crop hands back.
            Activity crop = host.top(); // uCrop's screen answers with the cropped file, as it does once the user crops
            assertTrue(host.screen(), crop instanceof UCropActivity);
            Uri cropped = UCrop.getOutput(crop.getIntent());
            Bitmap part = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            part.eraseColor(Color.rgb(230, 180, 160));
            try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
                part.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            crop.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
            crop.finish();
            host.settle();
            // Back in the editor the crop counts as a change, so complete is enabled.
            assertTrue(host.screen(), host.top() == edit && edit.findViewById(R.id.tv_complete).isEnabled());
            host.act("tap tv_complete");
            // After completing, the flow may stop on the preview screen; each round backs out of
            // it or otherwise settles, up to 40 rounds, until the entry form is on top again.
            for (int i = 0; i < 40 && host.top() != entry; i++) {
                if (host.top() instanceof DoctorImagePreviewActivity) {
                    host.act("back");
                } else {
                    host.settle();
                }
            }
            assertTrue(host.screen(), host.top() == entry);
            Thread.sleep(350);
            host.act("tap right_tv");
            Activity second = host.top();
            assertTrue(host.screen(), second instanceof ReleaseDoctorImageMatchSecondActivity);

            host.act("tap select_department_layout");
            host.act("tap 消化内科");
            host.act("tap right_tv");
            // Submitting posts the entry; up to 20 settles wait for the save screen to come up.
            for (int i = 0; i < 20 && !(host.top() instanceof ActivityImageSave); i++) {
                host.settle();
            }
            Activity done = host.top();
            assertTrue(host.screen(), done instanceof ActivityImageSave);
            assertEquals(done.getString(R.string.doctor_image_see_my_works),
                    ((TextView) done.findViewById(R.id.my_doctor_image_button)).getText().toString());
            // Read with these arguments, the doctor's case list holds two cases: the one published
            // at the start and the competition entry.
            List<ImageTagNew.ResultBean> mine = ApiManager.getInitialize(BaseAPIService.class).photoTagListData("1", "10", "", "1")
                    .execute().body().getResult();
            assertEquals(2, mine.size());
            // the entry keeps its two pictures, and its detail shows its history as its title
            assertEquals(2, mine.get(0).getPhotoGroup().getPhotos().size());
            // The first listed case is taken as the entry; its detail title must be the typed
            // history, not a separate title.
            DoctorImageDetailActivity.show(host.top(), mine.get(0).getPhotoGroup().getId());
            host.settle();
            assertEquals("Itching worse at night, burrows between the fingers",
                    ((TextView) host.top().findViewById(R.id.tv_case_title_new_version)).getText().toString());
        } finally {
            host.stop();
        }
    }
}
