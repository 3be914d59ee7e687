package com.syralio.app.topic.module.list;

import static org.junit.Assert.assertTrue;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.topic.module.home.TopicHomeActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

/** Jobs 45 and 46: the topic area lists the asked question; its label opens the label's home, which lists it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicMainActivityTest {
    @Test
    public void browseTheAreaThenFollowALabel() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000451");
            TopicLabelInfo label = new TopicLabelInfo();
            label.setLabelName("Cardio");
            SaveQuestionBody question = new SaveQuestionBody();
            question.setTitle("Statins after seventy?");
            question.setContent("For primary prevention.");
            question.setLabels(Collections.singletonList(label));
            ApiManager.getInitialize(TopicService.class).releaseQuestion(question).execute();

            s.signIn("13800000452");
            TopicMainActivity.show(s.top());
            s.settle();
            assertTrue(s.screen(), s.screen().contains("Statins after seventy?"));
            s.act("tap Statins after seventy?");
            s.act("tap Cardio");
            assertTrue(s.screen(), s.top() instanceof TopicHomeActivity);
            assertTrue(s.screen(), s.screen().contains("Statins after seventy?"));
            assertTrue(s.screen(), s.screen().contains(RuntimeEnvironment.getApplication().getString(R.string.topic_topic_label, "Cardio")));
        } finally {
            s.stop();
        }
    }
}
