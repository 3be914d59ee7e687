package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertTrue;


import com.syralio.app.healthmanage.module.patient.manage.group.member.list.GroupMemberListActivity;
import com.syralio.app.healthmanage.module.patient.manage.patientinfo.PatientInfoActivity;
import com.alibaba.fastjson.JSON;
import com.neovisionaries.ws.client.WebSocket;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Device;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.BackendStub;

/**
 * The IM sessions list (JOBS 86) of the health-management groups: a patient's group opens its chat, whose title
 * shows the patient (JOBS 70) and the group's doctors (JOBS 72). room(): a room an operator creates, for the room tests.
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
            String screen = host.screen(); // named by the group until its chat has fetched its info
            assertTrue(screen, screen.startsWith("== " + IMSessionActivity.class.getName())
                    && screen.contains("tv_message_name \"" + group + "\"") && screen.contains("tv_unread \"1\""));
            host.act("tap " + group);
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

    /** JOBS 86: a group's message while the app is in the background is notified (IMService); its tap opens the sessions. */
    @Test
    public void aGroupMessageInTheBackgroundIsNotifiedAndItsTapOpensTheSessions() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000002", true);
            String colleague = JSON.parseObject(BackendStub.backend().userJson("13800000002")).getString("regUserId");
            Steps.signIn("13800000001", true);
            String group = BackendStub.backend().command("hmenrol 13800000001,13800000002 王芳 高血压管理套餐");
            IMSteps.startIM();
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            WebSocket ws = IMChatTest.connect(BackendStub.backend(), colleague, got);
            for (int i = 0; i < 5 && host.top() != null; i++) {
                host.act("back"); // the user leaves the app
            }
            assertTrue(host.screen(), host.top() == null);
            ws.sendText("{\"type\":\"Text\",\"toLoginName\":\"" + group + "\",\"content\":\"bed three needs a review\",\"clientMsgId\":7}");
            for (int i = 0; i < 60 && !Device.notifications().contains("bed three needs a review"); i++) {
                IMSteps.idle(2);
                host.settle();
            }
            String[] shade = Device.notifications().split("\n");
            assertTrue(Device.notifications(), shade[shade.length - 1].endsWith(" | bed three needs a review"));
            host.act("notification " + shade.length);
            String screen = host.screen();
            assertTrue(screen, host.top() instanceof IMSessionActivity && screen.contains("tv_content \"bed three needs a review\""));
            ws.disconnect();
        } finally {
            host.stop();
        }
    }
}
