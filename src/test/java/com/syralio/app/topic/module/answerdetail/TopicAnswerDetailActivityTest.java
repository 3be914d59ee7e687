/*
 * Drives the topic answer detail screen through one long scenario with four accounts. One account
 * asks a question, a second answers it, and a third also answers, then likes, collects and
 * comments on the second account's answer through the UI. Reopening the screen shows the server
 * kept each change, and the praise tab lists the liker. A fourth account replies to the comment,
 * and the answer's author deletes the answer, leaving one answer on the question. The question and
 * answers are made with TopicService calls, not the UI, so only the steps under test go through
 * screens.
 */
package com.syralio.app.topic.module.answerdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.CommentItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveAnswerBody;
import com.syralio.app.topic.api.bean.SaveQuestionBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.BackendStub;

/** A doctor likes, collects and comments on a topic answer (its row with his name and time), the like shows in its praise list, another replies to the comment, and its author deletes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopicAnswerDetailActivityTest {
    @Test
    public void likeCollectCommentThenTheAuthorDeletes() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000481");
            TopicLabelInfo label = new TopicLabelInfo();
            label.setLabelName("Diet");
            SaveQuestionBody question = new SaveQuestionBody();
            question.setTitle("Coffee on call: how much?");
            question.setContent("Asking for the team.");
            question.setLabels(Collections.singletonList(label));
            TopicService topics = ApiManager.getInitialize(TopicService.class);
            // The question id is kept so that the answers can point to it and the final count can
            // query its answers.
            int q = topics.releaseQuestion(question).execute().body().getResult().getId();
            s.signIn("13800000482");
            SaveAnswerBody answer = new SaveAnswerBody();
            answer.setQuestionId(String.valueOf(q));
            answer.setContent("Two cups before midnight.");
            // The second account's answer is the one every detail screen below opens.
            int a = (int) topics.releaseAnswer(answer).execute().body().getResult().getId();

            // The third account is added to the stub with a display name; the comment row and the
            // praise list are later checked against that name.
            BackendStub.backend().command("adduser 13800000483 李医生");
            s.signIn("13800000483");
            // The same body is reused with new content, so this answer goes to the same question,
            // which now has two answers.
            answer.setContent("One, with lunch.");
            topics.releaseAnswer(answer).execute();
            TopicAnswerDetailActivity.show(RuntimeEnvironment.getApplication(), a);
            s.settle();
            // Expects the question title, plus a link counting both of the question's answers.
            assertTrue(s.screen(), s.screen().contains("Coffee on call: how much?") && s.screen().contains("查看全部2个回答"));
            s.click(s.view(R.id.comment_praise_check));
            s.click(s.view(R.id.comment_collect_check));
            s.click(s.view(R.id.comment_edit_text));
            s.act("type reply_edit Agreed, none after two.");
            s.click(s.view(R.id.send_button));
            // Going back closes the screen, so the next show loads from the server instead of
            // keeping local state.
            s.act("back");

            // what the server now holds comes back on a fresh open
            TopicAnswerDetailActivity.show(RuntimeEnvironment.getApplication(), a);
            s.settle();
            assertTrue(s.screen(), ((CheckBox) s.view(R.id.comment_praise_check)).isChecked());
            assertTrue(s.screen(), ((CheckBox) s.view(R.id.comment_collect_check)).isChecked());
            assertTrue(s.screen(), s.screen().contains("Agreed, none after two."));
            View row = s.find("Agreed, none after two.");
            // Climbs up from the matched text view to the enclosing CommentItemView, whose name
            // and time views are read next.
            while (!(row instanceof CommentItemView)) {
                row = (View) row.getParent();
            }
            assertEquals("李医生", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
            assertTrue(s.screen(), ((TextView) row.findViewById(R.id.time_text)).length() > 0);
            s.click(s.view(R.id.praise_tab_layout));
            // These start as -1 and null, so if no praise fragment is found the assertions below
            // fail instead of passing.
            int praises = -1;
            String praiser = null;
            // The praise list lives in a fragment of the top activity, found by type; its name and
            // hospital are read from the first matching views in that fragment.
            for (Fragment f : ((FragmentActivity) s.top()).getSupportFragmentManager().getFragments()) {
                if (f instanceof TopicAnswerDetailPraiseFragment) {
                    praises = ((CustomRecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapterList().size();
                    praiser = ((TextView) f.getView().findViewById(R.id.name_text)).getText() + " "
                            + ((TextView) f.getView().findViewById(R.id.hospital_text)).getText();
                }
            }
            assertEquals(1, praises);
            // The liker's row starts with the third account's name and carries no
            // not-authenticated label.
            assertTrue(praiser, praiser.startsWith("李医生") && !praiser.contains(s.top().getString(R.string.not_auth)));
            s.act("back");

            // another doctor replies to that comment: reopened, the reply is listed under it (not as a comment) and counted alike
            BackendStub.backend().command("adduser 13800000484 王医生");
            s.signIn("13800000484");
            TopicAnswerDetailActivity.show(RuntimeEnvironment.getApplication(), a);
            s.settle();
            // Tapping the comment's text starts a reply to that comment, not to the answer.
            s.act("tap Agreed, none after two.");
            s.act("type reply_edit Only decaf then.");
            s.click(s.view(R.id.send_button));
            // Captured before leaving; after reopening, the same view must read the same text, so
            // the local update agrees with what the server returns.
            String shown = ((TextView) s.view(R.id.comment_text)).getText().toString();
            s.act("back");
            TopicAnswerDetailActivity.show(RuntimeEnvironment.getApplication(), a);
            s.settle();
            assertEquals(shown, ((TextView) s.view(R.id.comment_text)).getText().toString());
            s.act("tap 查看更多");
            // Checks the combined reply line, and that the reply text never appears on its own in
            // quotes.
            assertTrue(s.screen(), s.screen().contains("王医生回复李医生: Only decaf then.") && !s.screen().contains("\"Only decaf then.\""));
            s.act("back");

            // The second account wrote the answer, and deletes it through the more menu and a yes
            // confirmation.
            s.signIn("13800000482");
            TopicAnswerDetailActivity.show(RuntimeEnvironment.getApplication(), a);
            s.settle();
            s.act("tap iv_more");
            s.act("tap " + RuntimeEnvironment.getApplication().getString(R.string.delete));
            s.act("tap " + RuntimeEnvironment.getApplication().getString(R.string.yes));
            // Success is read from the latest toast.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.remove_success), ShadowToast.getTextOfLatestToast());
            // The question started with two answers, so one remains after the delete.
            assertEquals(1, topics.getAnswerList(null, q, 0, 0, 1, 10).execute().body().getResult().size());
        } finally {
            s.stop();
        }
    }
}
