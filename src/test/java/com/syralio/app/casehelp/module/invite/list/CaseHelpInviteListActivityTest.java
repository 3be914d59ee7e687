/*
 * Exercises inviting doctors to a question, end to end through Screens and the server's service
 * calls. The first test registers two named doctors at different hospitals, has one answer a new
 * question, then the asker opens the invite list from the last row of the answer list. The asker
 * invites one doctor from that list, then searches a hospital, invites the other doctor from its
 * doctor screen, and checks that the server's invited list holds both. The second test invites
 * eleven doctors through the service alone and checks the invited bar's count. Each test stops its
 * Screens in a finally block, whatever its assertions do.
 */
package com.syralio.app.casehelp.module.invite.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.Screens;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.renvitor.base.api.bean.InviteBean;
import com.syralio.app.casehelp.module.invite.search.CaseHelpInviteSearchActivity;
import com.syralio.app.casehelp.module.invite.search.doctor.CaseHelpInviteDoctorActivity;
import com.syralio.app.common.module.auth.api.service.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import stubserver.BackendStub;

/** The asker invites doctors from the list, then finds a hospital and invites one of its doctors. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CaseHelpInviteListActivityTest {
    @Test
    public void theAskerInvitesFromTheListAndByHospital() throws Exception {
        Screens s = new Screens();
        try {
            // Dr Chen's hospital is the one the later search reaches through 上海瑞金示范医院; the
            // assertion there expects Dr Chen and not Dr Bai on that hospital's doctor list.
            doctor(s, "13800000341", "Dr Bai", "HS110101");
            doctor(s, "13800000342", "Dr Chen", "HS310101");
            s.signIn("13800000343");
            // The returned question id is used for every later call, and 101 is the same value the
            // second test passes to inviteList and showInviteList.
            int id = Screens.ask("Knee swelling", "After a fall.", 101);
            s.signIn("13800000341");
            Screens.answer(id, "An X-ray first.");
            s.signIn("13800000343");
            ARouterIntentUtils.showCaseHelpQuestionDetail(id);
            s.settle();
            RecyclerView answers = s.view(R.id.recycler_view);
            // Scrolls to the adapter's last item and settles so that row is laid out before the
            // click; the last child is the row that must open CaseHelpInviteListActivity, as the
            // next assertion checks.
            answers.scrollToPosition(answers.getAdapter().getItemCount() - 1);
            s.settle();
            s.click(answers.getChildAt(answers.getChildCount() - 1));
            assertTrue(s.screen(), s.top() instanceof CaseHelpInviteListActivity);
            // Dr Bai, who has already answered, is still offered for invitation next to Dr Chen.
            assertTrue(s.screen(), s.screen().contains("Dr Bai") && s.screen().contains("Dr Chen"));
            invite(s, "Dr Bai");
            assertTrue(s.screen(), s.screen().contains(s.top().getString(R.string.case_help_invited)));

            s.click(s.view(R.id.head_contact_my_hospital_info_search));
            assertTrue(s.screen(), s.top() instanceof CaseHelpInviteSearchActivity);
            ((TextView) s.find("search_edit")).setText("上海");
            s.act("tap search_text");
            s.act("tap 上海瑞金示范医院");
            assertTrue(s.screen(), s.top() instanceof CaseHelpInviteDoctorActivity);
            // Only the text above the notification marker is checked, so Dr Bai's name in a push
            // cannot make the negative check fail.
            String screen = s.screen().split("-- notification")[0]; // the screen alone: a comment's push names Dr Bai under it
            assertTrue(screen, screen.contains("Dr Chen") && !screen.contains("Dr Bai"));
            invite(s, "Dr Chen");

            // Page 1 with size 10 holds both invitations, so the size must be exactly 2: one from
            // the list, one from the hospital screen.
            List<InviteBean> invited = ApiManager.getInitialize(CaseHelpService.class).invitedList(id, 1, 10).execute().body().getResult();
            assertEquals(2, invited.size());
        } finally {
            s.stop();
        }
    }

    /** Eleven doctors invited: the invited bar counts them all, not the first page of ten. */
    @Test
    public void moreThanTenInvitedDoctorsAreAllCounted() throws Exception {
        Screens s = new Screens();
        try {
            for (int i = 0; i < 11; i++) {
                // With i from 0 to 10 the phones run from 13800000360 to 13800000370, eleven new
                // users.
                BackendStub.backend().command("adduser 138000003" + (60 + i));
            }
            s.signIn("13800000359");
            int id = Screens.ask("Chest pain", "On effort.", 101);
            CaseHelpService service = ApiManager.getInitialize(CaseHelpService.class);
            // Asks for up to 20 candidates; subList(0, 11) needs at least eleven back, or it
            // throws IndexOutOfBoundsException before any invitation is sent.
            List<InviteBean> doctors = service.inviteList(101, id, 20).execute().body().getResult();
            for (InviteBean doctor : doctors.subList(0, 11)) {
                service.inviteSubmit(id, doctor.getRegUserId()).execute();
            }
            ARouterIntentUtils.showInviteList(id, 101);
            s.settle();
            // Eleven invitations are more than one ten-row page, so the bar reads 11 only if the
            // count comes from the total rather than from the rows loaded.
            assertTrue(s.screen(), s.top() instanceof CaseHelpInviteListActivity
                    && s.screen().contains(s.top().getString(R.string.case_help_invited_format, 11)));
        } finally {
            s.stop();
        }
    }

    /** A certified doctor with a name and a hospital, as the profile screen sends them. */
    private static void doctor(Screens s, String phone, String name, String stationId) throws Exception {
        // Signs in as the doctor first, so improve sets this phone's name, hospital and title; the
        // doctor stays signed in when the helper returns.
        s.signIn(phone);
        ApiManager.getInitialize(AuthService.class).improve(name, stationId, "1", "主治医师").execute();
    }

    private static void invite(Screens s, String name) throws InterruptedException {
        View row = s.find(name);
        // Walks up from the view showing the name to its CaseHelpItemInviteView row; the name must
        // be shown inside such a row, since the loop only stops on one.
        while (!(row instanceof CaseHelpItemInviteView)) {
            row = (View) row.getParent();
        }
        Thread.sleep(350);
        s.click(row.findViewById(R.id.attention_view));
    }
}
