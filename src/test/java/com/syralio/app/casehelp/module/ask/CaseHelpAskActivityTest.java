/*
 * A certified doctor opens the ask screen and writes a question. The test checks when the picture
 * button is enabled, and that text-picture sorting with one paragraph opens without the guide. It
 * then publishes, must pick a department before confirming, and lands on the question's detail
 * showing the title and the chosen department.
 */
package com.syralio.app.casehelp.module.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.renvitor.base.module.pictexteditor.PicTextSortActivity;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.widget.CommonTitle;
import com.sendtion.xrichtext.RichTextEditor;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.module.question.CaseHelpQuestionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** A certified doctor writes a question, picks its department and publishes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpAskActivityTest {
    @Test
    public void publishingAQuestionOpensItsDetail() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000021");
            // The router starts the ask screen, and settle lets it come up before top() is read.
            ARouterIntentUtils.showCaseHelpEdit();
            s.settle();
            assertTrue(s.screen(), s.top() instanceof CaseHelpAskActivity);
            s.act("back"); // the first-run prompt closes and the title field takes the focus
            // While the title field has focus, adding media is disabled.
            assertTrue(!s.view(R.id.format_bar_button_media).isEnabled());
            s.act("tap DeletableEditText"); // a tap into the body focuses it: its pictures can be added
            // Focus in the body enables the media button.
            assertTrue(s.view(R.id.format_bar_button_media).isEnabled());
            ((EditText) s.view(R.id.et_title)).setText("Fever and rash");
            ((RichTextEditor) s.view(R.id.rich_edit_text)).getLastFocusEdit().setText("Three days of fever.");
            s.act("tap tv_right_to_left"); // 图文排序 of one paragraph: no first-use guide
            assertTrue(s.screen(), s.top() instanceof PicTextSortActivity && !s.screen().contains("#rl_newer_guide"));
            s.act("back");
            // The title's right-hand button moves on to the department step, where tv_confirm is.
            s.click(((CommonTitle) s.view(R.id.common_title)).getRightTextView());

            s.click(s.view(R.id.tv_confirm));
            // Confirming with no department chosen only raises this toast.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.case_help__select_interest_departments),
                    ShadowToast.getTextOfLatestToast());
            // The parent of the "呼吸内科" label is clicked to select that department.
            s.click((View) s.find("呼吸内科").getParent());
            s.click(s.view(R.id.tv_confirm));

            assertTrue(s.screen(), s.top() instanceof CaseHelpQuestionDetailActivity);
            // The detail page must show both the title and the chosen department.
            assertTrue(s.screen(), s.screen().contains("Fever and rash") && s.screen().contains("呼吸内科"));
        } finally {
            s.stop();
        }
    }
}
