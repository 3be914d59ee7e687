/*
 * Drives the message tab end to end against the stub backend, in one ordered test. It seeds four
 * message sessions and a patient consultation for one doctor, hosts MessageFragment, and taps each
 * session in turn, checking the screen it opens and the server's unread total as sessions are
 * read: 5 before, 1 after four are opened, 0 once the system message is followed. It then pushes a
 * new message and signs out, and each check relies on the state the earlier steps left. The second
 * test binds one session row twice to check what a reused row shows.
 */
package com.syralio.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.app.patient.api.PatientService;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.ActivitySettingActivity;
import com.syralio.app.activity.MessageBacklogActivity;
import com.syralio.app.activity.MessageSessionActivity;
import com.syralio.app.activity.SystemMessageActivity;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.common.module.guide.pharmacy.PharmacyActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.module.message.hotactivity.MessageHotActivitiesActivity;
import com.syralio.app.recycleitemview.ItemMessageSessionView;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Backend;
import stubserver.BackendStub;

/** The message centre's sessions and unread counts, and each kind of session read from it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1600dp")
public class MessageFragmentTest {
    /**
     * The same number is used to sign in, to seed messages and the consultation, and in the push
     * command, so all of them land in one account.
     */
    private static final String DOCTOR = "13800000791";

    @Test
    public void sessionsOpenAndAreRead() throws Exception {
        // The host must be launched before any sign-in, and the finally block stops it even when
        // an assertion fails.
        AppHost host = new AppHost();
        host.launch();
        try {
            // Signing in first makes the seeding calls and the unread query below run as this
            // doctor.
            Steps.signIn(DOCTOR, true);
            // the session screen asks for the phone; the user allows it
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            Backend b = BackendStub.backend();
            // Only this session carries a link, and the system-message step below follows it to
            // the pharmacy screen.
            b.mMessages.add(DOCTOR, 8, "系统消息", "药品库更新|新增药品说明书", "melritix://com.syralio.app/common/pharmacyGuide");
            b.mMessages.add(DOCTOR, 5, "待办", "随访提醒|明天复诊患者3位", "");
            b.mMessages.add(DOCTOR, 11, "热门活动", "春季义诊|报名开始", "");
            b.mMessages.add(DOCTOR, 1, "科室通知", "周五下午科室会议", "");
            // Opens the doctor's patient service, so the tab can list the patient-service session
            // that the screen check expects.
            ApiManager.getInitialize(PatientService.class).modifyServiceOrAmount(1, null, "19").execute();
            // The tab check finds this consultation by the last four digits of the patient's
            // number, 7911.
            b.mConsult.consult(DOCTOR, "13900007911", "复查血常规");
            MessageService api = ApiManager.getInitialize(MessageService.class);
            // The baseline unread total, read from the server before any session has been opened.
            assertEquals(5, (int) api.getMessageUnReadCount().execute().body().getResult());

            // the tab is there before the doctor signs in, as the main tabs are: it lists the sessions once signed in
            UserUtils.getInstance().refreshUser(null);
            host.host(new MessageFragment());
            Steps.signIn(DOCTOR, true);
            host.settle();
            String screen = host.screen();
            assertTrue(screen, screen.contains("新增药品说明书") && screen.contains("明天复诊患者3位") && screen.contains("周五下午科室会议")
                    && screen.contains("患者服务") && screen.contains("7911"));

            // Each tap is followed by back, so the next tap starts from the tab again.
            host.act("tap 待办");
            assertEquals(MessageBacklogActivity.class, host.top().getClass());
            assertTrue(host.screen(), host.screen().contains("明天复诊患者3位"));
            host.act("back");
            host.act("tap 热门活动");
            assertEquals(MessageHotActivitiesActivity.class, host.top().getClass());
            assertTrue(host.screen(), host.screen().contains("春季义诊"));
            host.act("back");
            host.act("tap 科室通知");
            // A plain notice session opens the generic session screen, unlike the backlog and
            // hot-activity sessions.
            assertEquals(MessageSessionActivity.class, host.top().getClass());
            // the session loads as it opens
            assertTrue(host.screen(), host.screen().contains("周五下午科室会议"));
            host.act("tap 周五下午科室会议");
            host.act("back");
            host.act("tap 患者服务");
            assertTrue(host.screen(), host.screen().contains("复查血常规"));
            host.act("back");
            // The backlog, hot activities, notice and patient-service sessions have been opened,
            // leaving 1. That one is cleared only after the system message is read below.
            assertEquals(1, (int) api.getMessageUnReadCount().execute().body().getResult());

            // a system message follows its link, and is read
            host.act("tap 系统消息");
            assertEquals(SystemMessageActivity.class, host.top().getClass());
            host.act("tap 药品库更新");
            assertEquals(PharmacyActivity.class, host.top().getClass());
            host.act("back"); // the link's screen opened over the messages
            assertEquals(SystemMessageActivity.class, host.top().getClass());
            // Opening the system message and following its link brings the total to 0.
            assertEquals(0, (int) api.getMessageUnReadCount().execute().body().getResult());

            // a new system message is pushed to the phone: the tab reloads as the push arrives
            host.act("back");
            // The command pushes a message to the device. Steps.await polls the top activity until
            // the text appears, or the check fails.
            b.command("msg " + DOCTOR + " 8 系统消息|版本更新|新版本已上线");
            screen = Steps.await(host.top(), "新版本已上线");
            assertTrue(screen, screen.contains("新版本已上线"));

            // 退出登录: the tab drops the signed-out doctor's sessions
            ActivitySettingActivity settings = Steps.start(ActivitySettingActivity.class, null);
            Steps.tap(settings, R.id.activity_setting_out_login);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Steps.awaitFinish(settings);
            host.settle();
            // Only the part of the dump before its notifications section is checked, so the
            // earlier push's notification does not count as a listed session.
            screen = host.screen().split("-- notification")[0];
            assertFalse(screen, screen.contains("系统消息") || screen.contains("新版本已上线"));
        } finally {
            host.stop();
        }
    }

    /** A session's row that showed the doctor's own message is reused for another sender's: it names that sender. */
    @Test
    public void reusedRowNamesTheSender() throws Exception {
        // This test needs no launched host, only a prepared backend and a signed-in user, and
        // stops the backend itself.
        Steps.prepare();
        try {
            Steps.signIn(DOCTOR);
            // The row is inflated with no parent and bound directly through its own holder,
            // without any list.
            ItemMessageSessionView row = (ItemMessageSessionView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                    .inflate(R.layout.item_message_session_view, null);
            CustomRecyclerItemView.CustomViewHolder holder = row.onCreateViewHolder();
            // The first bind uses the signed-in doctor's own id. The second reuses the holder for
            // sender "1", whose name must replace it.
            holder.onBindViewHolder(message(UserUtils.getInstance().getUser().getRegUserId(), "张医生"));
            holder.onBindViewHolder(message("1", "王医生"));
            assertEquals("王医生", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        } finally {
            BackendStub.stop();
        }
    }

    /**
     * Wraps a session carrying just a sender id and a name in the recycler record that the row's
     * holder binds.
     */
    private static RecyclerInfo<MessageSessionInfo> message(String regUserId, String userName) {
        MessageSessionInfo m = new MessageSessionInfo();
        m.setRegUserId(regUserId);
        m.setUserName(userName);
        RecyclerInfo<MessageSessionInfo> info = new RecyclerInfo<>();
        info.setObject(m);
        return info;
    }
}
