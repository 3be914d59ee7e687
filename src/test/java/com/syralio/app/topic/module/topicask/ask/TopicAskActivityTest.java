/*
 * Walks one account through asking a question in the UI. It enters a title and body, creates a
 * label from search, reopens the label picker to see the label kept, and tries five more labels
 * until the limit toast shows. It then publishes and opens the question from the success screen,
 * with its labels shown. A second account then answers the question and finds the answer below it.
 */
package com.syralio.app.topic.module.topicask.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.topic.module.answer.AnswerEditActivity;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.topic.module.topicask.addtopic.AddTopicActivity;
import com.syralio.app.topic.module.topicask.publishsuccess.TopicPubSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** A doctor asks a topic question with labels (five at most), another doctor answers it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicAskActivityTest {
    @Test
    public void askWithLabelsThenAnswer() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000491");
            TopicAskActivity.show(RuntimeEnvironment.getApplication());
            s.settle();
            assertTrue(s.screen(), s.top() instanceof TopicAskActivity);
            s.act("type et_title Which sleep aid after night shifts?");
            s.act("type post_editor Melatonin, or nothing at all?");
            // tv_right on the ask screen opens the label picker.
            s.act("tap tv_right");
            assertTrue(s.screen(), s.top() instanceof AddTopicActivity);
            s.act("type search_edit Sleep");
            s.act("tap item_search_topic_create_topic");
            s.act("back"); // the picked label goes back to the question and comes again
            s.act("tap tv_right");
            assertTrue(s.screen(), s.top() instanceof AddTopicActivity && s.screen().contains("#Sleep#"));
            // Sleep plus these five makes six labels tried against the five-label limit, so the
            // tip checked below must have been shown.
            for (String name : new String[]{"Shift", "Night", "Ward", "Rest", "Sixth"}) {
                s.act("type search_edit " + name);
                s.act("tap item_search_topic_create_topic");
            }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.topic_add_topic_max_count_tips),
                    ShadowToast.getTextOfLatestToast());
            // Tapping the right text in the picker's title leads to the success screen.
            s.click(((CommonTitle) s.view(R.id.add_topic_title)).getRightTextView());
            assertTrue(s.screen(), s.top() instanceof TopicPubSuccessActivity);
            s.act("tap topic_pub_success_view");
            assertTrue(s.screen(), s.top() instanceof TopicQuestionDetailActivity);
            assertTrue(s.screen(), s.screen().contains("Which sleep aid after night shifts?"));
            // Both the first label and a later one appear in quotes, so more than one label was
            // saved.
            assertTrue(s.screen(), s.screen().contains("\"Sleep\"") && s.screen().contains("\"Rest\"")); // its labels side by side

            // The second account answers from the question screen that is on top.
            s.signIn("13800000492");
            s.act("tap fl_release_answer");
            assertTrue(s.screen(), s.top() instanceof AnswerEditActivity);
            s.act("type post_editor Blackout curtains first.");
            // Submitting the answer returns to the question screen.
            s.act("tap tv_right");
            assertTrue(s.screen(), s.top() instanceof TopicQuestionDetailActivity);
            s.act("scroll rv_topic"); // the answer below the question
            assertTrue(s.screen(), s.screen().contains("Blackout curtains first."));
        } finally {
            s.stop();
        }
    }
}
