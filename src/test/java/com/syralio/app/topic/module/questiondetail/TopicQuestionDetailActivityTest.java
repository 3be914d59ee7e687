/*
 * One account asks a question, two others answer it, and the third account likes the second
 * account's answer. The asker then opens the question and checks that both answers show in like
 * order, and in time order after the sort control is tapped. Finally the asker finds the liked
 * answer through the message centre's 问答 entry and opens its detail.
 */
package com.syralio.app.topic.module.questiondetail;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.fragment.MessageFragment;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveAnswerBody;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.module.msg.MsgTopicQuestionOfAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

/** A topic question shows its answers, by likes or by time, and the asker finds an answer in the message centre. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicQuestionDetailActivityTest {
    @Test
    public void theAskerSeesTheAnswerAndItsNotice() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000471");
            TopicLabelInfo label = new TopicLabelInfo();
            label.setLabelName("Sleep");
            SaveQuestionBody question = new SaveQuestionBody();
            question.setTitle("How long should night shifts be?");
            question.setContent("Asking for our ward.");
            question.setLabels(Collections.singletonList(label));
            TopicService topics = ApiManager.getInitialize(TopicService.class);
            int id = topics.releaseQuestion(question).execute().body().getResult().getId();
            s.signIn("13800000472");
            SaveAnswerBody answer = new SaveAnswerBody();
            answer.setQuestionId(String.valueOf(id));
            answer.setContent("Twelve hours at most.");
            // This answer's id is kept for the like below.
            int liked = (int) topics.releaseAnswer(answer).execute().body().getResult().getId();
            s.signIn("13800000473");
            answer.setContent("Eight, then a nap.");
            topics.releaseAnswer(answer).execute();
            // Liked by the third account, which wrote the other answer, so the first answer has
            // one like and the second has none.
            topics.setAnswerPraise(liked).execute();

            s.signIn("13800000471");
            TopicQuestionDetailActivity.show(RuntimeEnvironment.getApplication(), id);
            s.settle();
            RecyclerView answers = s.view(R.id.rv_topic);
            // Scrolls to the last item so that both answers are laid out and appear in the screen
            // text.
            answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
            s.settle();
            assertTrue(s.screen(), s.screen().contains("How long should night shifts be?"));
            assertTrue(s.screen(), s.screen().contains("Twelve hours at most."));
            // 按热度 lists the liked answer first, 按时间 the newest
            assertTrue(s.screen(), s.screen().indexOf("Twelve hours at most.") < s.screen().indexOf("Eight, then a nap."));
            s.act("tap tv_sort");
            assertTrue(s.screen(), s.screen().indexOf("Eight, then a nap.") < s.screen().indexOf("Twelve hours at most."));

            // Hosts the message fragment through the helper, then opens its 问答 entry.
            s.host(new MessageFragment());
            s.act("tap 问答");
            assertTrue(s.screen(), s.top() instanceof MsgTopicQuestionOfAnswerActivity);
            s.act("tap Twelve hours at most.");
            assertTrue(s.screen(), s.top() instanceof TopicAnswerDetailActivity);
        } finally {
            s.stop();
        }
    }
}
