/*
 * Walks through the asker's side of an answer. One account asks, a second answers, and the first
 * comes back to read the answer. It checks that the asker's bar appears, then likes and adopts the
 * answer. The result is read back from the server: one like, the adopt flag, and the question's
 * adopted answer id. Finally the adopt button must be gone.
 */
package com.syralio.app.casehelp.module.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;

import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The asker reads an answer, likes it and adopts it; the question is then solved. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpAnswerDetailActivityTest {
    @Test
    public void theAskerLikesAndAdoptsAnAnswer() throws Exception {
        Screens s = new Screens();
        // The finally block stops the app even when an assertion fails.
        try {
            s.signIn("13800000051");
            int id = Screens.ask("Headache every morning", "For a month now.", 104);
            s.signIn("13800000052");
            int answerId = Screens.answer(id, "Check the blood pressure first.");
            // The answer is opened signed in as the asker, because the asker's bar and the adopt
            // button are what this test checks.
            s.signIn("13800000051");
            ARouterIntentUtils.showCaseHelpAnswerDetail(answerId);
            s.settle();
            // the asker's bar alone: 追问 and the like, not a reader's like and collect
            assertTrue(s.screen(), s.screen().contains("\"" + s.top().getString(R.string.case_help_question_again) + "\"")
                    && s.view(R.id.cb_comment_praise).isShown() && !s.view(R.id.cb_other_praise).isShown());
            s.click(s.view(R.id.cb_comment_praise));
            assertEquals(View.VISIBLE, s.view(R.id.tv_adopt).getVisibility());
            s.click(s.view(R.id.tv_adopt));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            s.settle();

            CaseHelpService service = ApiManager.getInitialize(CaseHelpService.class);
            // The like and the adoption are checked against the server, not only on screen.
            AnswerBean answer = service.getCaseHelpAnswer(answerId).execute().body().getResult();
            assertEquals(1, answer.getLikeCount());
            assertEquals(1, answer.getAdopt());
            CaseHelpBean question = service.getCaseHelpQuestion(id, 0).execute().body().getResult();
            assertEquals(answerId, question.getAdoptAnswerId());
            // Any state other than VISIBLE (GONE or INVISIBLE) passes.
            assertTrue(s.view(R.id.tv_adopt).getVisibility() != View.VISIBLE);
        } finally {
            s.stop();
        }
    }
}
