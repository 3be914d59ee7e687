/*
 * Checks how the web page activity routes navigation. The activity is opened on the health-records
 * URL with a title, and the test drives its WebViewClient directly. A link on the same host is
 * loaded inside the WebView. A link to another host is left unloaded there and goes out as an
 * ACTION_VIEW intent carrying that URL. Runs under Robolectric, and the backend stub is stopped
 * after each test.
 */
package com.syralio.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syralio.app.R;
import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** The health pages open in the web container with the HostApp bridge; a link to another site opens in the browser. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebBridgeActivityTest {
    /**
     * A page on the same host as the record link used below, so that link counts as in-site.
     */
    private static final String RECORDS = "http://mobileapi.healthapp.example/h5/user/listHealthRecords.html?platform_os=1";

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so no backend stub outlives the test.
        BackendStub.stop();
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowser() throws Exception {
        Steps.prepare();
        WebBridgeActivity.showWithTitle(Robolectric.setupActivity(Activity.class), RECORDS, "我的就医档案");
        // Steps.next is asked for a WebBridgeActivity; the test then reads its WebView by id.
        WebBridgeActivity page = Steps.next(WebBridgeActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_bridge_webview);
        // The client is taken from the Robolectric shadow so the test can call
        // shouldOverrideUrlLoading itself, as the WebView would on a click.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String record = "http://mobileapi.healthapp.example/h5/user/healthRecord.html?id=1";
        client.shouldOverrideUrlLoading(web, record);
        assertEquals(record, shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "https://www.example.org/");
        // The last loaded URL is still the record page, which shows the other-site link was not
        // loaded in the WebView.
        assertEquals(record, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/", browser.getDataString());
    }
}
