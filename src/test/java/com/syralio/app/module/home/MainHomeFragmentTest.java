package com.syralio.app.module.home;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.auth.AuthBasicInfoActivity;
import com.syralio.app.common.module.home.interestdepartments.SelectInterestDepartmentsActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** After choosing interest departments, the home tab shows the server's tool grid (column group 9) and column tabs (group 10). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first start's intro and prompts come once a JVM: the home's case goes first
public class MainHomeFragmentTest {
    @Test
    public void homeShowsTheConfiguredToolsAndColumns() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000013", false);
            if (host.screen().contains("#btn_introduce")) {
                host.act("tap btn_introduce"); // the first start's intro (state kept by an earlier test in this JVM skips it)
            }
            // a new doctor is asked for interest departments and for a profile (left for later),
            // and shown the home guide once (dismissed)
            boolean chosen = false;
            for (int i = 0; i < 6 && !(host.top() instanceof MainTabPagerActivity && !host.screen().contains("-- dialog")); i++) {
                if (host.top() instanceof SelectInterestDepartmentsActivity && !host.screen().contains("-- dialog")) {
                    host.act("tap 心血管内科");
                    host.act("tap tv_confirm");
                    chosen = true;
                } else if (host.top() instanceof AuthBasicInfoActivity) {
                    host.top().finish(); // the profile a new doctor must fill in keeps the back key: left for later here
                    host.settle();
                } else {
                    host.act("back");
                }
            }
            assertTrue(chosen);
            assertTrue(BackendStub.backend().userJson("13800000013").contains("\"interestDeptIds\":\"101\""));
            assertTrue(host.screen(), host.top() instanceof MainTabPagerActivity);
            String screen = host.screen();
            for (String name : new String[]{"药品查询", "临床指南", "积分商城", "推荐", "医学人文", "读书会"}) {
                assertTrue(screen, screen.contains("\"" + name + "\""));
            }
        } finally {
            host.stop();
        }
    }

    @Test
    public void interestDepartmentsOpenFromARoute() throws Exception {
        Steps.prepare();
        try {
            Steps.signIn("13800000118", true);
            // a route from a link or a push carries no origin extra
            ARouter.getInstance().build("/common/selectInterestDepartments").navigation();
            SelectInterestDepartmentsActivity screen = Steps.next(SelectInterestDepartmentsActivity.class);
            assertTrue(Steps.await(screen, "心血管内科").contains("心血管内科"));
        } finally {
            BackendStub.stop();
        }
    }
}
