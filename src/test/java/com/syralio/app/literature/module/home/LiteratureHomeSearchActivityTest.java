package com.syralio.app.literature.module.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralio.app.literature.R;
import com.syralio.app.literature.module.detail.LiteratureDetailActivity;
import com.syralio.app.literature.module.list.LiteratureSearchListActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 62: a Chinese literature search lists the matching articles and opens one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiteratureHomeSearchActivityTest {
    @Test
    public void searchThenReadAnArticle() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000062", true);
            Activity home = Robolectric.buildActivity(LiteratureHomeSearchActivity.class).setup().get();
            ((TextView) home.findViewById(R.id.et_search)).setText("高血压");
            Steps.tap(home, "检索");
            Activity list = Steps.next(home);
            assertTrue(list instanceof LiteratureSearchListActivity);
            String found = Steps.await(list, "高血压患者血压控制现状分析");
            assertTrue(found, found.contains("高血压患者血压控制现状分析") && !found.contains("社区获得性肺炎的抗感染治疗"));
            Steps.tap(list, "高血压患者血压控制现状分析");
            Activity detail = Steps.next(list);
            assertTrue(detail instanceof LiteratureDetailActivity);
            assertTrue(Steps.await(detail, "高血压患者血压控制现状分析").contains("高血压患者血压控制现状分析"));
            String page = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadData().data;
            assertTrue(page, page.contains("王明") && page.contains("中华高血压杂志"));

            // the download button asks for the e-mail the full text goes to (or first for its cost in seedlings)
            Steps.tap(detail, "下载全文");
            assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            host.stop();
        }
    }
}
