package com.syralio.app.module.home.recommend;

import static org.junit.Assert.assertTrue;

import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.home.interestdepartments.SelectInterestDepartmentsActivity;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.syralio.app.common.module.readingpart.list.ReadingPartyBookListActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/**
 * From the start: what the editors published shows on home's column tabs
 * (recommended feed with the morning paper, the case and clinic columns, medical humanities), the
 * morning paper opens to be read, and the operators' floating activity opens its route.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class MainHomeRecommendFragmentTest {

    /** Back to the main tabs, past the prompts and dialogs the app shows on the way (home's interest picker keeps the back key: a department is chosen). */
    public static void home(AppHost host) {
        for (int i = 0; i < 6 && !(host.top() instanceof MainTabPagerActivity && !host.screen().contains("-- dialog")); i++) {
            if (host.top() instanceof SelectInterestDepartmentsActivity && !host.screen().contains("-- dialog")) {
                host.act("tap 心血管内科");
                host.act("tap tv_confirm");
            } else {
                host.act("back");
            }
        }
    }

    /** The screen once it shows every text (settling up to ten times while the stand-in answers). */
    public static String await(AppHost host, String... texts) {
        String screen = host.screen();
        for (int i = 0; i < 10; i++) {
            boolean all = !screen.contains("-- dialog");
            for (String text : texts) {
                all &= screen.contains("\"" + text + "\"");
            }
            if (all) {
                break;
            }
            host.settle();
            screen = host.screen();
        }
        return screen;
    }

    @Test
    public void homeColumnsShowWhatWasPublished() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            BackendStub.backend().command("info 57 推荐的一篇文章");
            BackendStub.backend().command("info 61 病例栏目的文章");
            BackendStub.backend().command("info 60 临床栏目的文章");
            BackendStub.backend().command("info 58 人文栏目的文章");
            BackendStub.backend().command("paper 今日早报|晨读第一条|晨读第二条");
            BackendStub.backend().command("activity melritix://com.syralio.app/common/readingpart/books");
            Steps.signIn("13800000014", true);
            host.act("tap btn_introduce");
            home(host); // interest departments and the profile prompt
            String screen = await(host, "推荐的一篇文章", "今日早报", "• 晨读第一条", "0阅读");
            for (String text : new String[]{"推荐的一篇文章", "今日早报", "• 晨读第一条", "0阅读"}) {
                assertTrue(screen, screen.contains("\"" + text + "\""));
            }
            host.act("tap 病例");
            assertTrue(host.screen(), await(host, "病例栏目的文章").contains("\"病例栏目的文章\""));
            host.act("tap 病例栏目的文章"); // read: the server counts it
            host.act("back");
            BackendStub.backend().command("info 61 后来发布的病例");
            host.act("pull fragment_main_column_pull_layout"); // a pull on the tab shows what was published since
            assertTrue(host.screen(), await(host, "后来发布的病例").contains("\"后来发布的病例\"") && host.screen().contains("\"1阅读\""));
            host.act("tap 临床");
            assertTrue(host.screen(), await(host, "临床栏目的文章").contains("\"临床栏目的文章\""));
            host.act("tap 医学人文");
            screen = await(host, "人文栏目的文章", "• 晨读第二条");
            assertTrue(screen, screen.contains("\"人文栏目的文章\"") && screen.contains("\"• 晨读第二条\""));
            host.act("tap 今日早报");
            assertTrue(host.screen(), host.top() instanceof InformationDetailActivity && host.screen().contains("\"今日早报\"")
                    && host.screen().contains("\"来源： 早报\""));
            host.act("back");

            host.act("tap ImageView"); // the floating activity: the one picture home shows with neither id nor text
            assertTrue(host.screen(), host.top() instanceof ReadingPartyBookListActivity);
        } finally {
            host.stop();
        }
    }
}
