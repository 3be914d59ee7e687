/*
 * A doctor who has signed in but is not certified is refused the reward on an answer. Two doctors
 * first create a question and an answer through Screens; a third user is added with a password and
 * signed in through LoginUtils.loginPass, and the check confirms that user has an id but no passed
 * certification. Opening the answer's detail and tapping the reward icon must show a dialog with
 * the certification prompt, and no reward button anywhere on the screen.
 */
package com.syralio.app.casehelp.view;

import static org.junit.Assert.assertTrue;

import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.util.LoginUtils;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** The answer head's certification gate (the answer's reward): an uncertified doctor is asked to certify, and no reward is offered. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpAnswerDetailHeadLayoutTest {
    @Test
    public void anUncertifiedDoctorIsAskedToCertifyFirst() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000354");
            int id = Screens.ask("Dizzy when standing", "Since last week.", 101);
            s.signIn("13800000355");
            int answerId = Screens.answer(id, "Measure orthostatic pressure.");
            BackendStub.backend().addUser("13800000356", "pass13800000356");
            // The failure callback throws, so a refused login ends the test with the returned code
            // rather than going on signed out.
            LoginUtils.loginPass(RuntimeEnvironment.getApplication(), "13800000356", "pass13800000356",
                    new LoginUtils.LoginPassListener() {
                        @Override
                        public void loginPassSuccess() {
                        }

                        @Override
                        public void loginPassFailure(String code) {
                            throw new AssertionError(code);
                        }
                    });
            // Settling lets the login finish and its callback run before the user's state is
            // checked.
            s.settle();
            assertTrue(UserUtils.getInstance().hasUserID() && !UserUtils.getInstance().hasCheckPass());
            ARouterIntentUtils.showCaseHelpAnswerDetail(answerId);
            s.settle();
            s.act("tap iv_reward");
            assertTrue(s.screen(), s.screen().contains("-- dialog")
                    && s.screen().contains(s.top().getString(R.string.case_help_dialog_auth_reward)));
            // btn_reward belongs to the reward dialog, so its absence shows the reward dialog
            // never opened.
            assertTrue(s.screen(), !s.screen().contains("btn_reward"));
        } finally {
            s.stop();
        }
    }
}
