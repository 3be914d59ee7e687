package com.syralio.app.casehelp.module.help;

import static org.junit.Assert.assertTrue;

import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.module.list.CaseHelpListActivity;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Job 28: the case-help tab lists the questions that other doctors posted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpSeekFragmentTest {
    @Test
    public void anotherDoctorsQuestionIsListed() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000011");
            Screens.ask("Persistent cough in a child", "Two weeks of dry cough.", 102);
            s.signIn("13800000012");
            s.host(new CaseHelpSeekFragment());
            assertTrue(s.screen(), s.screen().contains("Persistent cough in a child"));
            // the list screen the server's links open lists it too
            ARouterIntentUtils.showCaseHelpList();
            s.settle();
            String list = Steps.await(s.top(), "Persistent cough in a child"); // under the followed departments' bubble
            assertTrue(list, s.top() instanceof CaseHelpListActivity && list.contains("Persistent cough in a child"));
        } finally {
            s.stop();
        }
    }
}
