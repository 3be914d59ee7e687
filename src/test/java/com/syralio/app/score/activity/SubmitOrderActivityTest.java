/*
 * Opens the order-submit screen with a card id, name and fractional price under the de-DE
 * qualifier, taps submit, and checks that the button has gone disabled, which the test reads as
 * the order having been sent and waiting for its reply. The backend stub is stopped in a finally
 * block, so it shuts down even when the assertion fails.
 */
package com.syralio.app.score.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.syralio.app.R;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** A speed card's order is submitted on a phone whose language writes decimals with a comma. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "de-rDE")
public class SubmitOrderActivityTest {

    @Test
    public void submitsAFractionalTotal() throws Exception {
        Steps.prepare();
        try {
            // 9.9f is picked for its fractional part, since under de-DE the decimal separator is a
            // comma, not a point.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                    .putExtra(SubmitOrderActivity.PARAM_ID, "3").putExtra(SubmitOrderActivity.PARAM_NAME, "月卡")
                    .putExtra(SubmitOrderActivity.PARAM_PRICE, 9.9f);
            SubmitOrderActivity order = Steps.start(SubmitOrderActivity.class, intent);
            order.findViewById(R.id.btn_submit).performClick();
            // sent: the button waits for the reply
            assertFalse(order.findViewById(R.id.btn_submit).isEnabled());
        } finally {
            BackendStub.stop();
        }
    }
}
