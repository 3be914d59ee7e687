/*
 * Two scenarios for the topic area, each built on questions posted straight through TopicService.
 * In the first, one account asks a labelled question and a second account browses to it, opens the
 * label's home and follows the label. It then finds the label under its followed topics and
 * unfollows it there, with the counts checked at each step. In the second, ten questions are
 * posted under one label, and the label's home is scrolled to its end so a second page is
 * requested; the question count must still read ten.
 */
package com.syralio.app.topic.module.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.activity.my.attention.MyAttentionActivity;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.host.Steps;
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

/**
 * The topic area lists the asked question; its label opens the label's home, which lists it; following the
 * label is kept (my attention topics list it, its home shows it followed) and so is unfollowing.
 */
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
            // Asked as the first account; all the browsing below is done as the second.
            ApiManager.getInitialize(TopicService.class).releaseQuestion(question).execute();

            s.signIn("13800000452");
            TopicMainActivity.show(s.top());
            s.settle();
            assertTrue(s.screen(), s.screen().contains("Statins after seventy?"));
            // Opens the question from the list, and then its label opens the label's home.
            s.act("tap Statins after seventy?");
            s.act("tap Cardio");
            assertTrue(s.screen(), s.top() instanceof TopicHomeActivity);
            assertTrue(s.screen(), s.screen().contains("Statins after seventy?"));
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(s.screen(), s.screen().contains(app.getString(R.string.topic_topic_label, "Cardio")));
            // Expected texts come from the app's string resources with the values filled in, so
            // they follow the run's language.
            assertTrue(s.screen(), s.screen().contains(app.getString(R.string.topic_home_question_count, "1")));
            assertTrue(s.screen(), s.screen().contains(app.getString(R.string.topic_home_attention_count, "0")));
            // One tap follows the label, and the confirmation text then shows on the home screen.
            s.act("tap attention_view");
            assertTrue(s.screen(), s.screen().contains(app.getString(R.string.topic_attention_topic_already)));

            MyAttentionActivity.show(s.top());
            s.settle();
            // Opens the tab titled with the topic-home string, and Steps.tap then taps the quoted
            // label name in it.
            s.act("tap " + app.getString(R.string.topic_home_title));
            Steps.tap(s.top(), app.getString(R.string.topic_label_quote, "Cardio"));
            s.settle();
            assertTrue(s.screen(), s.top() instanceof TopicHomeActivity);
            assertTrue(s.screen(), s.screen().contains(app.getString(R.string.topic_attention_topic_already)));
            // The fresh home shows the label as followed, with a count of one, so the follow made
            // earlier was kept.
            assertTrue(s.screen(), s.screen().contains(app.getString(R.string.topic_home_attention_count, "1")));
            s.act("tap attention_view");
            // A second tap unfollows, and the count drops back to zero.
            assertTrue(s.screen(), s.screen().contains(app.getString(R.string.topic_home_attention_count, "0")));
            s.act("back");
            assertTrue(s.screen(), s.top() instanceof MyAttentionActivity);
            // After going back, the quoted label must be missing from the followed list, so the
            // unfollow reached this list too.
            assertFalse(Steps.text(s.top()), Steps.text(s.top()).contains(app.getString(R.string.topic_label_quote, "Cardio")));
        } finally {
            s.stop();
        }
    }

    @Test
    public void anEmptyLaterPageKeepsTheLabelsQuestionCount() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000453");
            TopicService topics = ApiManager.getInitialize(TopicService.class);
            TopicLabelInfo label = new TopicLabelInfo();
            label.setLabelName("Renal");
            for (int i = 1; i <= 10; i++) { // one full page, then an empty one
                SaveQuestionBody question = new SaveQuestionBody();
                question.setTitle("Renal dosing " + i);
                question.setContent("Which drugs need it?");
                question.setLabels(Collections.singletonList(label));
                topics.releaseQuestion(question).execute();
            }
            // The label's id is looked up by name, and the first result is taken.
            TopicHomeActivity.show(s.top(), topics.topicLabelList("Renal").execute().body().getResult().get(0).getId());
            s.settle();
            // The expected count text for ten questions, used both before and after the extra
            // page.
            String ten = RuntimeEnvironment.getApplication().getString(R.string.topic_home_question_count, "10");
            assertTrue(s.screen(), s.screen().contains(ten));
            RecyclerView list = s.view(R.id.rv_activity_topic_home);
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1); // to the end: load-more asks for page 2
            s.settle();
            // Scrolling back to the top puts the first question and the header count on screen
            // again for the check below.
            list.scrollToPosition(0);
            s.settle();
            // An empty second page must leave both the first question and the count of ten in
            // place.
            assertTrue(s.screen(), s.screen().contains("Renal dosing 1") && s.screen().contains(ten));
        } finally {
            s.stop();
        }
    }
}
