package com.syralio.app.casehelp.module.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.MD5Util;
import com.syralio.app.R;
import com.syralio.app.activity.ActivitySettingActivity;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.module.list.CaseHelpListActivity;
import com.syralio.app.casehelp.module.ranking.CaseHelpRankingActivity;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.regex.Pattern;

import stubserver.BackendStub;

/** The case-help tab lists the questions that other doctors posted; one's own shows under 我的求助 until one signs out. */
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
            Screens.ask("Rash after antibiotics", "Since yesterday.", 102);
            s.host(new CaseHelpSeekFragment());
            String screen = s.screen();
            assertTrue(screen, screen.contains("Persistent cough in a child") && screen.contains("#tv_my_help"));
            assertEquals(screen, 1, screen.split("\"向你求助\"", -1).length - 1); // the other doctor's, not one's own
            // the list screen the server's links open lists it too
            ARouterIntentUtils.showCaseHelpList();
            s.settle();
            String list = Steps.await(s.top(), "Persistent cough in a child"); // under the followed departments' bubble
            assertTrue(list, s.top() instanceof CaseHelpListActivity && list.contains("Persistent cough in a child"));
            // 退出登录: 我的求助 lists nothing of the doctor who signed out
            ActivitySettingActivity settings = Steps.start(ActivitySettingActivity.class, null);
            Steps.tap(settings, R.id.activity_setting_out_login);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Steps.awaitFinish(settings);
            new URL("http://test.local.medsvc.example:9696/doctor/api/v3/auth/login?cellphone=13800000012&password="
                    + MD5Util.str2md5("pass13800000012")).openStream().close(); // and signs in on another phone
            s.host(new CaseHelpSeekFragment());
            assertFalse(s.screen(), s.screen().contains("#tv_my_help"));
        } finally {
            s.stop();
        }
    }

    /** 排行榜 (tv_top_entrance): the doctor who answered most this month leads the 最佳神医 list. */
    @Test
    public void theRankingListsTheDoctorWhoAnsweredMost() throws Exception {
        Screens s = new Screens();
        try {
            BackendStub.backend().command("adduser 13800000014 孙大");
            BackendStub.backend().command("adduser 13800000015 李二");
            s.signIn("13800000016");
            int q1 = Screens.ask("Persistent cough in a child", "Two weeks of dry cough.", 102);
            int q2 = Screens.ask("Rash after antibiotics", "Since yesterday.", 102);
            s.signIn("13800000014");
            Screens.answer(q1, "Check for asthma.");
            Screens.answer(q2, "Stop the antibiotics.");
            s.signIn("13800000015");
            Screens.answer(q1, "A chest X-ray.");
            s.host(new CaseHelpSeekFragment());
            s.act("scroll recycler_view"); // under the first question
            s.act("tap tv_top_entrance");
            Steps.await(s.top(), "孙大");
            String screen = s.screen(); // 孙大 first with 2 answers, 李二 (the doctor signed in) second
            assertTrue(screen, s.top() instanceof CaseHelpRankingActivity && Pattern.compile(
                    "#tv_count \"2\"\n(.*\n){2}.*#tv_name \"孙大\"\n.*#tv_ranking \"1\"").matcher(screen).find());
        } finally {
            s.stop();
        }
    }
}
