/*
 * One doctor posts a question, and a second opens its detail and starts an answer. Publishing with
 * an empty body must show the empty-answer toast. Once text is typed, publishing must land on the
 * answer's detail page, and the question's answer list on the server must hold exactly that one
 * answer.
 */
package com.syralio.app.casehelp.module.answeredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.module.answer.CaseHelpAnswerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Another doctor answers from the question's detail; the answer is kept under the question. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpAnswerEditActivity2Test {
    @Test
    public void answeringFromTheDetailKeepsTheAnswer() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000041");
            // Department id 7 is used as the question's operDeptId.
            int id = Screens.ask("Rash on both hands", "Itchy for a week.", 7);
            s.signIn("13800000042");
            ARouterIntentUtils.showCaseHelpQuestionDetail(id);
            s.settle();
            // This opens the answer editor from the question's detail page.
            s.click(s.view(R.id.tv_to_edit));
            CommonTitle title = s.view(R.id.common_title);
            // The body is still empty here, so this publish is expected to stop at a toast.
            s.click(title.getRightTextView());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.case_help_answer_edit_empty_prompt),
                    ShadowToast.getTextOfLatestToast());

            ((EditText) s.view(R.id.rich_edit_text)).setText("Contact dermatitis, most likely.");
            // 350 ms is longer than the 300 ms window, so the second publish click is not dropped.
            Thread.sleep(350); // xUtils drops a second click on one view within 300 ms
            s.click(title.getRightTextView());
            assertTrue(s.screen(), s.top() instanceof CaseHelpAnswerDetailActivity);
            // Page 1 with up to 10 entries; exactly one answer is expected.
            List<AnswerBean> answers = ApiManager.getInitialize(CaseHelpService.class).loadAnswerList(id, 1, 10)
                    .execute().body().getResult();
            assertEquals(1, answers.size());
            assertTrue(answers.get(0).getContent(), answers.get(0).getContent().contains("dermatitis"));
        } finally {
            s.stop();
        }
    }
}
