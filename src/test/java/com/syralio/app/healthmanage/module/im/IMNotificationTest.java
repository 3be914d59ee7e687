package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.neovisionaries.ws.client.WebSocket;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Device;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;


import stubserver.BackendStub;

/** A group message while the app is left is notified, and the notification opens the sessions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMNotificationTest {

    @Test
    public void aGroupMessageInTheBackgroundIsNotifiedAndItsTapOpensTheSessions() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000002", true);
            String colleague = JSON.parseObject(BackendStub.backend().userJson("13800000002")).getString("regUserId");
            Steps.signIn("13800000001", true);
            // The command answers with the group's IM id, which her frame below uses as
            // toLoginName.
            String group = BackendStub.backend().command("hmenrol 13800000001,13800000002 王芳 高血压管理套餐");
            IMSteps.startIM();
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            WebSocket ws = IMChatTest.connect(BackendStub.backend(), colleague, got);
            for (int i = 0; i < 5 && host.top() != null; i++) {
                host.act("back"); // the user leaves the app
            }
            assertTrue(host.screen(), host.top() == null);
            ws.sendText("{\"type\":\"Text\",\"toLoginName\":\"" + group + "\",\"content\":\"bed three needs a review\",\"clientMsgId\":7}");
            // Runs up to 60 rounds of IM idling and host settling, and ends early once a posted
            // notification contains the text.
            for (int i = 0; i < 60 && !Device.notifications().contains("bed three needs a review"); i++) {
                IMSteps.idle(2);
                host.settle();
            }
            Steps.tapNotification(host, " | bed three needs a review");
            String screen = host.screen();
            // The tap must bring up the sessions screen, and the group's row must show the message
            // as its content.
            assertTrue(screen, host.top() instanceof IMSessionActivity && screen.contains("tv_content \"bed three needs a review\""));
            ws.disconnect();
        } finally {
            host.stop();
        }
    }
}
