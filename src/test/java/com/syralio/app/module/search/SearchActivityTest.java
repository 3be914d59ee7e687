package com.syralio.app.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.api.ContactApiService;
import com.common.contact.FriendApplyActivity;
import com.common.data.FriendRequestBean;
import com.renvitor.base.Constants;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/**
 * A doctor searches home for a word, reads the result tabs, and asks a doctor found there to be a friend; with the
 * network down, a result tab that cannot load says so and offers a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class SearchActivityTest {

    @Test
    public void searchFindsArticlesAndDoctorsAndSendsAFriendRequest() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // another doctor, named 王明 in the profile he completed
            Steps.signIn("13800000021", true);
            ApiManager.getInitialize(AuthService.class).improve("王明", "", "", "主治医师").execute();
            BackendStub.backend().command("info 60 王明谈高血压用药");
            Steps.signIn("13800000020", true);
            host.act("tap btn_introduce");
            MainHomeRecommendFragmentTest.home(host);
            // the search row at the top of the messages is the entry to search
            host.act("tap 消息");
            host.act("tap 搜索");
            assertTrue(host.screen(), host.top() instanceof SearchActivity);
            host.act("type search_edit 王明");
            host.act("tap search_text");
            String screen = MainHomeRecommendFragmentTest.await(host, "王明谈高血压用药", "王明");
            assertTrue(screen, screen.contains("\"王明谈高血压用药\"") && screen.contains("\"王明\""));

            host.act("tap 加好友");
            assertTrue(host.screen(), host.top() instanceof FriendApplyActivity);
            host.act("type et_content 我是李医生");
            host.act("tap tv_send");
            assertTrue(host.screen(), host.top() instanceof SearchActivity
                    && MainHomeRecommendFragmentTest.await(host, "已申请").contains("\"已申请\""));

            // 王明 finds the request waiting for him
            UserUtils.getInstance().refreshUser(null);
            Steps.signIn("13800000021", true);
            List<FriendRequestBean.ResultBean> asks = ApiManager.getInitialize(ContactApiService.class).friendRequest("0")
                    .execute().body().getResult();
            assertEquals(1, asks.size());
            assertEquals("我是李医生", asks.get(0).getApplyInfo());

            // the search with every tab: with the network down, a tab that cannot load says so and offers a refresh
            SearchActivity.show(host.top(), Constants.From.HOME);
            host.settle();
            host.act("type search_edit 高血压");
            host.act("tap search_text");
            MainHomeRecommendFragmentTest.await(host, "王明谈高血压用药");
            BackendStub.stop();
            host.act("tap 病例帮");
            screen = MainHomeRecommendFragmentTest.await(host, "网络异常，点击刷新");
            assertTrue(screen, screen.contains("btn_refresh \"网络异常，点击刷新\"") && !screen.contains("没有找到相关内容"));
        } finally {
            host.stop();
        }
    }
}
