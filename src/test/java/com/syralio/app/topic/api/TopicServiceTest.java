package com.syralio.app.topic.api;

import static org.junit.Assert.assertEquals;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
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
            ask(topics, "Fluids after a long shift?");
            s.signIn("13800000522");
            ask(topics, "Which sedation scale?");
            List<QuestionInfo> mine = topics.queryMySeekHelpInfo(UserUtils.getInstance().getUser().getRegUserId())
                    .execute().body().getResult();
            assertEquals(1, mine.size());
            assertEquals("Which sedation scale?", mine.get(0).getTitle());
        } finally {
            s.stop();
        }
    }

    private static void ask(TopicService topics, String title) throws Exception {
        TopicLabelInfo label = new TopicLabelInfo();
        label.setLabelName("Wards");
        SaveQuestionBody question = new SaveQuestionBody();
        question.setTitle(title);
        question.setContent("");
        question.setLabels(Collections.singletonList(label));
        topics.releaseQuestion(question).execute();
    }
}
