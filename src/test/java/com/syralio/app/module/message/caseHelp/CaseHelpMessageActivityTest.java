/*
 * Checks the case-help session of the message centre. One doctor asks a question and invites
 * another through CaseHelpService. The invitee, signed in on a hosted MessageFragment, finds the
 * question in the session and opens its detail. A second test opens the session by route with the
 * backend stopped and expects no dialog left on the screen.
 */
package com.syralio.app.module.message.caseHelp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.module.question.CaseHelpQuestionDetailActivity;
import com.syralio.app.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** An invited doctor finds the invitation in the message centre's case-help session and opens the question. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpMessageActivityTest {
    @Test
    public void anInvitationShowsInTheCaseHelpMessages() throws Exception {
        Screens s = new Screens();
        try {
            // The invitee signs in first so the backend holds the record whose regUserId is read
            // below; the asker then signs in and is the current user when the question is asked.
            s.signIn("13800000362");
            s.signIn("13800000361");
            int id = Screens.ask("Sudden hearing loss", "Left ear, since yesterday.", 101);
            String invitee = JSON.parseObject(BackendStub.backend().userJson("13800000362")).getString("regUserId");
            // Sent as the asker and executed synchronously, before switching back to the invitee.
            ApiManager.getInitialize(CaseHelpService.class).inviteSubmit(id, invitee).execute();
            s.signIn("13800000362");
            s.host(new MessageFragment());
            s.act("tap 病例求助");
            assertTrue(s.screen(), s.top() instanceof CaseHelpMessageActivity);
            assertTrue(s.screen(), s.screen().contains("Sudden hearing loss"));
            s.act("tap Sudden hearing loss");
            assertTrue(s.screen(), s.top() instanceof CaseHelpQuestionDetailActivity);
            assertTrue(s.screen(), s.screen().contains("Sudden hearing loss"));
        } finally {
            s.stop();
        }
    }

    /** With the network down the sessions can't load: the loading dialog closes and leaves the screen usable. */
    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000363");
            // Stopped after sign-in, so only the session load fails.
            BackendStub.stop();
            s.act("open melritix://com.syralio.app//message/caseHelp");
            assertTrue(s.screen(), s.top() instanceof CaseHelpMessageActivity);
            assertFalse(s.screen(), s.screen().contains("-- dialog"));
        } finally {
            s.stop();
        }
    }
}
