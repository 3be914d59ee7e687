package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertTrue;


import com.syralio.app.healthmanage.module.patient.manage.group.member.list.GroupMemberListActivity;
import com.syralio.app.healthmanage.module.patient.manage.patientinfo.PatientInfoActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.BackendStub;

/**
 * The IM sessions list of the health-management groups: a patient's group opens its chat, whose title
 * shows the patient and the group's doctors. room(): a room an operator creates, for the room tests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMSessionActivityTest {

    static String room() throws Exception {
        BackendStub.backend().addUser("13800000002", null);
        Steps.signIn("13800000001", true);
        String room = BackendStub.backend().mIm.room("Ward five", Arrays.asList("13800000001", "13800000002"));
        IMSteps.startIM();
        return room;
    }

    /** A doctor signed in, certified under a name of their own. */
    public static void named(String phone, String name) throws Exception {
        Steps.signIn(phone, false);
        new OkHttpClient().newCall(new Request.Builder().url("http://test.local.medsvc.example:9696/doctor/api/v3/user/modifyV2")
                .header("token", UserUtils.getInstance().getUser().token)
                .post(new FormBody.Builder().add("userName", name).build()).build()).execute().close();
        Steps.signIn(phone, true);
    }

    @Test
    public void healthGroupIsListedAndItsChatShowsThePatientAndDoctors() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            named("13800000002", "李医生");
            named("13800000001", "张医生");
            // the patient buys a package of the two doctors' (console: hmenrol)
            String group = BackendStub.backend().command("hmenrol 13800000001,13800000002 王芳 高血压管理套餐");
            IMSteps.startIM();
            IMSessionActivity.show(host.top());
            host.settle();
            Steps.await(host.top(), "王芳·高血压管理套餐");
            String screen = host.screen(); // synced at sign-in, named by its info
            assertTrue(screen, screen.startsWith("== " + IMSessionActivity.class.getName())
                    && screen.contains("tv_message_name \"王芳·高血压管理套餐\"") && screen.contains("tv_unread \"1\""));
            host.act("tap 王芳·高血压管理套餐");
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMChatActivity.class.getName()) && screen.contains("title_tv \"王芳·高血压管理套餐\""));
            host.act("tap right_iv"); // the patient
            screen = Steps.await(host.top(), "高血压管理套餐");
            assertTrue(screen, host.top() instanceof PatientInfoActivity && screen.contains("王芳"));
            host.act("back");
            host.act("tap right_iv2"); // the group's doctors
            screen = Steps.await(host.top(), "李医生");
            assertTrue(screen, host.top() instanceof GroupMemberListActivity && screen.contains("张医生") && screen.contains("李医生"));
        } finally {
            host.stop();
        }
    }
}
