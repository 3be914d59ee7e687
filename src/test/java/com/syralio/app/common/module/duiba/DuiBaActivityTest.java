package com.syralio.app.common.module.duiba;

import static com.syralio.app.activity.my.seedlings.MySeedlingsActivityTest.await;
import static com.syralio.app.activity.my.seedlings.MySeedlingsActivityTest.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

/** Job 110: the credits mall signs in with the seedlings the server keeps; a guest is sent to log in, then signed in anew. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuiBaActivityTest {
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    private static void awaitUrl(final WebView web, final String part) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains(part);
            }
        });
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(part));
    }

    @Test
    public void guestLogsInThenSpendsSeedlings() throws Exception {
        DuiBaActivity.show(mHost.top()); // route /common/duiba, as a push or server route opens it
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity duiba = Robolectric.buildActivity(DuiBaActivity.class, intent).setup().get();
        final WebView web = ((DuiBaActivity) duiba).mWebView;
        awaitUrl(web, "uid=not_login&credits=0");

        // the page asks the app to log in (window.duiba_app.login())
        Object bridge = shadowOf(web).getJavascriptInterface("duiba_app");
        java.lang.reflect.Method login = bridge.getClass().getDeclaredMethod("login");
        login.setAccessible(true);
        login.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().contains("Login"));

        // the doctor logs in with 10 seedlings today: the mall signs in again with them
        signIn("13800001100");
        ApiManager.getInitialize(SignService.class).sign("1").execute();
        EventBusManager.postEvent(new LoginSuccessEvent());
        String me = com.alibaba.fastjson.JSON.parseObject(BackendStub.backend().userJson("13800001100")).getString("regUserId");
        awaitUrl(web, "uid=" + me + "&credits=10");
    }
}
