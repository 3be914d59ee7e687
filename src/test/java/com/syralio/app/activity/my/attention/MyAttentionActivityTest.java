package com.syralio.app.activity.my.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.api.services.AttentionService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.AttentionView;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.activity.my.fans.FansActivity;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.common.module.home.api.HomeService;
import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

/**
 * A fan followed back from my fans list is in my follows, and I am among their fans (and in their follows, as
 * they follow me); certified colleagues show with their hospital; a department I unfollow leaves my list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyAttentionActivityTest {
    private static final String ANN = "13800000185";
    private static final String BOB = "13800000186";

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    private static String user(String phone, String key) {
        return JSON.parseObject(BackendStub.backend().userJson(phone)).getString(key);
    }

    /** How one follows another, as one's follows list tells it (3: both ways), else null. */
    private static String attentionType(String phone, String other) throws Exception {
        for (AttentionBean a : ApiManager.getInitialize(AttentionService.class).attention(user(phone, "regUserId"), "1", "1", "20")
                .execute().body().getResult()) {
            if (a.getTargetUserId().equals(user(other, "regUserId"))) {
                return String.valueOf(a.getAttentionType());
            }
        }
        return null;
    }

    @Test
    public void followedDoctorIsListedBothWays() throws Exception {
        Steps.prepare();
        Steps.signIn(ANN, true);
        ApiManager.getInitialize(AuthService.class).improve("安然", "HS110101", "101", "主治医师").execute();
        Steps.signIn(BOB, true);
        ApiManager.getInitialize(AuthService.class).improve("鲍勃", "HS110101", "104", "副主任医师").execute();
        ApiManager.getInitialize(AttentionService.class).operator(user(ANN, "regUserId"), "1").execute(); // Bob follows Ann
        Steps.signIn(ANN, true);
        ApiManager.getInitialize(HomeService.class).saveInterestDepartments("101,202").execute();

        // Ann's fans, as the new-fan push opens them: Bob, a certified colleague of her hospital; she follows him back from his row
        FansActivity.showNewTask(RuntimeEnvironment.getApplication(), user(ANN, "regUserId"));
        FansActivity mine0 = Steps.next(FansActivity.class);
        String row = Steps.await(mine0, "鲍勃");
        assertTrue(row, row.contains("鲍勃") && row.contains("北京协和示范...") && row.contains(mine0.getString(R.string.text_colleague))
                && !row.contains(mine0.getString(R.string.unauth)));
        ((View) Steps.find(mine0.getWindow().getDecorView(), "鲍勃").getParent()).findViewById(R.id.attention_view).performClick();
        Steps.await(() -> "3".equals(attentionType(ANN, BOB)));
        assertEquals("3", attentionType(ANN, BOB));

        DoctorHomeActivity.show(RuntimeEnvironment.getApplication(), user(BOB, "regUserId"));
        final DoctorHomeActivity home = Steps.next(DoctorHomeActivity.class);
        Steps.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView count = (TextView) home.findViewById(R.id.head_doctor_home_pager_fans_count);
                return count != null && count.getText().length() > 0;
            }
        });
        // Bob's fans, from his page's header: Ann
        Steps.tap(home, R.id.ll_head_doctor_home_pager_fans);
        FansActivity fans = Steps.next(FansActivity.class);
        String screen = Steps.await(fans, "安然");
        assertTrue(screen, screen.contains("安然"));
        // whom Bob follows, from the same header: Ann, who follows him back now
        assertEquals(home.getString(R.string.app_doctor_home_care_mutual),
                ((TextView) home.findViewById(R.id.tv_attention)).getText().toString());
        Steps.tap(home, R.id.ll_head_doctor_home_pager_attention);
        screen = Steps.await(Steps.next(AttentionActivity.class), "安然");
        assertTrue(screen, screen.contains("安然"));

        // Ann's follows, as the My tab opens them: Bob, and the departments she chose; one she unfollows goes
        MyAttentionActivity.show(home);
        MyAttentionActivity mine = Steps.next(MyAttentionActivity.class);
        screen = Steps.await(mine, "骨科");
        assertTrue(screen, screen.contains("鲍勃") && screen.contains("心血管内科") && screen.contains("骨科"));
        ((View) Steps.find(mine.getWindow().getDecorView(), "骨科").getParent()).findViewById(R.id.attention_view).performClick();
        Steps.settle();
        MyAttentionActivity.show(home);
        screen = Steps.await(Steps.next(MyAttentionActivity.class), "心血管内科");
        assertTrue(screen, screen.contains("心血管内科") && !screen.contains("骨科"));
    }

    /** Two departments unfollowed one right after the other, before the first answer comes: each row shows its own result. */
    @Test
    public void twoDepartmentsUnfollowedAtOnce() throws Exception {
        Steps.prepare();
        Steps.signIn(ANN, true);
        ApiManager.getInitialize(HomeService.class).saveInterestDepartments("101,202").execute();
        MyAttentionActivity mine = Steps.start(MyAttentionActivity.class, null);
        Steps.await(mine, "骨科");
        View root = mine.getWindow().getDecorView();
        AttentionView first = (AttentionView) ((View) Steps.find(root, "骨科").getParent()).findViewById(R.id.attention_view);
        AttentionView second = (AttentionView) ((View) Steps.find(root, "心血管内科").getParent()).findViewById(R.id.attention_view);
        first.performClick();
        second.performClick();
        Steps.settle();
        assertFalse(first.getTvAttention().isSelected() || second.getTvAttention().isSelected());
    }
}
