package com.syralio.app.module.school;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syralio.app.R;
import com.syralio.app.activity.VideoWebActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.module.school.video.VideoSchoolDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest.await;
import static com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest.home;

/**
 * A free video from the home feed is watched and commented on; the video tab lists
 * the courses and "see all" the video school's; a paid course stays locked, as nobody has paid here,
 * though its detail takes a like and a comment, and "my videos" lists none.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class VideoSchoolListFragmentTest {

    @Test
    public void watchAFreeVideoAndFindAPaidCourseLocked() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            stubserver.BackendStub.backend().command("video 57 免费的查房视频");
            stubserver.BackendStub.backend().command("video 59 付费的手术课程 9.9");
            stubserver.BackendStub.backend().command("video 25 医学院公开课"); // the video school's own column
            Steps.signIn("13800000023", true);
            host.act("tap btn_introduce");
            home(host);
            // the free video from the feed, liked and commented on
            await(host, "免费的查房视频");
            // a free video's row shows no price
            View row = (View) host.find("免费的查房视频").getParent();
            assertTrue(host.screen(), !row.findViewById(R.id.tv_price_one).isShown());
            host.act("tap 免费的查房视频");
            assertTrue(host.screen(), host.top() instanceof VideoWebActivity);
            // the comment bar until 写评论 is tapped, then the reply box
            assertTrue(host.screen(), !host.screen().contains("#send_button"));
            host.act("tap comment_praise_check");
            host.act("tap comment_edit_text");
            host.act("type reply_edit 画面清楚");
            host.act("tap send_button");
            String screen = await(host, "画面清楚");
            assertTrue(screen, screen.contains("\"画面清楚\""));
            home(host);

            // the video tab lists the paid course, which stays locked
            host.act("tap 视频");
            host.act("tap " + "付费的手术课程");
            assertTrue(host.screen(), host.top() instanceof VideoSchoolDetailActivity);
            host.act("tap iv_play");
            assertTrue(host.screen(), host.screen().contains("\"该课程需购买后观看\""));
            host.act("tap 我已支付");
            screen = host.screen();
            assertTrue(screen, screen.contains("-- toast: 尚未收到付款"));
            // the course's detail takes a like and a comment
            host.act("tap comment_praise_check");
            host.act("tap comment_edit_text");
            host.act("type reply_edit 讲解细致");
            host.act("tap send_button");
            screen = await(host, "讲解细致");
            assertTrue(screen, screen.contains("\"赞 1\"") && screen.contains("\"评论 1\""));
            home(host);

            // nothing bought, so my videos list none
            host.act("tap 我的");
            host.act("tap rl_my_video");
            assertTrue(host.screen(), host.top() instanceof MyVideoActivity && !host.screen().contains("付费的手术课程")
                    && host.screen().contains("title_tv \"我的视频\""));

            // "see all" lists the video school's courses
            host.act("open melritix://com.syralio.app//app/world");
            assertTrue(host.screen(), host.top() instanceof VideoSchoolListActivity);
            assertTrue(host.screen(), Steps.await(host.top(), "医学院公开课").contains("医学院公开课"));
        } finally {
            host.stop();
        }
    }
}
