package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertTrue;


import com.syralio.app.healthmanage.module.im.groupsetting.IMGroupChatSetActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import stubserver.BackendStub;

/** IM rooms an operator creates on the server: the sessions list (JOBS 86) opens the room's chat and its settings. */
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

    @Test
    public void roomIsListedAndOpensItsChatAndSettings() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            String room = room();
            IMSessionActivity.show(host.top());
            host.settle();
            String screen = host.screen(); // named by the room until its chat has fetched its info
            assertTrue(screen, screen.startsWith("== " + IMSessionActivity.class.getName())
                    && screen.contains("tv_message_name \"" + room + "\"") && screen.contains("tv_unread \"1\""));
            host.act("tap " + room);
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMChatActivity.class.getName()) && screen.contains("title_tv \"Ward five\""));
            host.act("tap right_iv");
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupChatSetActivity.class.getName()) && screen.contains("（2人）"));
        } finally {
            host.stop();
        }
    }
}
