/*
 * Drives a patient's health group through the app in the Robolectric host. Two doctors sign in to
 * get their ids, and the backend stub enrols a patient with both of them. The second doctor ends
 * their part from the member list, and the first invites them back. Each outcome is checked on the
 * screen that acted and again on a screen opened afresh, so the state the stub server kept is what
 * passes. Each signIn replaces the current user, so the order of sign-ins decides whose screens
 * follow.
 */
package com.syralio.app.healthmanage.module.patient.manage.group.member.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/** A team doctor ends their part in a patient's group chat (their chat then shows it ended); the manager doctor invites them back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupMemberListActivityTest {
    @Test
    public void teamDoctorEndsTheirChat() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // The manager's id is read right after this sign-in, before the next one replaces the
            // current user.
            Steps.signIn("13800000172", true);
            String manager = UserUtils.getInstance().getUser().getRegUserId();
            Steps.signIn("13800000072", true);
            String me = UserUtils.getInstance().getUser().getRegUserId();
            // The manager is passed before the team doctor. The returned session id names the
            // group that the member list, the chat and every reopening below use.
            String session = BackendStub.backend().mHealth.enrol("孙丽", 2, 50, "华润集团", "13900000073", "糖尿病管理套餐", manager, me);

            // the group chat's member-list button
            GroupMemberListActivity.show(host.top(), session, "孙丽的健康群");
            Activity members = Steps.next(host.top());
            TextView end = (TextView) members.findViewById(R.id.tv_activity_group_member_list_end_chat);
            Steps.await(members, members.getString(R.string.health_manage_end_current_chat));
            assertEquals(View.VISIBLE, end.getVisibility());
            end.performClick();
            // The end button first asks in a dialog, and its sure button does the ending.
            ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt).performClick();
            Steps.settle();
            assertEquals(members.getString(R.string.health_manage_end_chat_already), end.getText().toString());
            // The list sets RESULT_OK for whoever opened it once the chat has ended.
            assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());

            // kept by the server: the list opened again shows the chat ended
            GroupMemberListActivity.show(host.top(), session, "孙丽的健康群");
            Activity again = Steps.next(host.top());
            String shown = Steps.await(again, again.getString(R.string.health_manage_end_chat_already));
            assertTrue(shown, shown.contains(again.getString(R.string.health_manage_end_chat_already)));
            IMSteps.startIM(); // the doctor's chat, reopened, shows the session ended instead of the input bar
            IMChatActivity.show(host.top(), session);
            Activity chat = Steps.next(host.top());
            Steps.await(() -> chat.findViewById(R.id.tv_sleep).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, chat.findViewById(R.id.view_msg_send).getVisibility());

            // the manager has no end button of their own, but invites the doctor back
            Steps.signIn("13800000172", true);
            GroupMemberListActivity.show(host.top(), session, "孙丽的健康群");
            Activity theirs = Steps.next(host.top());
            Steps.tap(theirs, theirs.getString(R.string.health_manage_invite_chat));
            // Checked after the tap: for the manager the end button stays gone, and only the
            // invite shows.
            assertEquals(View.GONE, theirs.findViewById(R.id.tv_activity_group_member_list_end_chat).getVisibility());
            ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt).performClick();
            Steps.settle();
            shown = Steps.text(theirs);
            // After the invite, the doctor's row offers ending again and no longer shows the sleep
            // text.
            assertTrue(shown, shown.contains(theirs.getString(R.string.health_manage_end_chat))
                    && !shown.contains(theirs.getString(R.string.health_manage_sleep)));
        } finally {
            host.stop();
        }
    }
}
