/*
 * Edits the signed-in user's profile and checks that the backend and the cached user keep the
 * changes. The sex is picked in a list dialog. The avatar goes through a gallery pick and a UCrop
 * crop, each answered by feeding a result back to the activity, before the upload. A second test
 * opens another doctor's card with a "userid" extra and checks his name, hospital and back
 * handling. tearDown stops the backend started by each test's prepare.
 */
package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.BackendStub;

/** My profile; edits (the sex, the avatar: a gallery picture, cropped and uploaded) are kept by the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonInfoActivityTest {
    private static final String PHONE = "13800000005";

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    @Test
    public void sexAndAvatarEditedOnMyProfileAreKept() throws Exception {
        Steps.prepare();
        BackendStub.backend().addUser(PHONE, null);
        Steps.signIn(PHONE);
        PersonInfoActivity info = Steps.start(PersonInfoActivity.class, null);
        Steps.tap(info, R.id.personal_sex_rl);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // List position 1 is the choice the server stores as sex "2".
        dialog.getListView().performItemClick(null, 1, 1);
        // The save is asynchronous, so the test polls the backend's user JSON until it changes.
        Steps.await(() -> "2".equals(JSON.parseObject(BackendStub.backend().userJson(PHONE)).getString("sex")));
        assertEquals("2", JSON.parseObject(BackendStub.backend().userJson(PHONE)).getString("sex"));

        // The permission is granted ahead of time, so choosing the gallery goes straight to the
        // picker.
        shadowOf(info.getApplication()).grantPermissions(Permission.STORAGE); // as the user did at the start
        Steps.tap(info, R.id.person_layout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // the gallery
        Steps.idle();
        ShadowActivity screen = shadowOf(info);
        // The file must exist before the pick result is delivered, since the crop step and the
        // copy below read it.
        File picture = new File(info.getCacheDir(), "picked.jpg");
        Files.write(picture.toPath(), "a picture".getBytes("UTF-8"));
        Intent pick = screen.getNextStartedActivity();
        // Answers the gallery intent as if the user had chosen this file's Uri.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = screen.getNextStartedActivity();
        // The crop intent carries the Uri it expects output at; the picture is copied there,
        // standing for UCrop's result.
        Uri cropped = UCrop.getOutput(crop);
        Files.copy(picture.toPath(), new File(cropped.getPath()).toPath());
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The avatar stays empty on the server until the upload finishes.
        Steps.await(() -> !JSON.parseObject(BackendStub.backend().userJson(PHONE)).getString("avatar").isEmpty());
        String avatar = JSON.parseObject(BackendStub.backend().userJson(PHONE)).getString("avatar");
        assertTrue(avatar, avatar.contains("/upload/"));
        // The app's cached user must hold the same uploaded address as the server.
        Steps.await(() -> avatar.equals(UserUtils.getInstance().getUser().getImg_url()));
        assertEquals(avatar, UserUtils.getInstance().getUser().getImg_url());
    }

    /** Another doctor's card (a push's /app/personalInfo, 添加好友's search by id) shows that doctor, his hospital too. */
    @Test
    public void anotherDoctorsCardShowsThatDoctor() throws Exception {
        Steps.prepare();
        BackendStub.backend().addUser(PHONE, null);
        BackendStub.backend().command("adduser 13800000006 王医生");
        Steps.signIn("13800000006", false); // his hospital, as his profile screen sends it
        // Sent as the second doctor, so this improve call fills in his profile, hospital included.
        ApiManager.getInitialize(AuthService.class).improve("王医生", "HS310101", null, "主治医师").execute();
        Steps.signIn(PHONE);
        // The card is opened by his regUserId, taken from the backend's record.
        String id = JSON.parseObject(BackendStub.backend().userJson("13800000006")).getString("regUserId");
        PersonInfoActivity card = Steps.start(PersonInfoActivity.class, new Intent().putExtra("userid", id));
        Steps.awaitText(card, R.id.personal_name_tv, "王医生");
        // The expected hlh_tv text is whatever addUser returns for his phone number.
        assertEquals(BackendStub.backend().addUser("13800000006", null), ((TextView) card.findViewById(R.id.hlh_tv)).getText().toString());
        assertEquals("上海瑞金示范医院", ((TextView) card.findViewById(R.id.name_yy)).getText().toString());
        // The back key is delivered straight to onKeyDown, with no other back handling in between.
        card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(card.isFinishing()); // back closes his card, though he names no department
    }
}
