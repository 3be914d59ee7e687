package com.syralio.app.module.my;

import static com.syralio.app.activity.my.seedlings.MySeedlingsActivityTest.await;
import static com.syralio.app.activity.my.seedlings.MySeedlingsActivityTest.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitor.base.manager.ApiManager;
import com.syralio.app.host.AppHost;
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

import java.util.concurrent.Callable;

/** Job 102: my published questions are listed, and only mine. */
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

    private static void ask(String title) throws Exception {
        SaveQuestionBody body = new SaveQuestionBody();
        body.setTitle(title);
        body.setContent(title + "?");
        ApiManager.getInitialize(TopicService.class).releaseQuestion(body).execute();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myQuestionsOnly() throws Exception {
        signIn("13800001021");
        ask("别人的问题");
        signIn("13800001020");
        ask("我的问题");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class).putExtra("type", 1);
        final Activity release = Robolectric.buildActivity(MyReleaseActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(release.getWindow().getDecorView(), "我的问题");
            }
        });
        assertTrue(com.syralio.app.host.Steps.text(release), shows(release.getWindow().getDecorView(), "我的问题"));
        assertFalse(shows(release.getWindow().getDecorView(), "别人的问题"));
    }
}
