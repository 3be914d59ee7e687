/*
 * Two accounts each ask one question through the shared helper in MyAskAnswerActivityTest. The
 * second account's own question list is then fetched straight from the service, and it must hold
 * that account's question and nothing else.
 */
package com.syralio.app.topic.api;

import static org.junit.Assert.assertEquals;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.topic.module.myaskanswer.MyAskAnswerActivityTest;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** A doctor's own question list holds the questions he asked, not those he follows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicServiceTest {
    @Test
    public void myQuestionsListTheQuestionsIAsked() throws Exception {
        Screens s = new Screens();
        try {
            TopicService topics = ApiManager.getInitialize(TopicService.class);
            s.signIn("13800000521");
            MyAskAnswerActivityTest.ask(topics, "Fluids after a long shift?");
            // The user is switched between the two asks, so the two questions have different
            // askers.
            s.signIn("13800000522");
            MyAskAnswerActivityTest.ask(topics, "Which sedation scale?");
            // The id comes from the signed-in user, which at this point is the second account;
            // execute() makes the call synchronously.
            List<QuestionInfo> mine = topics.queryMySeekHelpInfo(UserUtils.getInstance().getUser().getRegUserId())
                    .execute().body().getResult();
            assertEquals(1, mine.size());
            assertEquals("Which sedation scale?", mine.get(0).getTitle());
        } finally {
            s.stop();
        }
    }
}
