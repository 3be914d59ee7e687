/*
 * Covers a doctor's ask-and-answer page as another account sees it and as the doctor sees it. The
 * questions tab lists only the doctor's own questions, and the answers tab lists only the doctor's
 * answers. After the stub marks a question as failed with a reason, the doctor sees the failure
 * text and the reason, and deletes the question with a long press. ask() posts a question under a
 * fixed label and returns its id; TopicServiceTest uses it too.
 */
package com.syralio.app.topic.module.myaskanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveAnswerBody;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.topic.module.myaskanswer.answers.MyAnswersFragment;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

/**
 * A doctor's page lists the questions they asked and, on its second tab, the answers they gave; a question the
 * review returned shows why, and its asker deletes it there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAskAnswerActivityTest {
    @Test
    public void showsTheDoctorsQuestionsAndAnswers() throws Exception {
        Screens s = new Screens();
        try {
            TopicService topics = ApiManager.getInitialize(TopicService.class);
            s.signIn("13800000512");
            // Asked by the other account, which gives the doctor someone else's question to
            // answer.
            int other = ask(topics, "Night feeds and jaundice?");
            s.signIn("13800000511");
            // The doctor's id is read while the doctor is signed in, and later passed to show()
            // while another account is signed in.
            String doctor = UserUtils.getInstance().getUser().getRegUserId();
            int mine = ask(topics, "Best scale for delirium?");
            SaveAnswerBody answer = new SaveAnswerBody();
            answer.setQuestionId(String.valueOf(other));
            answer.setContent("Check bilirubin first.");
            topics.releaseAnswer(answer).execute();

            s.signIn("13800000512");
            // The page is opened for the doctor's id while the other account is signed in, so it
            // is seen as a visitor would see it.
            MyAskAnswerActivity.show(s.top(), doctor);
            s.settle();
            String screen = s.screen().split("-- notification")[0]; // the screen alone: the answer's push names the other question under it
            assertTrue(screen, screen.contains("Best scale for delirium?") && !screen.contains("Night feeds and jaundice?"));
            s.act("tap " + RuntimeEnvironment.getApplication().getString(R.string.topic_it_answers));
            String answers = "";
            for (Fragment f : ((FragmentActivity) s.top()).getSupportFragmentManager().getFragments()) {
                if (f instanceof MyAnswersFragment) {
                    // Each adapter row wraps a TopicAnswerInfo; the contents are joined with no
                    // separator, so a single answer makes the string equal to its text exactly.
                    for (Object row : ((CustomRecyclerView) f.getView().findViewById(R.id.recycler_view_my_answers)).getAdapterList()) {
                        answers += ((TopicAnswerInfo) ((RecyclerInfo) row).getObject()).getContent();
                    }
                }
            }
            assertEquals("Check bilirubin first.", answers);

            // Through the screen helper, the stub marks the doctor's question as failed with the
            // reason "Too vague".
            s.act("server question " + mine + " fail Too vague");
            s.signIn("13800000511");
            MyAskAnswerActivity.show(s.top(), doctor);
            s.settle();
            assertTrue(s.screen(), s.screen().contains(RuntimeEnvironment.getApplication().getString(R.string.topic_my_answer_check_fail)));
            assertTrue(s.screen(), s.screen().contains("Too vague"));
            s.act("hold Best scale for delirium? 800"); // a long press
            s.act("tap " + RuntimeEnvironment.getApplication().getString(R.string.yes));
            // Once confirmed, the question is gone and the empty-list text shows, since it was the
            // doctor's only question.
            assertTrue(s.screen(), !s.screen().contains("Best scale for delirium?"));
            assertTrue(s.screen(), s.screen().contains(RuntimeEnvironment.getApplication().getString(R.string.topic_my_asks_empty)));
        } finally {
            s.stop();
        }
    }

    /**
     * Posts, as whoever is signed in, a question with the given title, empty content and the label
     * "Wards", and returns the id the service gives back.
     */
    public static int ask(TopicService topics, String title) throws Exception {
        TopicLabelInfo label = new TopicLabelInfo();
        label.setLabelName("Wards");
        SaveQuestionBody question = new SaveQuestionBody();
        question.setTitle(title);
        question.setContent("");
        question.setLabels(Collections.singletonList(label));
        return topics.releaseQuestion(question).execute().body().getResult().getId();
    }
}
