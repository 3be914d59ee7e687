/*
 * Calls the notice fragment's static start from the current top screen and, after settling, checks
 * that the top screen is the task-notice activity, with the screen text as the failure message.
 */
package com.syralio.app.task.fragment;

import static org.junit.Assert.assertTrue;

import com.syralio.app.casehelp.Screens;
import com.syralio.app.task.activity.TaskNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The task notices' start opens the screen that lists them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TaskNoticeFragmentTest {
    @Test
    public void startOpensTheTaskNotices() throws Exception {
        Screens s = new Screens();
        try {
            // Only the top screen is passed, and no sign-in comes first.
            TaskNoticeFragment.start(s.top());
            s.settle();
            assertTrue(s.screen(), s.top() instanceof TaskNoticeActivity);
        } finally {
            s.stop();
        }
    }
}
