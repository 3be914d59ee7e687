package com.syralio.app.fragment.mytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renvitor.base.api.services.AttentionService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.activity.my.collect.MyCollectActivity;
import com.syralio.app.activity.my.fans.FansActivity;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/**
 * The main screen offers today's sign-in once; the My tab, when tapped, shows what
 * the server keeps of me (follows, fans with new ones marked, seedlings, what I collected); my fans, my collection and the
 * questions I follow are listed, each opening as followed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyFragementTest {
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    private static Dialog signDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_sign_in_detail) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void myTabShowsCountsAndSeedlings() throws Exception {
        Steps.signIn("13800000991", true);
        String me = com.alibaba.fastjson.JSON.parseObject(BackendStub.backend().userJson("13800000991")).getString("regUserId");
        Steps.signIn("13800000992", true);
        ApiManager.getInitialize(AttentionService.class).operator(me, "1").execute(); // a colleague follows me
        SaveQuestionBody question = new SaveQuestionBody(); // and asks a question
        question.setTitle("夜班后多久复查血压？");
        question.setContent("科室讨论");
        question.setLabels(new java.util.ArrayList<TopicLabelInfo>());
        int asked = ApiManager.getInitialize(TopicService.class).releaseQuestion(question).execute().body().getResult().getId();
        Steps.signIn("13800000991", true);
        String info = BackendStub.backend().command("info 1 医者仁心").substring(3);
        ApiManager.getInitialize(InformationService.class).clickCollect(Long.parseLong(info)).execute();
        String second = BackendStub.backend().command("info 1 大医精诚").substring(3);
        ApiManager.getInitialize(InformationService.class).clickCollect(Long.parseLong(second)).execute();
        ApiManager.getInitialize(TopicService.class).setQuestionAttention(asked).execute(); // 关注问题

        mHost.act("tap btn_introduce");
        Steps.await(() -> signDialog() != null);
        Dialog sign = signDialog();
        sign.findViewById(R.id.dialog_sign_in_detail).performClick();
        Steps.awaitText(sign.getWindow().getDecorView(), R.id.dialog_sign_in_seedlings_count, "+10");
        sign.findViewById(R.id.dialog_sign_in_close).performClick();
        // the interest picker a new doctor gets first, and the home tab's first-run guide
        MainHomeRecommendFragmentTest.home(mHost);
        mHost.act("tap 我的");
        Activity main = mHost.top();
        Steps.awaitText(main, R.id.tv_fragment_my_seedlings_count, "10");
        Steps.awaitText(main, R.id.include_my_info_view_my_fans_count, "1");
        // 关注 counts what its tabs list: the department picked at first run (科室)
        assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.include_my_info_view_my_attention_count)).getText().toString());
        assertEquals("+1", ((android.widget.TextView) main.findViewById(R.id.tv_new_fan_count)).getText().toString());
        assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.include_my_info_view_my_collect_count)).getText().toString());

        // opening my fans lists the colleague and marks them seen; coming back offers no second sign-in
        mHost.act("tap include_my_info_view_fans_ll");
        assertEquals(FansActivity.class, mHost.top().getClass());
        final String colleague = com.alibaba.fastjson.JSON.parseObject(BackendStub.backend().userJson("13800000992")).getString("userName");
        Steps.await(() -> mHost.screen().contains('"' + colleague + '"'));
        assertTrue(mHost.screen(), mHost.screen().contains('"' + colleague + '"'));
        mHost.act("back");
        assertEquals(main, mHost.top());
        assertEquals(View.GONE, main.findViewById(R.id.tv_new_fan_count).getVisibility());
        int signs = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            signs += dialog.findViewById(R.id.dialog_sign_in_detail) != null ? 1 : 0;
        }
        assertEquals(1, signs);

        // my collection lists the two articles I collected, and 关注的问题 the question I follow (3, as the count)
        mHost.act("tap include_my_info_view_collect_ll");
        assertEquals(MyCollectActivity.class, mHost.top().getClass());
        Steps.await(() -> mHost.screen().contains("医者仁心"));
        assertTrue(mHost.screen(), mHost.screen().contains("医者仁心") && mHost.screen().contains("大医精诚")
                && mHost.screen().contains("item_my_collect_view_type_one_time \"20")); // each row with its time
        mHost.act("tap 关注的问题");
        Steps.await(() -> mHost.screen().contains("夜班后多久复查血压？"));
        mHost.act("tap 夜班后多久复查血压？"); // the question opened shows it followed
        assertTrue(mHost.screen(), Steps.await(mHost.top(), "已关注").contains("已关注"));
    }
}
