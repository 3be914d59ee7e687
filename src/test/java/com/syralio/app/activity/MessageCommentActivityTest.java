/*
 * Builds a comment-and-like history through the API services, switching accounts with signIn.
 * ApiManager's services act for whoever signed in last, so the order of the signIn calls decides
 * who writes each item. The colleague asks a question, the doctor answers it and publishes a case,
 * and the colleague likes the answer and comments on both. The doctor then walks the message
 * centre, and the unread count falls from 3 to 1 to 0 as the comment and like lists are opened. A
 * second test checks that two likes of one answer collapse into one row.
 */
package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvitor.base.api.bean.CommentBody;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.fragment.MessageFragment;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveAnswerBody;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.topic.api.bean.TopicAnswerCommentBody;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A colleague's comment on and like of the user's answer (kept as the editor's HTML) and comment on the user's case, read as text from the message centre. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1600dp")
public class MessageCommentActivityTest {
    /**
     * The answer's author, who receives the notices.
     */
    private static final String DOCTOR = "13800000811";
    /**
     * The account that writes the question, the like and the comments.
     */
    private static final String COLLEAGUE = "13800000812";

    @Test
    public void commentsAndLikesOnMyAnswerAreShownAndRead() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // One service instance serves every account; each call is sent as the account signed
            // in at that moment.
            TopicService topics = ApiManager.getInitialize(TopicService.class);
            Steps.signIn(COLLEAGUE, true);
            SaveQuestionBody question = new SaveQuestionBody();
            question.setTitle("术后发热怎么处理");
            // The id is kept as a String because both the answer body and the comment body take it
            // that way.
            String questionId = String.valueOf(topics.releaseQuestion(question).execute().body().getResult().getId());
            Steps.signIn(DOCTOR, true);
            SaveAnswerBody answer = new SaveAnswerBody();
            answer.setQuestionId(questionId);
            answer.setContent("<p dir=\"ltr\">&#20808;&#26597;&#34880;&#24120;&#35268;</p>"); // the answer editor's HTML: 先查血常规
            long answerId = topics.releaseAnswer(answer).execute().body().getResult().getId();
            int caseId = CaseShareSteps.publish("胸痛待查", "1", "内科", "1");
            Steps.signIn(COLLEAGUE, true);
            // setAnswerPraise takes an int, hence the narrowing of the long answer id.
            topics.setAnswerPraise((int) answerId).execute();
            CommentBody onCase = new CommentBody();
            onCase.setPhotoId(caseId);
            onCase.setContent("建议查肌钙蛋白");
            ApiManager.getInitialize(DoctorImageService.class).savePhotoComment(onCase).execute();
            TopicAnswerCommentBody comment = new TopicAnswerCommentBody();
            comment.setQuestionId(questionId);
            comment.setAnswerId(String.valueOf(answerId));
            comment.setContent("同意，再加个CRP");
            topics.saveAnswerComment(comment).execute();

            Steps.signIn(DOCTOR, true);
            MessageService api = ApiManager.getInitialize(MessageService.class);
            // 3 is one like plus the case comment plus the answer comment.
            assertEquals(3, (int) api.getMessageUnReadCount().execute().body().getResult());
            host.host(new MessageFragment());
            assertTrue(host.screen(), host.screen().contains("同意，再加个CRP"));

            // Opening the comment list marks its notices as read.
            host.act("tap 评论");
            assertEquals(MessageCommentActivity.class, host.top().getClass());
            String screen = host.screen();
            assertTrue(screen, screen.contains("同意，再加个CRP") && screen.contains("先查血常规"));
            // Tapping a comment row opens the answer detail; back returns to the comment list.
            host.act("tap 同意，再加个CRP"); // opens the answer commented on
            assertEquals(host.screen(), TopicAnswerDetailActivity.class, host.top().getClass());
            host.act("back");
            assertTrue(host.screen(), host.screen().contains("胸痛待查"));
            host.act("tap 建议查肌钙蛋白"); // opens the case commented on
            assertEquals(host.screen(), DoctorImageDetailActivity.class, host.top().getClass());
            host.act("back");
            host.act("back");
            // 3 − 2 = 1: both comment notices were read by opening the comment list, leaving only
            // the like.
            assertEquals(1, (int) api.getMessageUnReadCount().execute().body().getResult());
            host.act("tap 赞");
            assertEquals(MessagePraiseActivity.class, host.top().getClass());
            assertTrue(host.screen(), host.screen().contains("赞了你") && host.screen().contains("先查血常规"));
            host.act("tap 赞了你");
            assertEquals(host.screen(), TopicAnswerDetailActivity.class, host.top().getClass());
            host.act("back");
            host.act("back");
            // Opening the like list reads the last notice: 1 − 1 = 0.
            assertEquals(0, (int) api.getMessageUnReadCount().execute().body().getResult());

            // opened again, the notices show as read
            host.act("tap 评论");
            // The screen dump names tv_unread only while that badge shows, so its absence means
            // every row is read.
            assertFalse(host.screen(), host.screen().contains("#tv_unread"));
        } finally {
            host.stop();
        }
    }

    /** Two colleagues like one answer of the user: 赞 lists one row, the newest liker's, with the earlier one in its strip. */
    @Test
    public void likesOfOneAnswerShowAsOneRow() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            TopicService topics = ApiManager.getInitialize(TopicService.class);
            Steps.signIn("13800000813", true);
            SaveQuestionBody question = new SaveQuestionBody();
            question.setTitle("晕厥待查");
            SaveAnswerBody answer = new SaveAnswerBody();
            answer.setQuestionId(String.valueOf(topics.releaseQuestion(question).execute().body().getResult().getId()));
            answer.setContent("先做心电图");
            int answerId = (int) topics.releaseAnswer(answer).execute().body().getResult().getId();
            // The second colleague likes last and so is the newest liker, whose name heads the
            // row.
            for (String colleague : new String[]{"13800000814", "13800000815"}) {
                Steps.signIn(colleague, true);
                topics.setAnswerPraise(answerId).execute();
            }

            Steps.signIn("13800000813", true);
            host.host(new MessageFragment());
            host.act("tap 赞");
            String screen = host.screen();
            // Splitting on the phrase gives one piece more than its occurrences: one row gives 2
            // pieces, so 2 − 1 = 1.
            assertEquals(screen, 1, screen.split("赞了你").length - 1);
            // the strip, shown, holds the earlier liker's avatar
            assertEquals(screen, 1, ((CustomRecyclerView) host.find("rv_praise_avatar")).getChildCount());
        } finally {
            host.stop();
        }
    }
}
