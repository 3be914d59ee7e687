/*
 * Before each test, a prepared stub backend holds one user with a known password, and that user is
 * signed in; the stub is stopped after each test. One test flips the privacy switch and reads the
 * result from the stub's stored user, then logs out through the confirmation dialog. The other
 * changes the password with an SMS code and proves the change by signing in with the new password.
 * Steps helpers start screens, tap, type and poll for asynchronous results.
 */
package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.syralio.app.R;
import com.syralio.app.host.Steps;
import com.syralio.app.util.LoginUtils;
import com.syralio.app.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** Change the password; settings (a privacy switch, log out). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivitySettingActivityTest {
    /**
     * The single account both tests use; setUp registers it with the password oldpass1.
     */
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() throws Exception {
        // The backend is prepared first and the user added next, so the account exists before
        // signIn runs.
        Steps.prepare();
        BackendStub.backend().addUser(PHONE, "oldpass1");
        Steps.signIn(PHONE);
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    @Test
    public void privacySwitchIsKeptAndLogOutSignsOut() throws Exception {
        ActivitySettingActivity settings = Steps.start(ActivitySettingActivity.class, null);
        Steps.tap(settings, R.id.activity_setting_privacy_setting_rl);
        PrivacyActivity privacy = Steps.next(PrivacyActivity.class);
        assertTrue(Steps.text(privacy), Steps.text(privacy).contains("隐藏个人信息\n"));
        CompoundButton searchable = (CompoundButton) privacy.findViewById(R.id.switch_view);
        assertTrue(searchable.isChecked());
        searchable.setChecked(false);
        // Unchecking the switch is expected to store isSecret 1 on the user. await polls until the
        // stored value changes, and the assertion then fails with a message if it never did.
        Steps.await(() -> JSON.parseObject(BackendStub.backend().userJson(PHONE)).getIntValue("isSecret") == 1);
        assertEquals(1, JSON.parseObject(BackendStub.backend().userJson(PHONE)).getIntValue("isSecret"));

        Steps.tap(settings, R.id.activity_setting_out_login);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.awaitFinish(settings);
        assertTrue(settings.isFinishing());
        assertFalse(UserUtils.getInstance().isLogin(settings, false));
    }

    @Test
    public void passwordChangedBySmsCodeSignsOutAndTheNewOneSignsIn() throws Exception {
        ChangePasswordActivity change = Steps.start(ChangePasswordActivity.class, null);
        // Submitting with every field empty only shows the limit prompt; the screen stays open for
        // the typing below.
        Steps.tap(change, R.id.activity_change_pass_submit);
        assertEquals(change.getString(R.string.app_modify_psd_limit_prompt), ShadowToast.getTextOfLatestToast());
        Steps.type(change, R.id.activity_change_pass_new_pass, "newpass2");
        Steps.type(change, R.id.activity_change_pass_sure_pass, "newpass2");
        // The last code recorded before the send, kept so the wait below can tell a newly issued
        // code from it.
        final String loginCode = BackendStub.backend().lastSmsCode(PHONE);
        Steps.tap(change, R.id.activity_change_pass_send_sms);
        Steps.await(() -> !loginCode.equals(BackendStub.backend().lastSmsCode(PHONE)));
        ((EditText) ((ViewGroup) change.findViewById(R.id.activity_change_pass_sms)).getChildAt(0))
                .setText(BackendStub.backend().lastSmsCode(PHONE));
        Steps.tap(change, R.id.activity_change_pass_submit);
        // A successful change finishes the screen and leaves the user signed out, which the next
        // line checks.
        Steps.awaitFinish(change);
        assertFalse(UserUtils.getInstance().isLogin(change, false));

        // A one-element array gives the listener and the await lambda a shared flag through an
        // effectively final reference.
        final boolean[] signedIn = new boolean[1];
        LoginUtils.loginPass(change, PHONE, "newpass2", new LoginUtils.LoginPassListener() {
            @Override
            public void loginPassSuccess() {
                signedIn[0] = true;
            }

            @Override
            public void loginPassFailure(String code) {
            }
        });
        Steps.await(() -> signedIn[0]);
        assertTrue(signedIn[0]);
    }
}
