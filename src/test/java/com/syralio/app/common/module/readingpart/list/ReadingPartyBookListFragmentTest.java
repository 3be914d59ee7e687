/*
 * Creates a book with two chapters through a backend command, signs in, and goes from the
 * introduction screen to the home's reading-party tab. There the book is tapped, and
 * ReadingPartyDetailActivity must show both chapters. The await and home helpers come from
 * MainHomeRecommendFragmentTest, and the whole test runs with the h1200dp qualifier.
 */
package com.syralio.app.common.module.readingpart.list;

import static com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest.await;
import static com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest.home;
import static org.junit.Assert.assertTrue;

import com.syralio.app.common.module.readingpart.catalogue.ReadingPartyDetailActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** The reading-party tab lists the published books; a book opens on its catalogue of chapters. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class ReadingPartyBookListFragmentTest {

    @Test
    public void openABooksCatalogue() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // The book is created before sign-in; its fields are separated by |, with the two
            // chapter titles last.
            BackendStub.backend().command("book 内科学精要|张三|第一章 绪论|第二章 心脏");
            Steps.signIn("13800000026", true);
            host.act("tap btn_introduce");
            home(host);
            host.act("tap 读书会");
            await(host, "内科学精要");
            host.act("tap 内科学精要");
            String screen = await(host, "第一章 绪论", "第二章 心脏");
            // The chapter is matched with its quotes, so it must appear as a whole text in the
            // screen dump, not as part of a longer one.
            assertTrue(screen, host.top() instanceof ReadingPartyDetailActivity && screen.contains("\"第二章 心脏\""));
        } finally {
            host.stop();
        }
    }
}
