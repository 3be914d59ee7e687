/*
 * Each test starts a backend with Steps.prepare, adds and signs in one user, and tearDown stops
 * that backend again. The QR test opens the QR screen while the user is uncertified and expects it
 * to finish and send the user to the certification form. It then approves the user on the backend,
 * refreshes the app's cached user and opens the screen again. The feedback test submits an empty
 * form, expects a refusal toast, then fills it in and expects the screen to close.
 */
package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.common.module.auth.AuthBasicInfoActivity;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** Send feedback; my QR code, behind the certification check. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyQrActivityTest {
    private static final String PHONE = "13800000004";

    @After
    public void tearDown() {
        // Stopping the backend after each test lets the next prepare start from a new one.
        BackendStub.stop();
    }

    @Test
    public void qrCodeWaitsForCertificationThenShowsMyCard() throws Exception {
        Steps.prepare();
        BackendStub.backend().addUser(PHONE, null);
        Steps.signIn(PHONE);
        MyQrActivity gated = Steps.start(MyQrActivity.class, null);
        // Without certification the screen finishes at once and starts the auth form instead.
        assertTrue(gated.isFinishing());
        Steps.next(AuthBasicInfoActivity.class);

        // This approves the user on the backend only; the app still holds the uncertified user
        // until the refresh below.
        BackendStub.backend().review(PHONE, true, null);
        // A one-element array, because the anonymous listener can only write into a final variable
        // it captures.
        final boolean[] refreshed = new boolean[1];
        UserUtils.getUserDetailNew(gated, new UserUtils.GetUserInfoListener() {
            @Override
            public void onSucess() {
                refreshed[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        // Opening the QR screen before this callback would still find the old, uncertified user.
        Steps.await(() -> refreshed[0]);
        MyQrActivity qr = Steps.start(MyQrActivity.class, null);
        assertTrue(((TextView) qr.findViewById(R.id.mine_qr_name)).getText().toString().startsWith(PHONE));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
        Steps.prepare();
        BackendStub.backend().addUser(PHONE, null);
        Steps.signIn(PHONE);
        FeedbackActivity feedback = Steps.start(FeedbackActivity.class, null);
        // Submitting with nothing typed must show the refusal toast and keep the screen open.
        Steps.tap(feedback, R.id.submit);
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        Steps.type(feedback, R.id.content, "列表加载太慢了");
        Steps.tap(feedback, R.id.submit);
        // A successful send finishes the screen, and the success toast is checked after that.
        Steps.awaitFinish(feedback);
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
    }
}
