package com.app.patient.module.service.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.patient.module.diagnosedetail.DiagnoseDetailActivity;
import com.app.patient.module.im.ImServiceActivity;
import com.ixrelor.imkit.util.IMUtil;
import com.renvitor.base.Constants;
import com.syralio.app.R;
import com.syralio.app.activity.PatientMessageActivity;
import com.syralio.app.fragment.worktable.WorkTableInterimFragment;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.module.search.SearchActivity;
import com.talbetix.imchat.msgsend.MsgSenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Backend;
import stubserver.BackendStub;

/** Patients' consultation orders in the Workbench, accepted or refused, then the chat with the patient, a voice message sent and the patient's text received. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatientServiceListFragmentTest {
    private static final String DOCTOR = "13800000731";

    @Test
    public void acceptOneRefuseAnother() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn(DOCTOR, true);
            Backend b = BackendStub.backend();
            // on the service's roster, the Workbench holds the service centre; no order while the service is
            // closed, and the doctor opens it there
            b.command("service " + DOCTOR);
            assertEquals(-1, b.mConsult.consult(DOCTOR, "13900001111", "头痛三天"));
            host.host(new WorkTableInterimFragment());
            host.act("tap 个人中心");
            host.act("tap switch_diagnose");
            host.act("back");
            assertTrue(b.mConsult.consult(DOCTOR, "13900001111", "头痛三天") > 0);
            Activity tab = host.host(new WorkTableInterimFragment());
            Steps.await(tab, "头痛三天");
            // a new order shows once the doctor pulls the list down
            b.mConsult.consult(DOCTOR, "13900002222", "咳嗽一周");
            host.act("pull layout_pull");
            Steps.await(tab, "咳嗽一周");
            String screen = host.screen();
            assertTrue(screen, screen.contains("咳嗽一周") && screen.contains("头痛三天") && screen.contains("匿名用户2222"));

            // accept the newest from the list: it leaves the to-be-confirmed tab
            host.act("tap 接受");
            screen = host.screen().split("-- notification")[0]; // the screen alone: the orders' pushes are listed under it
            assertTrue(screen, !screen.contains("咳嗽一周") && screen.contains("头痛三天"));

            // refuse the other from its detail: a reason of at least 5 characters is asked for
            host.act("tap 头痛三天");
            assertEquals(DiagnoseDetailActivity.class, host.top().getClass());
            host.act("tap 拒绝");
            host.act("tap sure_bt");
            assertTrue(host.screen().contains("最少5个字"));
            host.act("type name_et 今日门诊已满请改约");
            host.act("tap sure_bt");
            assertEquals(View.VISIBLE, host.view(R.id.tv_service_canceled).getVisibility());
            assertEquals(View.GONE, host.view(R.id.ll_waiting_confirm).getVisibility());
            host.act("back");

            // the accepted one is in service: it opens the chat with the patient, ready to reply
            host.act("tap 服务中");
            screen = host.screen().split("-- notification")[0];
            assertTrue(screen, screen.contains("咳嗽一周") && !screen.contains("头痛三天"));
            IMSteps.startIM();
            host.act("tap 咳嗽一周");
            assertEquals(ImServiceActivity.class, host.top().getClass());
            assertEquals(View.VISIBLE, host.view(R.id.view_send).getVisibility());
            assertEquals(View.INVISIBLE, host.view(R.id.tv_service_finish).getVisibility());
            assertEquals("图文问诊", ((TextView) host.view(R.id.title_tv)).getText().toString());
            host.act("tap 客服"); // the title bar's control asks to call the service line
            assertTrue(host.screen(), host.screen().contains("是否拨打客服电话"));
            host.act("back");

            // a reply, then a hold on 按住说话 sends a voice message to the patient (the first press only learns the button)
            host.act("type edt_chat_input 多喝温水");
            host.act("tap iv_chat_text_send");
            host.view(R.id.iv_chat_microphone).performClick();
            host.act("hold btn_sound 100");
            host.act("hold btn_sound 1200");
            Request history = new Request.Builder().url(b.mIm.httpAddress() + "/api/message/history").post(new FormBody.Builder()
                    .add("token", IMUtil.getInstance().getToken()).add("userName", IMUtil.getInstance().getUid())
                    .add("oppositeName", ((MsgSenderView) host.view(R.id.view_send)).getOppositeName()).add("count", "50").build()).build();
            String[] kept = {""};
            Steps.await(() -> (kept[0] = new OkHttpClient().newCall(history).execute().body().string()).contains("\"type\":\"Audio\""));
            assertTrue(kept[0], kept[0].contains("\"type\":\"Audio\""));
            // the patient writes back (console "chat"): the text shows in the doctor's open chat
            assertEquals("ok", b.command("chat " + DOCTOR + " 13900002222 喝了还咳"));
            assertTrue(host.screen(), Steps.await(host.top(), "喝了还咳").contains("喝了还咳"));
            // 患者消息 lists the chat the doctor wrote first by the patient's name at once (its info asked for)
            assertTrue(Steps.await(Robolectric.buildActivity(PatientMessageActivity.class).setup().get(), "匿名用户2222").contains("匿名用户2222"));
            // the reply, found among the chat records and opened (the app asks the IM server about the chat):
            // 患者消息 lists the patient by name, not by the chat's IM name
            SearchActivity.show(host.top(), Constants.From.OTHER);
            host.settle();
            host.act("type search_edit 多喝温水");
            host.act("tap search_text");
            host.act("tap tv_name");
            String rows = Steps.await(Robolectric.buildActivity(PatientMessageActivity.class).setup().get(), "匿名用户2222");
            assertTrue(rows, rows.contains("匿名用户2222") && !rows.contains("wifi"));
        } finally {
            host.stop();
        }
    }
}
