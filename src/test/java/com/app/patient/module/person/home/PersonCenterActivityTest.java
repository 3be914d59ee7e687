/*
 * Robolectric end-to-end test of a doctor's service centre against a stub backend. It signs in,
 * turns the service on, sets a price of ¥29, has two patients consult at that price with one
 * consultation finished and rated, then checks the income figures, the public profile, the
 * withdrawal rules and the evaluation list. The host drives screens through action strings such as
 * taps, back and deep-link opens, and is stopped in finally whatever the outcome.
 */
package com.app.patient.module.person.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.patient.api.PatientService;
import com.app.patient.module.doctordetail.DoctorDetailActivity;
import com.app.patient.module.person.withdraw.WithDrawActivity;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SystemApiManager;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.Backend;
import stubserver.BackendStub;

/** The service centre (service on, price, profile and ratings), withdrawing income, patients' evaluations. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonCenterActivityTest {
    private static final String DOCTOR = "13800000751";
    /**
     * Deep-link action that opens the service centre; it is opened again after each back so every
     * check reads a newly opened screen.
     */
    private static final String CENTRE = "open melritix://com.syralio.app//patient/personCenter";

    @Test
    public void openServiceSetPriceEarnAndWithdraw() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn(DOCTOR, true);
            Backend b = BackendStub.backend();
            host.act(CENTRE);
            host.act("tap switch_diagnose");
            // Leaving and reopening means the switch state is checked on a new screen rather than
            // on the one that was tapped.
            host.act("back");
            host.act(CENTRE);
            assertTrue(((CompoundButton) host.view(R.id.switch_diagnose)).isChecked());
            host.act("tap 修改价格");
            host.act("tap ¥29");
            host.act("tap 确定");
            assertTrue(host.screen(), host.screen().contains("#tv_diagnose_price \"¥29/次\""));

            // two patients pay the new price and are accepted; one ends the consultation and rates it
            PatientService api = ApiManager.getInitialize(PatientService.class);
            // The stub backend creates a consultation and returns its id, which decideService
            // takes as a string.
            int done = b.mConsult.consult(DOCTOR, "13900007511", "孩子发热");
            int open = b.mConsult.consult(DOCTOR, "13900007512", "皮疹");
            assertTrue(api.decideService(String.valueOf(done), 3, 1, "").execute().body().isSuccess());
            assertTrue(api.decideService(String.valueOf(open), 3, 1, "").execute().body().isSuccess());
            // Only the first consultation is finished and rated; the second stays open, and the
            // evaluation list check depends on that.
            assertTrue(b.mConsult.finish(done));
            assertTrue(b.mConsult.evaluate(done, 4.5f, "讲解很耐心"));
            host.act("back");
            host.act(CENTRE);
            assertEquals("29元", text(host, R.id.tv_reached_amount));
            assertEquals("29元", text(host, R.id.tv_unreach_amount));

            // my public profile: rating, patients served and the evaluation
            host.act("tap view_avatar");
            assertEquals(DoctorDetailActivity.class, host.top().getClass());
            String screen = host.screen();
            assertTrue(screen, screen.contains("评分 4.5") && screen.contains("讲解很耐心"));
            host.act("back");

            // withdrawals open from the 10th to the 15th of the month, by the server's clock
            Calendar day = Calendar.getInstance();
            int today = day.get(Calendar.DAY_OF_MONTH);
            host.act("tap 提现");
            assertEquals(WithDrawActivity.class, host.top().getClass());
            // No clock offset has been saved yet, so the button state must match whether the test
            // machine's date falls in the window.
            assertEquals(today >= 10 && today <= 15, host.view(R.id.tv_withdraw).isEnabled());
            host.act("back");
            day.set(Calendar.DAY_OF_MONTH, 12);
            // Saves the offset from now to the 12th of this month, so the app's server time lands
            // inside the window: on the 3rd the offset is about nine days ahead, on the 20th about
            // eight days back.
            SystemApiManager.saveDeltaTime(day.getTimeInMillis() - System.currentTimeMillis());
            host.act("tap 提现");
            assertTrue(host.view(R.id.tv_withdraw).isEnabled());
            // more than is available; no account; then 20 of 29 to an account
            assertEquals("提现金额不能小于0.01元，也不能超过可提现金额", withdraw(host, "30", ""));
            // A valid amount of 20 with an empty account fails on the account instead.
            assertEquals("请输入支付宝账号", withdraw(host, "20", ""));
            withdraw(host, "20", "doc@example.com");
            // Confirms the withdrawal; afterwards 29 - 20 leaves 9.
            host.act("tap 确定");
            assertEquals(PersonCenterActivity.class, host.top().getClass());
            assertEquals("9元", text(host, R.id.tv_reached_amount));
            host.act("tap 提现");
            // 10 is now more than the 9 that remain.
            assertEquals("提现金额不能小于0.01元，也不能超过可提现金额", withdraw(host, "10", "doc@example.com"));

            // the patients' evaluations, as the message centre opens them
            host.act("open melritix://com.syralio.app//patient/messageEvaluate");
            // Waits for the evaluation text to appear before reading the screen.
            screen = Steps.await(host.top(), "讲解很耐心");
            assertTrue(screen, screen.contains("4.5") && screen.contains("7511"));
            // The open consultation's patient has no evaluation, so that number must not appear.
            assertFalse(screen.contains("7512"));
        } finally {
            host.stop();
        }
    }

    private static String text(AppHost host, int id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** Fills the withdrawal and taps it: the toast it got, if any. */
    private static String withdraw(AppHost host, String amount, String account) throws InterruptedException {
        ((TextView) host.view(R.id.et_amount)).setText(amount);
        ((TextView) host.view(R.id.et_alipay_account)).setText(account);
        // Clearing first means the latest toast can only come from this tap; null means no toast
        // was shown.
        ShadowToast.reset();
        Steps.tap(host.top(), R.id.tv_withdraw);
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }
}
