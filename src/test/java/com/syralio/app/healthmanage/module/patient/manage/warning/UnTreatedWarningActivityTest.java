/*
 * Checks the untreated-warnings list against warnings the backend stub raises for enrolled
 * patients. Only sessions that include the signed-in doctor are listed. Handling a warning removes
 * it on screen and on the server, and paging keeps ten rows after one leaves. A pushed warning's
 * notification opens the list. The first two tests build the list directly with Robolectric, and
 * the third goes through the host so the screen the tap starts is followed.
 */
package com.syralio.app.healthmanage.module.patient.manage.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.ActivitySettingActivity;
import com.syralio.app.healthmanage.bean.UntreateWarningBean;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Device;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendStub;

/**
 * A patient's warning is listed to the group's doctors (and pushed to their phones: a tapped push opens the
 * list); handling it takes it off the list, for good.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnTreatedWarningActivityTest {
    @Test
    public void handledWarningsLeaveTheList() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000071", true);
            String me = UserUtils.getInstance().getUser().getRegUserId();
            String session = BackendStub.backend().mHealth.enrol("李强", 1, 60, "华润集团", "13900000071", "高血压管理套餐", me);
            // This patient is enrolled with doctor id "0" and not the signed-in doctor, so this
            // warning must not be listed.
            String unrelated = BackendStub.backend().mHealth.enrol("赵敏", 2, 30, "万科", "13900000072", "孕期管理套餐", "0");
            BackendStub.backend().mHealth.warn(session, "血压 180/110 mmHg");
            BackendStub.backend().mHealth.warn(session, "心率 130 次/分");
            BackendStub.backend().mHealth.warn(unrelated, "血糖 15 mmol/L");

            Activity list = Robolectric.buildActivity(UnTreatedWarningActivity.class).setup().get();
            String shown = Steps.await(list, "李强");
            assertTrue(shown, shown.contains("血压 180/110 mmHg") && shown.contains("心率 130 次/分") && !shown.contains("赵敏"));
            // chat with the patient: the group chat opens and the warning is handled
            Steps.tap(list, "心率 130 次/分");
            AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
            // Item 1 of the choices is chatting with the patient: it starts the group chat for the
            // warning's session and handles the warning.
            shadowOf(choices).clickOnItem(1);
            Steps.settle();
            Intent chat = shadowOf(list.getApplication()).getNextStartedActivity();
            assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(session, chat.getStringExtra("info_key"));
            // The handled row leaves the list without a reload.
            assertFalse(Steps.text(list).contains("心率 130 次/分"));

            // A fresh list shows that the server kept the handling.
            Activity again = Robolectric.buildActivity(UnTreatedWarningActivity.class).setup().get();
            shown = Steps.await(again, "李强");
            assertTrue(shown, shown.contains("血压 180/110 mmHg") && !shown.contains("心率 130 次/分"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void handlingAWarningKeepsTheNextPagesOneInTheList() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000075", true);
            String session = BackendStub.backend().mHealth.enrol("孙丽", 2, 45, "华润集团", "13900000075", "高血压管理套餐",
                    UserUtils.getInstance().getUser().getRegUserId());
            // Newest first at ten a page: page one holds 151 down to 142, and 141 waits on page
            // two.
            for (int i = 1; i <= 11; i++) { // a page holds 10: the first reading is on the second page
                BackendStub.backend().mHealth.warn(session, "血压 " + (140 + i) + "/90 mmHg");
            }
            Activity list = Robolectric.buildActivity(UnTreatedWarningActivity.class).setup().get();
            Steps.tap(list, "血压 151/90 mmHg");
            // Item 2 handles the tapped 151 warning, after which the rows should run from 150 down
            // to 141, with the next page's first row filling the gap.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            List<RecyclerInfo> rows = ((CustomRecyclerView) list.findViewById(R.id.recycler_untreated_warning)).getAdapterList();
            // The same rows list is read on each check, so the await sees the removal and the
            // refill once both have happened.
            Steps.await(() -> rows.size() == 10 && "血压 150/90 mmHg".equals(((UntreateWarningBean) rows.get(0).getObject()).getData()));
            assertEquals(10, rows.size());
            assertEquals("血压 141/90 mmHg", ((UntreateWarningBean) rows.get(9).getObject()).getData());
        } finally {
            host.stop();
        }
    }

    @Test
    public void aTappedWarningPushOpensTheUntreatedWarnings() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000074", true); // a doctor of the group signed in on this phone before, and signed out
            String before = UserUtils.getInstance().getUser().getRegUserId();
            // Signing out through settings leaves this phone with a group doctor who was here
            // before but is no longer signed in.
            ActivitySettingActivity settings = Steps.start(ActivitySettingActivity.class, null);
            Steps.tap(settings, R.id.activity_setting_out_login);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Steps.awaitFinish(settings);
            Steps.signIn("13800000073", true);
            // Both doctors are in the group, the signed-out one included.
            String session = BackendStub.backend().mHealth.enrol("王刚", 1, 55, "中石化", "13900000073", "高血压管理套餐",
                    UserUtils.getInstance().getUser().getRegUserId(), before);
            // The stub console's hmwarn command raises a warning for the session and pushes it.
            assertEquals("ok", BackendStub.backend().command("hmwarn " + session + " 血压 175/105"));
            host.settle();
            // Splitting on the reading gives two pieces only when it shows once, so the signed-out
            // doctor's push does not show on this phone.
            assertEquals(Device.notifications(), 2, Device.notifications().split("血压 175/105\n", -1).length); // once: the phone is the signed-in doctor's
            // The notification is matched by its full text, with the patient's name and the
            // reading included.
            Steps.tapNotification(host, "健康预警 | 王刚: 血压 175/105");
            assertTrue(host.screen(), host.top() instanceof UnTreatedWarningActivity);
            String shown = Steps.await(host.top(), "王刚");
            assertTrue(shown, shown.contains("血压 175/105"));
        } finally {
            host.stop();
        }
    }
}
