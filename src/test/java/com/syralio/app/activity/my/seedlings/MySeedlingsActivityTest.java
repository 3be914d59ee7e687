/*
 * Checks the seedling balance on the My Seedlings page as the daily sign-in and the chests change
 * it. The balance starts at 0 with the not-signed label. The sign-in dialog then shows +10, and
 * after a pause and resume the page shows 10 with the signed label. Chest 2 is refused, and chest
 * 1 raises the balance to 12.
 */
package com.syralio.app.activity.my.seedlings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.view.SignInDialogView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** My seedlings show the balance the server keeps; the daily sign-in and today's chests add to it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MySeedlingsActivityTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own host,
     * launched before it and stopped after it.
     */
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void signInAndOpenTodaysChest() throws Exception {
        Steps.signIn("13800000103", true);
        // Robolectric's setup() takes the activity through create, start and resume, so its first
        // load runs here.
        ActivityController<MySeedlingsActivity> controller = Robolectric.buildActivity(MySeedlingsActivity.class).setup();
        Activity activity = controller.get();
        Steps.awaitText(activity, R.id.tv_head_my_seedlings_count, "0");
        assertEquals(activity.getString(R.string.app_seedlings_unsign_in_today),
                ((TextView) activity.findViewById(R.id.head_my_seedlings_today_sign_in)).getText().toString());

        // the daily sign-in dialog, as the main screen shows it
        SignInDialogView sign = new SignInDialogView(activity);
        sign.init(0).show();
        // After this tap the dialog is expected to show the +10 reward.
        sign.findViewById(R.id.dialog_sign_in_detail).performClick();
        Steps.awaitText(sign, R.id.dialog_sign_in_seedlings_count, "+10");
        // The page is checked only after this pause and resume, because the 0 shown earlier must
        // now change to 10.
        controller.pause().resume();
        Steps.awaitText(activity, R.id.tv_head_my_seedlings_count, "10");
        assertEquals(activity.getString(R.string.app_seedlings_today_sign),
                ((TextView) activity.findViewById(R.id.head_my_seedlings_today_sign_in)).getText().toString());

        // 10 seedlings today open the first chest (2 more); the second one needs 30
        activity.findViewById(R.id.ll_head_my_seedlings_box_2).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        // With 10 seedlings, chest 2 shows its not-available text. Its button is tapped, but the
        // final total of 12 = 10 + 2 shows that it added nothing.
        assertEquals(activity.getString(R.string.app_not_get_box), ((TextView) box.findViewById(R.id.dialog_get_box)).getText().toString());
        box.findViewById(R.id.dialog_get_box).performClick();
        activity.findViewById(R.id.ll_head_my_seedlings_box_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_box).performClick();
        // 10 from the sign-in plus 2 from chest 1.
        Steps.awaitText(activity, R.id.tv_head_my_seedlings_count, "12");
    }
}
