package com.syralio.app.casehelp.module.reward.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.DESUtil;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.activity.my.seedlings.MySeedlingsActivity;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Rewarding an answer, with the reward's seedling gate: the dialog offers the amount the balance shown covers (an amount beyond it
 * leaves the button disabled), but the seedlings are spent elsewhere before the reward is sent, so the server
 * refuses it (code 87), the app offers My Seedlings, nothing is spent and the answer's reward list stays empty;
 * with the operators' grant the reward goes through, moves the seedlings to the answerer and is listed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpRewardListActivityTest {
    @Test
    public void aRewardBeyondTheBalanceIsRefusedAndNotListed() throws Exception {
        Screens s = new Screens();
        try {
            s.signIn("13800000351");
            int id = Screens.ask("Night sweats", "Two weeks.", 101);
            s.signIn("13800000352");
            int answerId = Screens.answer(id, "Check for TB.");
            s.signIn("13800000354");
            int otherAnswerId = Screens.answer(id, "Check the thyroid.");
            s.signIn("13800000353");
            ApiManager.getInitialize(SignService.class).sign("1").execute();
            CaseHelpService service = ApiManager.getInitialize(CaseHelpService.class);
            assertEquals("10", service.balance().execute().body().getResult());
            s.act("server seedlings 13800000353 20");

            ARouterIntentUtils.showCaseHelpAnswerDetail(answerId);
            s.settle();
            s.act("tap iv_reward");
            assertTrue(s.screen(), s.screen().contains("30"));
            s.act("tap 20禾苗"); // the amounts the dialog gives: 20, 50, 100
            Thread.sleep(350);
            // the same user rewards another answer from another phone meanwhile: 10 left, the dialog still shows 30
            String twenty = URLEncoder.encode(DESUtil.encrypt("20", "YOUR_DES_KEY"), "ISO8859-1");
            assertEquals("ok", service.rewardSeedling(1, otherAnswerId, twenty).execute().body().getResult());
            s.act("tap btn_reward");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            s.settle();
            assertTrue(s.screen(), s.top() instanceof MySeedlingsActivity);
            assertEquals("10", service.balance().execute().body().getResult());

            ARouterIntentUtils.showRewardList(answerId);
            s.settle();
            assertTrue(s.screen(), s.top() instanceof CaseHelpRewardListActivity);
            assertEquals(0, service.rewardList(1, answerId, 1, 10).execute().body().getResult().size());
            assertEquals(0, service.rewardAvatarList(1, answerId).execute().body().getResult().getRewardCount());

            s.act("server seedlings 13800000353 50");
            ARouterIntentUtils.showCaseHelpAnswerDetail(answerId);
            s.settle();
            s.act("tap iv_reward");
            assertTrue(s.screen(), s.screen().contains("60"));
            s.act("tap item_reward_less");
            Thread.sleep(350);
            s.act("tap btn_reward");
            s.settle();
            assertEquals("40", service.balance().execute().body().getResult());
            assertEquals(1, service.rewardList(1, answerId, 1, 10).execute().body().getResult().size());
            assertEquals(20, service.rewardAvatarList(1, answerId).execute().body().getResult().getSeedingCount());
            // the same doctor rewards it again: still one person
            assertEquals("ok", service.rewardSeedling(1, answerId, twenty).execute().body().getResult());
            assertEquals(1, service.rewardAvatarList(1, answerId).execute().body().getResult().getRewardCount());
            // the answer's rewarder is listed with the seedlings given
            ARouterIntentUtils.showRewardList(answerId);
            s.settle();
            assertTrue(s.screen(), s.top() instanceof CaseHelpRewardListActivity && Steps.text(s.top()).contains("+20"));
            s.signIn("13800000352");
            assertEquals("40", service.balance().execute().body().getResult());
        } finally {
            s.stop();
        }
    }
}
