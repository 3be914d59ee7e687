/*
 * Drives ActivityImageSave and then MyReleaseActivity through a doctor's own cases, checking each
 * step against the server through the app's own API services. Two cases are published, gout
 * visible to everyone and cellulitis to its author only, each with one label. The gout case is
 * shared, filtered by label, relabelled, moved, hidden and deleted. After each change the case or
 * the tag list is read back from the server, so a toast alone cannot pass a step. mine, the
 * my-cases screen, is reused from its opening to the end.
 */
package com.syralio.app.doctorimage.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.renvitor.base.api.bean.DoctorImageLabelBean;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.activity.EditImageTagActivity;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.module.my.MyReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendStub;

/**
 * After publishing, the doctor copies the case's share link (a client that isn't
 * installed is named), goes on to "my cases", picks a case by its label (its tag named) and back
 * under "all" (the label renamed in the tag editor), adds a second label to it, moves it to another
 * department, shows it to himself alone and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityImageSaveTest {

    @Test
    public void shareLinkThenMyCasesByLabelMovedAndDeleted() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000042", true);
            BackendStub.backend().openMatch(false);
            int gout = CaseShareSteps.publish("Gout of the big toe", "1", "内科", "1");
            int cellulitis = CaseShareSteps.publish("Cellulitis of the leg", "7", "皮肤科", "4");
            ApiManager.getInitialize(BaseAPIService.class).addLabel("2", String.valueOf(gout), "Joints").execute();
            ApiManager.getInitialize(BaseAPIService.class).addLabel("2", String.valueOf(cellulitis), "Skin").execute();
            ImageTagNew.ResultBean.PhotoGroupBean published = ApiManager.getInitialize(DoctorImageService.class)
                    .getPhotoGroup(String.valueOf(gout)).execute().body().getResult();
            // The share screen is opened with the case just read back from the server.
            ActivityImageSave.show(host.top(), published, "", false);
            host.settle();
            Activity save = host.top();
            assertTrue(host.screen(), save instanceof ActivityImageSave);
            // Only the dump before "-- notification" is checked, so the pattern looks at this
            // screen's own views.
            String shown = host.screen().split("-- notification")[0]; // no button that this screen doesn't handle
            // (?s) lets .* run across the dump's line breaks, so a forbidden label anywhere in it
            // fails the check.
            assertFalse(shown, shown.matches("(?s).*(保存图片|确定|下载|下一张|返回首页|#activity_image_save_(wx|pyq|link)\\b).*"));

            host.act("tap activity_image_save_copy_link_ll");
            ClipboardManager clipboard = (ClipboardManager) save.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard is read through the system service and must hold the case's H5 url
            // with the share parameter appended.
            assertEquals(published.getH5Url() + "?melritix_share=1", clipboard.getText().toString());
            host.act("tap activity_image_save_qq");
            // No QQ client is installed in the test environment, so the tap ends in the toast that
            // names it.
            assertEquals("你没有安装QQ客户端", ShadowToast.getTextOfLatestToast());

            host.act("tap my_doctor_image_button");
            Activity mine = host.top();
            assertTrue(host.screen(), mine instanceof MyReleaseActivity);
            Steps.await(mine, "Cellulitis of the leg");

            // Filtering by Joints must keep the gout case and drop the cellulitis case.
            host.act("tap Joints");
            Steps.await(mine, "Gout of the big toe");
            assertNotNull(host.screen(), Steps.find(mine.getWindow().getDecorView(), "Gout of the big toe"));
            assertNull(host.screen(), Steps.find(mine.getWindow().getDecorView(), "Cellulitis of the leg"));
            // Index 1 of the server's tag list is the gout case, and its only label is Joints.
            assertEquals("Joints", ApiManager.getInitialize(BaseAPIService.class).photoTagListData("1", "10", "", "1")
                    .execute().body().getResult().get(1).getLabels().get(0).getLabel());
            // the label renamed in the tag editor (编辑) is kept: my labels reload under the new name
            host.act("tap 编辑");
            Activity tags = host.top();
            assertTrue(host.screen(), tags instanceof EditImageTagActivity);
            ((View) Steps.find(tags.getWindow().getDecorView(), "Joints(1)").getParent())
                    .findViewById(R.id.item_image_tag_edit_edit_btn).performClick();
            AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(rename).getView()).setText("关节");
            rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.settle();
            assertEquals(host.screen(), "修改成功", ShadowToast.getTextOfLatestToast());
            host.act("back");
            host.act("tap 全部");
            Steps.await(mine, "Cellulitis of the leg");
            assertNotNull(host.screen(), Steps.find(mine.getWindow().getDecorView(), "Cellulitis of the leg"));
            // Under the renamed label 关节, the cellulitis case must drop out again.
            host.act("tap 关节");
            Steps.await(() -> Steps.find(mine.getWindow().getDecorView(), "Cellulitis of the leg") == null);
            // 修改标签: a tap on a second label adds it beside the case's own
            host.act("tap item_my_doctor_pic_more");
            host.act("tap 修改标签");
            // The first chip is the 新增 entry, so the test taps the existing label Skin instead.
            assertTrue(host.screen(), host.screen().contains("\"新增\"")); // the first chip adds a label
            host.act("tap Skin");
            host.act("tap popuwindow_modification_image_tag_sure");
            assertEquals(host.screen(), "已完成", ShadowToast.getTextOfLatestToast());
            List<String> labels = new ArrayList<>();
            for (DoctorImageLabelBean label : ApiManager.getInitialize(BaseAPIService.class).photoTagListData("1", "10", "", "1")
                    .execute().body().getResult().get(1).getLabels()) {
                labels.add(label.getLabel());
            }
            // The label order is the renamed label first, then the label just added.
            assertEquals(Arrays.asList("关节", "Skin"), labels);
            host.act("tap 关节"); // my cases reload under 全部
            Steps.await(() -> Steps.find(mine.getWindow().getDecorView(), "Cellulitis of the leg") == null);
            Thread.sleep(350);
            host.act("tap item_my_doctor_pic_more");
            host.act("tap 修改病例所属科室");
            host.act("tap 消化内科");
            assertEquals(host.screen(), "修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("消化内科", ApiManager.getInitialize(DoctorImageService.class)
                    .getPhotoGroup(String.valueOf(gout)).execute().body().getResult().getHlDeptName());
            assertTrue(host.screen(), host.top() == mine);

            Thread.sleep(350);
            host.act("tap item_my_doctor_pic_more");
            host.act("tap 设为自己可见");
            assertEquals(host.screen(), "修改成功", ShadowToast.getTextOfLatestToast());
            // After 设为自己可见, the server reports visible as 2 for this case.
            assertEquals(2, ApiManager.getInitialize(DoctorImageService.class)
                    .getPhotoGroup(String.valueOf(gout)).execute().body().getResult().getVisible());

            Thread.sleep(350);
            host.act("tap item_my_doctor_pic_more");
            host.act("tap 删除");
            host.act("tap sure_bt");
            assertEquals(host.screen(), "删除成功！", ShadowToast.getTextOfLatestToast());
            // Only the cellulitis case remains on the server.
            assertEquals(1, ApiManager.getInitialize(BaseAPIService.class).photoTagListData("1", "10", "", "1")
                    .execute().body().getResult().size());
        } finally {
            host.stop();
        }
    }
}
