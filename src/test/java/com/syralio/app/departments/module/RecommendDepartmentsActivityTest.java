package com.syralio.app.departments.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.R;
import com.syralio.app.activity.DepartmentsHomeActivity;
import com.syralio.app.common.module.auth.AuthBasicInfoActivity;
import com.syralio.app.departments.api.DepartmentService;
import com.syralio.app.departments.module.detail.DepartmentDetailActivity;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.fragment.doctor.pic.square.DoctorPicSquareFragment;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendStub;

/**
 * A doctor browses the recommended departments and opens one's home page (its cases tab
 * lists a case shared in that department); following waits for his certification; once the reviewer
 * passed it he follows, finds the department among his followed ones, reads its details and
 * unfollows it there, which empties the list of his followed ones. The operators' banner and the admin they named show on the home page and in the details;
 * a case another doctor shares there later puts a red dot on it among his followed departments.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecommendDepartmentsActivityTest {

    @Test
    public void followFromTheHomePageIsKeptAndUndoneFromTheDetails() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000053", false);
            CaseShareSteps.publish("Tension pneumothorax", "201", "普通外科", "1"); // filed under a sub-department, as the app files a case
            BackendStub.backend().command("banner 外科 /img/qr/surgery.png|http://www.example.com/surgery"); // the operators' banner and admin
            BackendStub.backend().command("admin 外科 13800000053");
            ARouterIntentUtils.showRecommendDepartments();
            host.settle();
            assertTrue(host.screen(), host.top() instanceof RecommendDepartmentsActivity);

            host.act("tap 外科");
            Activity home = host.top();
            assertTrue(host.screen(), home instanceof DepartmentsHomeActivity);
            assertEquals("外科医生的交流社区", text(home, R.id.tv_head_department_description));
            assertEquals(View.VISIBLE, home.findViewById(R.id.head_department_home_bottom_view_loopview).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.rl_department_home_view_admin).getVisibility());
            Steps.await(home, "Tension pneumothorax");
            assertNotNull(host.screen(), Steps.find(home.getWindow().getDecorView(), "Tension pneumothorax"));
            // following waits for the certification: the app asks for it and the server keeps nothing
            host.act("tap head_attention_view");
            assertTrue(host.screen(), host.top() instanceof AuthBasicInfoActivity);
            assertEquals(0, ApiManager.getInitialize(DepartmentService.class).queryMyDepartments(1, 20)
                    .execute().body().getResult().size());
            host.act("back"); // the profile screen a doctor must fill in keeps the back key
            assertTrue(host.screen(), host.top() instanceof AuthBasicInfoActivity);
            host.top().finish(); // left unfilled here (its own tests fill it in)
            host.settle();
            Steps.signIn("13800000053", true);
            assertTrue(host.screen(), host.top() == home);

            host.act("tap head_attention_view");
            assertTrue(host.screen(), ShadowToast.showedToast(home.getString(R.string.department_attent_success, "外科")));
            assertEquals(home.getString(R.string.college_attented_depart), text(home.findViewById(R.id.head_attention_view), R.id.tv_attention));

            Steps.signIn("13800000054", true);
            CaseShareSteps.publish("Open fracture of the tibia", "202", "骨科", "1"); // shared since he opened 外科: its red dot
            Steps.signIn("13800000053", true);
            ARouterIntentUtils.showMyDepartments();
            host.settle();
            assertTrue(host.screen(), host.top() instanceof AttentDepartmentsActivity);
            assertEquals("外科", text(host.top(), R.id.tv_department_name));
            assertEquals(View.VISIBLE, host.top().findViewById(R.id.tv_red_point).getVisibility());
            assertEquals(home.getString(R.string.college_depart_popular_value, "1"), text(host.top(), R.id.tv_department_popularity));
            Activity mine = host.top();
            host.act("tap 外科"); // its home page again, the list left open beneath

            host.act("tap iv_toolbar_more");
            host.act("tap 小组简介");
            Activity detail = host.top();
            assertTrue(host.screen(), detail instanceof DepartmentDetailActivity);
            assertEquals("小组简介", text(detail, R.id.title_tv));
            assertEquals(host.screen(), home.getString(R.string.department_depart_name, "外科"), text(detail, R.id.tv_department_name));
            assertEquals(home.getString(R.string.college_attented_depart), text(detail.findViewById(R.id.attention_view), R.id.tv_attention));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_managers_title).getVisibility()); // 管理团队
            Thread.sleep(350);
            host.act("tap attention_view");
            assertEquals(0, ApiManager.getInitialize(DepartmentService.class).queryMyDepartments(1, 20)
                    .execute().body().getResult().size());
            host.act("back");
            host.act("back");
            assertTrue(host.screen(), host.top() == mine); // emptied: the prompt covers the unfollowed row
            assertEquals(View.GONE, mine.findViewById(R.id.recycler_view).getVisibility());
            assertNotNull(host.screen(), Steps.find(mine.getWindow().getDecorView(), "去关注科室"));
        } finally {
            host.stop();
        }
    }

    /** The recommended departments' entry: the Cases tab opened by a doctor already signed in recommends departments. */
    @Test
    public void casesTabRecommendsDepartmentsToASignedInDoctor() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000055", true);
            FragmentActivity tabs = host.host(new DoctorPicSquareFragment());
            Steps.await(tabs, "外科");
            assertNotNull(host.screen(), Steps.find(tabs.findViewById(R.id.recycler_view_recommend), "外科"));
        } finally {
            host.stop();
        }
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
