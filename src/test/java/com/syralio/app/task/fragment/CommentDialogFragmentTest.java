/*
 * Signs a user in, opens the detail screen for task 1, shows the comment box over it, then types
 * and sends a reply. It dismisses the box before settling, so the reply's answer arrives after the
 * box has closed, and the screen text must then show no dialog.
 */
package com.syralio.app.task.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syralio.app.casehelp.Screens;
import com.syralio.app.task.activity.TaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A reply to a task sent from the reply box, which closes (the keyboard goes down) before the answer comes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentDialogFragmentTest {
    @Test
    public void theAnswerClosesTheLoadingDialogAfterTheBoxClosed() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000391");
            TaskDetailActivity.startAction(s.top(), 1);
            s.settle();
            assertTrue(s.screen(), s.top() instanceof TaskDetailActivity);
            CommentDialogFragment box = CommentDialogFragment.getInstance(1, 0, null, null);
            box.show(((TaskDetailActivity) s.top()).getSupportFragmentManager(), "TAG_CommentDialogFragment");
            s.settle();
            s.act("type et_comment Agreed");
            s.find("btn_comment").performClick();
            // The box is dismissed straight after the click and before settle, so whatever handles
            // the answer runs with the box already closed.
            box.dismissAllowingStateLoss();
            s.settle();
            // Looks for the "-- dialog" marker in the screen text; the screen text is also the
            // failure message, so a failure prints what was on screen.
            assertFalse(s.screen(), s.screen().contains("-- dialog"));
        } finally {
            s.stop();
        }
    }
}
