/*
 * Drives the sign-in screens against the backend, starting from a phone number typed on
 * LoginActivity. From there a test enters an SMS code on GetSmsActivity, enters a password after
 * switching modes, or follows the forgotten-password route through an SMS screen to
 * ResetPwActivity. Each test reads the code the backend last sent to that number, so no real
 * message is needed. Outcomes are judged by which screens finish and by UserUtils' login state.
 * The backend is prepared before each test and stopped after it.
 */
package com.syralio.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syralio.app.R;
import com.syralio.app.activity.ResetPwActivity;
import com.syralio.app.activity.SmsActivity;
import com.syralio.app.host.Steps;
import com.syralio.app.sms.GetSmsActivity;
import com.syralio.app.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** Log in or register by SMS code, log in with a password, recover a forgotten password (from either login screen). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {
    private static final String PHONE = "13800000001";
    @Before
    public void setUp() throws Exception {
        Steps.prepare();
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    /**
     * The code view's first child is its EditText; setting that text is how a code is entered,
     * with no tap after it.
     */
    private static void enterCode(GetSmsActivity sms, String code) {
        ((EditText) ((ViewGroup) sms.findViewById(R.id.vc_verify_code_view)).getChildAt(0)).setText(code);
    }

    /**
     * Starts the login screen with no intent and types the number into the SMS login's name field,
     * the starting point for the tests that begin on LoginActivity.
     */
    private static LoginActivity loginScreen(String phone) {
        LoginActivity login = Steps.start(LoginActivity.class, null);
        Steps.type(login, R.id.activity_login_sms_name, phone);
        return login;
    }

    @Test
    public void smsCodeRegistersANewNumberAndSignsIn() throws Exception {
        LoginActivity login = loginScreen(PHONE);
        Steps.tap(login, R.id.tv_activity_login_login);
        GetSmsActivity sms = Steps.next(GetSmsActivity.class);
        assertEquals(PHONE, ((android.widget.TextView) sms.findViewById(R.id.tv_get_sms_phone)).getText().toString());

        // Picks a code that can't match the one sent: if the last code is 000000 it types 111111,
        // otherwise it types 000000.
        enterCode(sms, "000000".equals(BackendStub.backend().lastSmsCode(PHONE)) ? "111111" : "000000");
        // The field ends up empty once a rejected code has been handled, so the login state is
        // checked only after that.
        Steps.await(() -> sms.findViewById(R.id.vc_verify_code_view) != null
                && ((EditText) ((ViewGroup) sms.findViewById(R.id.vc_verify_code_view)).getChildAt(0)).length() == 0);
        assertFalse("a wrong code signs no one in", UserUtils.getInstance().isLogin(login, false));

        enterCode(sms, BackendStub.backend().lastSmsCode(PHONE));
        Steps.awaitFinish(sms);
        assertTrue(sms.isFinishing());
        // A right code finishes the login screen as well as the code screen.
        assertTrue(login.isFinishing());
        assertTrue(UserUtils.getInstance().isLogin(login, false));
        assertEquals(PHONE, UserUtils.getInstance().getUser().getCellnumber());
    }

    @Test
    public void codeScreenOpenedOfflineAsksForAVoiceCodeOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored once the code screen has opened offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        LoginActivity login = loginScreen(PHONE);
        shadowOf(cm).setActiveNetworkInfo(null);
        GetSmsActivity.show(login, PHONE, 1);
        GetSmsActivity sms = Steps.next(GetSmsActivity.class);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapped after the network is back; a showing alert dialog is taken as the voice code's
        // prompt.
        Steps.tap(sms, R.id.tv_voice_verify);
        assertTrue("the voice code's prompt shows", ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void passwordSignsInAndAWrongOneDoesNot() throws Exception {
        BackendStub.backend().addUser(PHONE, "secret1");
        LoginActivity login = loginScreen(PHONE);
        Steps.tap(login, R.id.tv_activity_login_sms_pass_login_change);
        // With the password field still empty, this tap yields the please_input_right_pass toast.
        Steps.tap(login, R.id.tv_activity_login_login);
        assertEquals(login.getString(R.string.please_input_right_pass), ShadowToast.getTextOfLatestToast());

        Steps.type(login, R.id.activity_login_sms_pass, "wrong");
        Steps.tap(login, R.id.tv_activity_login_login);
        // The condition is never true, so this waits out the whole limit of 30, giving the reply
        // to the wrong password time to arrive before the checks.
        Steps.await(() -> false, 30);
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.getInstance().isLogin(login, false));

        Steps.type(login, R.id.activity_login_sms_pass, "secret1");
        Steps.tap(login, R.id.tv_activity_login_login);
        Steps.awaitFinish(login);
        assertTrue(login.isFinishing());
        assertTrue(UserUtils.getInstance().isLogin(login, false));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndSignsIn() throws Exception {
        BackendStub.backend().addUser(PHONE, "old");
        LoginActivity login = loginScreen(PHONE);
        Steps.tap(login, R.id.activity_login_forget_pw);
        GetSmsActivity sms = Steps.next(GetSmsActivity.class);
        // On this screen a right code moves on to ResetPwActivity with no further tap.
        enterCode(sms, BackendStub.backend().lastSmsCode(PHONE));
        ResetPwActivity reset = Steps.next(ResetPwActivity.class);
        Steps.type(reset, R.id.pw_et, "newpass1");
        Steps.tap(reset, R.id.nextstep);
        Steps.awaitFinish(reset);
        // Resetting the password also leaves the user signed in.
        assertTrue(UserUtils.getInstance().isLogin(login, false));
        assertEquals(PHONE, UserUtils.getInstance().getUser().getCellnumber());
    }

    @Test
    public void forgottenPasswordFromThePasswordLoginIsResetBySmsCode() throws Exception {
        BackendStub.backend().addUser(PHONE, "old");
        LoginPassActivity pass = Steps.start(LoginPassActivity.class, null);
        Steps.type(pass, R.id.activity_login_pass_name, PHONE);
        Steps.tap(pass, R.id.activity_login_pass_forgetPass);
        SmsActivity sms = Steps.next(SmsActivity.class);
        // Unlike GetSmsActivity, SmsActivity takes the code as typed text and needs nextstep
        // tapped to go on.
        Steps.type(sms, R.id.sms_et, BackendStub.backend().lastSmsCode(PHONE));
        Steps.tap(sms, R.id.nextstep);
        ResetPwActivity reset = Steps.next(ResetPwActivity.class);
        Steps.type(reset, R.id.pw_et, "newpass1");
        Steps.tap(reset, R.id.nextstep);
        Steps.awaitFinish(reset);
        assertTrue(UserUtils.getInstance().isLogin(pass, false));
        assertEquals(PHONE, UserUtils.getInstance().getUser().getCellnumber());
    }
}
