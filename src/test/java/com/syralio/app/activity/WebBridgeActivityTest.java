package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.R;
import com.syralio.app.activity.my.seedlings.MySeedlingsActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Device;
import com.syralio.app.host.Steps;
import com.syralio.app.login.LoginSMSActivity;
import com.syralio.app.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.List;

/** A server route the app has no screen for opens the web container; the page calls the app through HostApp. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebBridgeActivityTest {
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** What the page's prompt("HostApp...") gets back when it calls a method of the app. */
    private static String call(WebView web, String request) throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        Constructor<JsPromptResult> make = JsPromptResult.class.getDeclaredConstructor(receiver);
        make.setAccessible(true);
        JsPromptResult result = make.newInstance(ignore);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), request, "", result);
        shadowOf(Looper.getMainLooper()).idle();
        return result.getStringResult();
    }

    @Test
    public void pageCallsTheApp() throws Exception {
        ARouterIntentUtils.showSchameFilterActivity("/h5/invite?from=banner");
        Activity filter = Steps.next(mHost.top()); // the route filter: no screen has this path
        Activity page = Steps.next(filter);
        assertEquals(WebBridgeActivity.class, page.getClass());
        WebView web = (WebView) page.findViewById(R.id.web_bridge_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/h5/invite?from=banner"));

        assertTrue(call(web, "{\"method\":\"modifyTitleHandler\",\"types\":[\"string\"],\"args\":[\"邀请好友\"]}").contains("200"));
        assertEquals("邀请好友", ((WebBridgeActivity) page).mCommonTitle.getTitleText().getText().toString());
        assertTrue(call(web, "{\"method\":\"noSuchMethod\",\"args\":[]}").contains("500"));
        // a link to another site opens in the browser, not in the page that carries HostApp
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl() + "&p=2"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/"));
        assertEquals("https://www.example.org/", shadowOf(page).getNextStartedActivity().getDataString());

        // the page shows the share button: the share icon, and a tap shares (the share stand-in reports failure)
        call(web, "{\"method\":\"shareBtnHandler\",\"types\":[\"boolean\"],\"args\":[true]}");
        ImageView share = ((WebBridgeActivity) page).mCommonTitle.getRightImageView();
        assertTrue(share.isShown() && share.getDrawable() != null);
        share.performClick();
        Steps.idle();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());

        // the page asks a guest to log in and waits for the callback with who it is
        call(web, "{\"method\":\"loginAuthenCallBack\",\"types\":[\"string\",\"function\"],\"args\":[\"\",0]}");
        assertEquals(LoginSMSActivity.class, Steps.next(page).getClass());
        assertFalse(page.isFinishing());
        Steps.signIn("13800001040", true); // the SMS screen's presenter posts LoginSuccessEvent
        List<String> scripts = ((Device.Web) Shadow.extract(web)).scripts();
        assertEquals("javascript:HostApp.callback(0,\"" + UserUtils.getInstance().getUser().getRegUserId() + "==="
                + UserUtils.getInstance().getUser().token + "\");", scripts.get(scripts.size() - 1));

        // the page routes inside the app
        call(web, "{\"method\":\"goRoute\",\"types\":[\"string\"],\"args\":[\"/app/mySeedlings\"]}");
        Activity next = Steps.next(page);
        next = next instanceof com.renvitor.base.activity.SchameFilterActivity ? Steps.next(next) : next;
        assertEquals(MySeedlingsActivity.class, next.getClass());

        // an info link without an id opens nothing: the route filter just closes
        ARouterIntentUtils.showSchameFilterActivity("/h5/info?type=info&from=push");
        Steps.awaitFinish(Steps.next(next));
    }
}
