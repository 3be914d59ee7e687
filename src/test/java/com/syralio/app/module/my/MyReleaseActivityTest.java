/*
 * Checks that MyReleaseActivity lists only what the signed-in doctor published. Questions are
 * released through TopicService as two doctors, an editorial article and a case-help question are
 * added, and the screen's text is searched. It also checks that one back closes the screen when
 * opened from the running app, and that a published case's menu opens the share popup. An AppHost
 * is launched before each test and stopped after it.
 */
package com.syralio.app.module.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renvitor.base.manager.ApiManager;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveQuestionBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** My published questions, topic and case-help ("my help"), and articles are listed, and only mine. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyReleaseActivityTest {
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /**
     * Releases a question as whoever is signed in, with the title plus a question mark as its
     * content, and waits for the call's result.
     */
    private static void ask(String title) throws Exception {
        SaveQuestionBody body = new SaveQuestionBody();
        body.setTitle(title);
        body.setContent(title + "?");
        ApiManager.getInitialize(TopicService.class).releaseQuestion(body).execute();
    }

    @Test
    public void myQuestionsOnly() throws Exception {
        // The other doctor's question goes in first, so the list has to filter by author rather
        // than show everything.
        Steps.signIn("13800001021", true);
        ask("别人的问题");
        Steps.signIn("13800001020", true);
        ask("我的问题");
        BackendStub.backend().command("info 60 编辑部的文章");
        com.syralio.app.casehelp.Screens.ask("我的病例求助", "发热三天", 101);

        // Built directly by Robolectric with type 1, rather than opened from the My tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class).putExtra("type", 1);
        final Activity release = Robolectric.buildActivity(MyReleaseActivity.class, intent).setup().get();
        Steps.await(() -> Steps.text(release).contains("我的问题"));
        assertTrue(Steps.text(release), Steps.text(release).contains("我的问题"));
        assertTrue(Steps.text(release), Steps.text(release).contains("我的病例求助"));
        assertFalse(Steps.text(release).contains("别人的问题"));

        // opened as the My tab opens it, a tab touched: one back closes it
        MyReleaseActivity.show(mHost.top());
        mHost.settle();
        mHost.act("tap 提问");
        mHost.act("tap 文章"); // the editors' article is not mine
        // The editorial article must not appear under my articles, which show the empty text
        // instead.
        assertTrue(mHost.screen(), Steps.await(mHost.top(), "还没有文章").contains("还没有文章") && !mHost.screen().contains("编辑部的文章"));
        mHost.act("back");
        assertFalse(mHost.screen(), mHost.top() instanceof MyReleaseActivity);
    }

    /** 分享 in my case's menu under 我的发布 opens the share sheet. */
    @Test
    public void caseMenuShares() throws Exception {
        Steps.signIn("13800001022", true);
        CaseShareSteps.publish("Psoriasis on both elbows", "7", "皮肤科", "1");
        MyReleaseActivity.show(mHost.top());
        mHost.settle();
        mHost.act("tap item_my_doctor_pic_more");
        mHost.act("tap 分享");
        String screen = mHost.screen();
        // The share sheet is a popup over MyReleaseActivity that offers 群聊.
        assertTrue(screen, mHost.top() instanceof MyReleaseActivity && screen.contains("-- popup") && screen.contains("\"群聊\""));
    }
}
