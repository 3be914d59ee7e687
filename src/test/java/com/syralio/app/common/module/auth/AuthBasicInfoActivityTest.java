/*
 * Drives doctor certification against the backend's user record. Each test starts with the app
 * prepared and a passwordless user signed in; me() reads that user's record from the backend
 * afresh on every call, so each check sees the server's current state. The first test fills the
 * basic-info form, submits a permit image, then has the reviewer reject it and follows the profile
 * refresh to the failure screen and the system message. The second activates the user with another
 * doctor's invitation code after refusing an unknown one. The third passes the review from the
 * backend and waits for the pushed certification.
 */
package com.syralio.app.common.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.HospitalInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.api.bean.MessageInfo;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.host.Device;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;
import com.renvitor.base.manager.ActivityShowManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.BackendStub;

/** Submit the certification, follow its review, activate with an invitation code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AuthBasicInfoActivityTest {
    private static final String PHONE = "13800000003";

    @Before
    public void setUp() throws Exception {
        Steps.prepare();
        // The null password matches Steps.signIn on the next line, which signs in by phone alone.
        BackendStub.backend().addUser(PHONE, null);
        Steps.signIn(PHONE);
    }

    @After
    public void tearDown() {
        // Stops the backend after each test, so the next test's setUp starts again with this phone
        // added anew.
        BackendStub.stop();
    }

    private static JSONObject me() {
        return JSON.parseObject(BackendStub.backend().userJson(PHONE));
    }

    @Test
    public void certificationIsSubmittedAndARejectionShowsItsReason() throws Exception {
        AuthBasicInfoActivity basic = Steps.start(AuthBasicInfoActivity.class, null);
        // Tapping next with every field empty must stop at the name check, shown as a toast.
        Steps.tap(basic, R.id.tv_next);
        assertEquals(basic.getString(R.string.auth_toast_name_is_null), ShadowToast.getTextOfLatestToast());

        Steps.type(basic, R.id.et_name, "张医生");
        HospitalInfo hospital = new HospitalInfo();
        hospital.setStationId("HS110101");
        hospital.setStationName("北京协和示范医院");
        // Hospital, department and title are handed in as the pickers' results would be, each
        // under info_key with request codes 6, 7 and 8, so no picker screen opens.
        basic.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("info_key", hospital));
        DepartmentInfo dept = new DepartmentInfo();
        dept.setId(101);
        dept.setDeptName("心血管内科");
        basic.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("info_key", dept));
        basic.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("info_key", "主治医师"));
        Steps.tap(basic, R.id.tv_next);
        AuthSubmitActivity submit = Steps.next(AuthSubmitActivity.class);
        // the titles their title bars show (in the improve mode, which opens the submit screen with a way back)
        assertEquals("执业信息", ((CommonTitle) basic.findViewById(R.id.ct_title)).getTitleText().getText().toString());
        assertEquals("医护认证", ((CommonTitle) submit.findViewById(R.id.ct_title)).getTitleText().getText().toString());
        // The hospital is already on the server after the first screen's next, before the image is
        // submitted.
        assertEquals("北京协和示范医院", me().getString("stationName"));

        Steps.tap(submit, R.id.tv_submit);
        // Without an image the submit is refused with a toast and the screen stays open.
        assertEquals(submit.getString(R.string.auth_toast_image_is_null), ShadowToast.getTextOfLatestToast());
        File image = File.createTempFile("permit", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a 40 by 30 PNG to a temporary file so the submit screen has a real file path
            // to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        submit.onActivityResult(17, Activity.RESULT_OK, new Intent().putExtra("url_key", image.getPath()));
        Steps.tap(submit, R.id.tv_submit);
        // The screen closes only after a successful submit; the state becomes authing and authImg
        // holds a URL starting with http, so the image was uploaded.
        Steps.awaitFinish(submit);
        assertEquals("authing", me().getString("authStates"));
        assertTrue(me().getString("authImg").startsWith("http"));

        // the reviewer rejects it; the next profile refresh leads the check to the failure screen with the reason
        BackendStub.backend().review(PHONE, false, "照片不清晰");
        // The profile is reloaded first; only on success does the check start, with 2, and the
        // rejected state then leads to AuthFailActivity.
        UserUtils.getUserDetailNew(submit, new UserUtils.GetUserInfoListener() {
            @Override
            public void onSucess() {
                ActivityShowManager.startCheckActivity(submit, 2);
            }

            @Override
            public void onError() {
            }
        });
        AuthFailActivity fail = Steps.next(AuthFailActivity.class);
        assertEquals("照片不清晰", ((TextView) fail.findViewById(R.id.tv_auth_status_prompt)).getText().toString());
        // the result also comes as a system message, as the pending screen says
        List<MessageInfo> sessions = ApiManager.getInitialize(MessageService.class).getMessageList(1, 1000).execute().body().getResult();
        // The first session in the list must be the one carrying the review result, with the
        // reason after the fixed prefix.
        assertEquals("认证未通过: 照片不清晰", sessions.get(0).getLatestMsg());
    }

    @Test
    public void anotherDoctorsInvitationCodeActivates() throws Exception {
        // addUser returns the new user's invitation code, which this test's user later enters.
        String code = BackendStub.backend().addUser("13800000009", null);
        // the certification-pending screen's invite row opens the form while no inviter's code was entered
        AuthingActivity authing = Steps.start(AuthingActivity.class, null);
        Steps.tap(authing, R.id.rl_authing_invite_code);
        AuthInviteCodeActivity invite = Steps.next(AuthInviteCodeActivity.class);
        // Submitting with the box empty is refused locally with a toast.
        Steps.tap(invite, R.id.tv_submit_invite_authing_code);
        assertEquals(invite.getString(R.string.auth_input_invite_code), ShadowToast.getTextOfLatestToast());
        Steps.type(invite, R.id.et_invite_code, "NOSUCH");
        Steps.tap(invite, R.id.tv_submit_invite_authing_code);
        // An unknown code is refused only after the server answers, so the test waits for the
        // toast and then confirms the state stayed unauth.
        Steps.await(() -> "邀请码无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 60);
        assertEquals("unauth", me().getString("authStates"));
        Steps.type(invite, R.id.et_invite_code, code);
        Steps.tap(invite, R.id.tv_submit_invite_authing_code);
        Steps.awaitFinish(invite);
        assertEquals("authed", me().getString("authStates"));
        assertEquals(code, me().getString("invitationCode"));
        // the certification is pushed, as a review's is: the app reloads the profile, certified without signing in again
        Steps.await(() -> UserUtils.getInstance().hasCheckPass());
        assertTrue(UserUtils.getInstance().hasCheckPass());
    }

    /** The review's pass reaches the phone as a push; the app reloads the profile, certified without signing in again. */
    @Test
    public void aPassedReviewIsPushedAndTheUserIsCertified() throws Exception {
        // The user starts uncertified, so the later check shows the push changed the state.
        assertFalse(UserUtils.getInstance().hasCheckPass());
        assertEquals("ok", BackendStub.backend().command("auth " + PHONE + " pass"));
        Steps.await(() -> UserUtils.getInstance().hasCheckPass());
        assertTrue(UserUtils.getInstance().hasCheckPass());
        assertTrue(Device.notifications(), Device.notifications().contains("认证审核通过"));
    }
}
