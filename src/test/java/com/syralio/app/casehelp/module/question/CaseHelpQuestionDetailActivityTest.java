/*
 * Three doctors take part: one asks a question, a second answers it, and a third opens the
 * question's detail. The third must see the question without the asker's edit controls or the
 * write-answer entry, then see the answer after scrolling the list to its end. The test then
 * collects the question, closes the screen and reopens it; the new activity shows the checkbox
 * checked, so the collected state comes back from the server rather than from the closed screen.
 */
package com.syralio.app.casehelp.module.question;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A question's detail shows it with its answers (to another doctor without the asker's edit controls), and collecting it is kept by the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpQuestionDetailActivityTest {
    @Test
    public void showsTheAnswersAndKeepsTheCollect() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000031");
            int id = Screens.ask("Chest pain at night", "Burning pain after meals.", 101);
            s.signIn("13800000032");
            Screens.answer(id, "Consider reflux first.");
            s.signIn("13800000033");
            ARouterIntentUtils.showCaseHelpQuestionDetail(id);
            s.settle();
            assertTrue(s.screen(), s.screen().contains("Chest pain at night"));
            // Only the screen above the notification marker is checked, so a notification's text
            // cannot affect the negative check.
            String shown = s.screen().split("-- notification")[0];
            assertFalse(shown, shown.contains("#iv_edit") || shown.contains("写回答"));
            RecyclerView answers = s.view(R.id.recycler_view);
            answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
            s.settle();
            assertTrue(s.screen(), s.screen().contains("Consider reflux first."));

            // After the tap the activity is finished and a new one opened for the same id, so the
            // checked box can only come from what the server stored.
            s.click(s.view(R.id.checkbox_collect));
            s.top().finish();
            ARouterIntentUtils.showCaseHelpQuestionDetail(id);
            s.settle();
            assertTrue(((CheckBox) s.view(R.id.checkbox_collect)).isChecked());
        } finally {
            s.stop();
        }
    }
}
