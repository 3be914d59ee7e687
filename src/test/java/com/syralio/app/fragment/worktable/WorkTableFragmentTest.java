package com.syralio.app.fragment.worktable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.activity.AlarmActivity;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.NoticeActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.common.module.home.interestdepartments.SelectInterestDepartmentsActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/** On the old Workbench: the own hospital's notices (pushed too: the tapped push opens the notice; an article's push with a bad id opens nothing), the medical-violence alarm, and the cashier desk once the operators grant it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkTableFragmentTest {
    @Test
    public void noticesAlarmAndNoCashierDesk() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000063", true);
            ApiManager.getInitialize(AuthService.class).improve("王医生", "HS110101", "101", "主治医师").execute();
            // the doctor's hospital publishes a notice to its doctors; another hospital's is not theirs
            String notice = BackendStub.backend().command("notice 北京协和示范医院 门诊楼电梯检修通知|周六上午停用").substring(7);
            BackendStub.backend().command("notice HS310101 病区搬迁通知|下周一起");
            FragmentActivity tab = workbench();
            // the server grants no data-analysis access, so the cashier desk stays hidden and nothing is said
            assertFalse(Steps.text(tab).contains(tab.getString(R.string.cashier_desk)));

            Steps.tap(tab, "医院公告");
            Activity notices = Steps.next(tab);
            assertTrue(notices.getClass().getName(), notices instanceof NoticeActivity);
            assertFalse(Steps.await(notices, "门诊楼电梯检修通知").contains("病区搬迁通知"));
            Steps.tap(notices, "门诊楼电梯检修通知");
            Activity page = Steps.next(notices);
            assertTrue(page instanceof WebBridgeActivity);
            assertTrue(page.getIntent().getStringExtra("url_key").contains("h5/noticeDetails?id="));

            Steps.tap(tab, "医暴报警");
            Activity alarm = Steps.next(tab);
            assertTrue(alarm instanceof AlarmActivity);
            Steps.tap(alarm, "一键报警");
            assertEquals(alarm.getString(R.string.alarmsend_success), ShadowToast.getTextOfLatestToast());

            // the operators grant the doctor the data analysis: the cashier desk shows and opens its page
            BackendStub.backend().command("analysis 13800000063");
            FragmentActivity granted = workbench();
            Steps.tap(granted, granted.getString(R.string.cashier_desk));
            Activity desk = Steps.next(granted);
            assertTrue(desk instanceof WebBridgeActivity);
            assertTrue(desk.getIntent().getStringExtra("url_key"), desk.getIntent().getStringExtra("url_key").contains("h5/analysis?phone=13800000063"));

            // the hospital notices' push: the notice's notification, tapped, opens the notice's detail over the main tabs
            Steps.tapNotification(host, "门诊楼电梯检修通知 | 周六上午停用");
            for (int i = 0; i < 3 && host.top() instanceof SelectInterestDepartmentsActivity; i++) {
                host.top().finish(); // the main tabs, started under it, ask a new doctor for interest departments: left for later
                host.settle();
            }
            assertTrue(host.screen(), host.top() instanceof WebBridgeActivity
                    && host.top().getIntent().getStringExtra("url_key").contains("h5/noticeDetails?id=" + notice + "&"));

            // an article's push whose id is no number opens nothing over the main tabs (which ask for interest
            // departments again), as PushJumpHandler treats it
            assertEquals("ok", BackendStub.backend().command("push 13800000063 新资讯 {\"flag\":\"6\",\"zx_id\":\"a1\"}"));
            host.settle();
            Steps.tapNotification(host, "新资讯 | 新资讯");
            assertTrue(host.screen(), host.top() instanceof MainTabPagerActivity || host.top() instanceof SelectInterestDepartmentsActivity);
        } finally {
            host.stop();
        }
    }

    /** An uncertified doctor reaches neither notices nor the alarm: each asks for certification first. */
    @Test
    public void uncertifiedDoctorIsAskedToCertify() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000064", false);
            FragmentActivity tab = workbench();
            for (String entry : new String[]{"医院公告", "医暴报警"}) {
                Steps.tap(tab, entry);
                assertTrue(entry, ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
                ShadowAlertDialog.getLatestDialog().dismiss();
                assertNull(entry, shadowOf(tab.getApplication()).getNextStartedActivity());
            }
        } finally {
            host.stop();
        }
    }

    private static FragmentActivity workbench() throws Exception {
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkTableFragment()).commitNow();
        Steps.settle();
        return tab;
    }
}
