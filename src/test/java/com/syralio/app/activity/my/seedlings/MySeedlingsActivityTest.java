package com.syralio.app.activity.my.seedlings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.sms.api.LoginService;
import com.syralio.app.util.UserUtils;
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

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.BackendStub;

/** Job 103: my seedlings show the balance the server keeps; the daily sign-in and today's chests add to it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MySeedlingsActivityTest {
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** A doctor whose certification the reviewer passed signs in as the login screen does: an SMS code, then auth/qlogin. */
    public static void signIn(String phone) throws Exception {
        BackendStub.backend().addUser(phone, null);
        BackendStub.backend().review(phone, true, null);
        ApiManager.getInitialize(BaseAPIService.class).getSMScode(phone, "", "", "1", "1").execute();
        User user = ApiManager.getInitialize(LoginService.class)
                .loginSMS(phone, BackendStub.backend().lastSmsCode(phone)).execute().body().getResult();
        UserUtils.getInstance().refreshUser(user);
    }

    /** Runs the main looper until what the server answered has arrived (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void awaitText(Activity activity, int id, String text) throws Exception {
        awaitText(activity.getWindow().getDecorView(), id, text);
    }

    public static void awaitText(final View root, final int id, final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) root.findViewById(id);
                return view != null && text.equals(view.getText().toString());
            }
        });
        assertEquals(text, ((TextView) root.findViewById(id)).getText().toString());
    }

    @Test
    public void signInAndOpenTodaysChest() throws Exception {
        signIn("13800000103");
        ActivityController<MySeedlingsActivity> controller = Robolectric.buildActivity(MySeedlingsActivity.class).setup();
        Activity activity = controller.get();
        awaitText(activity, R.id.tv_head_my_seedlings_count, "0");
        assertEquals(activity.getString(R.string.app_seedlings_unsign_in_today),
                ((TextView) activity.findViewById(R.id.head_my_seedlings_today_sign_in)).getText().toString());

        // the daily sign-in dialog, as the main screen shows it
        SignInDialogView sign = new SignInDialogView(activity);
        sign.init(0).show();
        sign.findViewById(R.id.dialog_sign_in_detail).performClick();
        awaitText(sign, R.id.dialog_sign_in_seedlings_count, "+10");
        controller.pause().resume();
        awaitText(activity, R.id.tv_head_my_seedlings_count, "10");
        assertEquals(activity.getString(R.string.app_seedlings_today_sign),
                ((TextView) activity.findViewById(R.id.head_my_seedlings_today_sign_in)).getText().toString());

        // 10 seedlings today open the first chest (2 more); the second one needs 30
        activity.findViewById(R.id.ll_head_my_seedlings_box_2).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertEquals(activity.getString(R.string.app_not_get_box), ((TextView) box.findViewById(R.id.dialog_get_box)).getText().toString());
        box.findViewById(R.id.dialog_get_box).performClick();
        activity.findViewById(R.id.ll_head_my_seedlings_box_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_box).performClick();
        awaitText(activity, R.id.tv_head_my_seedlings_count, "12");
    }
}
