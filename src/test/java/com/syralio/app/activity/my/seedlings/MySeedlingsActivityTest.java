package com.syralio.app.activity.my.seedlings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import stubserver.BackendStub;

/** Job 103: my seedlings show the balance the server keeps; the daily sign-in adds to it, once a day. */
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

    /** A certified doctor signs in as the login screen does: an SMS code, then auth/qlogin. */
    public static void signIn(String phone) throws Exception {
        BackendStub.backend().addUser(phone, null);
        BackendStub.backend().review(phone, true, null);
        ApiManager.getInitialize(BaseAPIService.class).getSMScode(phone, "", "", "1", "1").execute();
        User user = ApiManager.getInitialize(LoginService.class)
                .loginSMS(phone, BackendStub.backend().lastSmsCode(phone)).execute().body().getResult();
        UserUtils.getInstance().refreshUser(user);
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dailySignInAddsSeedlingsOnce() throws Exception {
        signIn("13800000103");
        ActivityController<MySeedlingsActivity> controller = Robolectric.buildActivity(MySeedlingsActivity.class).setup();
        settle();
        Activity activity = controller.get();
        System.out.println(mHost.screen());
        assertEquals("0", text(activity, R.id.tv_head_my_seedlings_count));

        SignInDialogView sign = new SignInDialogView(activity);
        sign.init(0).show();
        sign.findViewById(R.id.dialog_sign_in_detail).performClick();
        settle();
        System.out.println(mHost.screen());
        controller.pause().resume();
        settle();
        System.out.println(mHost.screen());
        assertEquals("10", text(activity, R.id.tv_head_my_seedlings_count));
    }
}
