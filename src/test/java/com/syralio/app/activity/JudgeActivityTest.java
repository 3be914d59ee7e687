package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renvitor.base.manager.SPManager;
import com.syralio.app.R;
import com.syralio.app.common.module.articles.JournalArticlesActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendStub;

/**
 * The start: the launcher, with its permissions granted, leads through the first-run intro to the main tabs; a later
 * start by a deep link (the launcher's VIEW filter) skips the intro and opens the link's screen over the tabs; an
 * opening ad the operators publish is fetched on a start and shown on the next, and opens its page; a deep link after
 * the last screen closed brings the app back to the foreground, where the daily sign-in asks once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JudgeActivityTest {
    @Test
    public void launchReachesTheMainTabsThenADeepLinkOpensItsScreen() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            assertTrue(host.screen(), host.top() instanceof JudgeActivity);
            host.act("tap btn_introduce");
            assertTrue(host.screen(), host.top() instanceof MainTabPagerActivity);
            if (host.screen().contains("-- dialog")) {
                host.act("back"); // the home tab's first-run guide lies over the tabs until dismissed
            }
            String screen = host.screen();
            for (String tab : new String[]{"首页", "病例圈", "工作台", "消息", "我的"}) {
                assertTrue(screen, screen.contains("\"" + tab + "\""));
            }
            ViewPager pager = (ViewPager) host.top().findViewById(R.id.main_view_pager);
            host.act("tap 我的");
            assertEquals(MainTabPagerActivity.TAB_MY, pager.getCurrentItem());
            assertTrue(MainTabPagerActivity.isMyFragmentVisible);
            // signed out: 登录/注册, with no name, hospital or department beside it
            assertTrue(host.screen(), host.screen().contains("\"登录/注册\"") && !host.screen().contains("#include_my_info_view_name")
                    && !host.screen().contains("#include_my_info_view_hospital"));
            host.act("tap 病例圈");
            assertEquals(MainTabPagerActivity.TAB_CASES, pager.getCurrentItem());

            // a web page's "open in the app" link: the intro would hold JudgeActivity until tapped
            String page = "http://m.example.org/news/today.html";
            host.act("open melritix://com.syralio.app/" + page);
            assertTrue(host.screen(), host.top() instanceof WebBridgeActivity);
            WebView web = (WebView) host.top().findViewById(R.id.web_bridge_webview);
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
            host.act("back");
            assertTrue(host.screen(), host.top() instanceof MainTabPagerActivity);
            // a link to a route of the app's own: the journal articles list
            host.act("open melritix://com.syralio.app//common/journalArticles");
            assertTrue(host.screen(), host.top() instanceof JournalArticlesActivity);
            host.act("back"); // the link's screen opened over the tabs, which stay behind it
            assertTrue(host.screen(), host.top() instanceof MainTabPagerActivity);
            // signed out, the launcher's device report is taken as a device's, not as an expired sign-in
            assertTrue(!ShadowToast.showedToast("您的登录状态已过期,请重新登录"));

            BackendStub.backend().command("ad http://m.example.org/promo.html");
            host.act("open melritix://com.syralio.app//common/journalArticles");
            Steps.await(() -> SPManager.getInitialize().readObject(SPManager.WELCOME_AD_LIST_KEY) != null);
            JudgeActivity later = Robolectric.buildActivity(JudgeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(View.VISIBLE, later.findViewById(R.id.jump_text).getVisibility());
            View ad = later.findViewById(R.id.ad_layout);
            while (!(ad instanceof ImageView)) {
                ad = ((ViewGroup) ad).getChildAt(0);
            }
            ad.performClick();
            host.settle();
            assertTrue(host.screen(), host.top() instanceof WebBridgeActivity);
            assertEquals("http://m.example.org/promo.html",
                    shadowOf((WebView) host.top().findViewById(R.id.web_bridge_webview)).getLastLoadedUrl());
        } finally {
            host.stop();
        }
    }

    @Test
    public void deepLinkAfterTheLastScreenClosedAsksForTheDailySignInOnce() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800004901", true);
            if (host.screen().contains("#btn_introduce")) { // the first-run intro, unless a test before passed it
                host.act("tap btn_introduce");
            }
            MainHomeRecommendFragmentTest.home(host); // the sign-in dialog, the interest picker, the home guide
            host.act("back"); // the last screen closes
            host.act("open melritix://com.syralio.app//app/main");
            assertTrue(host.screen(), host.top() instanceof MainTabPagerActivity && host.screen().contains("\"立即签到\""));
            host.act("tap dialog_sign_in_close");
            assertTrue(host.screen(), !host.screen().contains("-- dialog"));
        } finally {
            host.stop();
        }
    }
}
