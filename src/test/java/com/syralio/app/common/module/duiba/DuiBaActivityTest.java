package com.syralio.app.common.module.duiba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/** The credits mall signs in with the seedlings the server keeps; a guest is sent to log in, then signed in anew. */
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
        Steps.await(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains(part));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(part));
    }

    @Test
    public void guestLogsInThenSpendsSeedlings() throws Exception {
        DuiBaActivity.show(mHost.top()); // route /common/duiba, as a push or server route opens it
        final WebView web = Steps.next(DuiBaActivity.class).mWebView;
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
        Steps.signIn("13800001100", true);
        ApiManager.getInitialize(SignService.class).sign("1").execute();
        EventBusManager.postEvent(new LoginSuccessEvent());
        String me = com.alibaba.fastjson.JSON.parseObject(BackendStub.backend().userJson("13800001100")).getString("regUserId");
        awaitUrl(web, "uid=" + me + "&credits=10");
    }
}
