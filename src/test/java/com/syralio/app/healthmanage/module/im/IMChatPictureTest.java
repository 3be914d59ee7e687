/*
 * Sends a picture from the album in an IM chat and opens it full screen. A colleague's id is taken
 * by signing in as them first. A socket connected as that colleague collects every frame the
 * server delivers into a queue. The test sends one picked picture through the chat's more panel,
 * and waits for an Image frame whose content holds a file URL. Tapping the sent image opens
 * BigChatImageActivity, and tapping that closes it.
 */
package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.neovisionaries.ws.client.WebSocket;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;
import com.talbetix.imchat.activity.BigChatImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.BackendStub;

/** IM chat pictures from the device's album, in its own JVM as each IM test. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMChatPictureTest {

    /** A picture from the album (the chat's more panel) is sent and opens full screen when tapped. */
    @Test
    public void aPictureFromTheAlbumIsSentAndOpensFullScreen() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000002", true);
            // The id is read while the colleague is signed in, before the switch to the sender.
            String colleague = UserUtils.getInstance().getUser().getRegUserId();
            Steps.signIn("13800000001", true);
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            // Frames the server delivers to the colleague arrive in got as raw JSON strings.
            WebSocket ws = IMChatTest.connect(BackendStub.backend(), colleague, got);
            IMSteps.startIM();
            IMChatActivity.show(host.top(), colleague);
            host.act("back");
            host.act("tap btn_chat_more");
            host.act("tap " + host.top().getString(R.string.select_picture));
            host.act("pick 1");
            // The done button is tapped by the label it shows after one picture is picked.
            host.act("tap 完成(1/9)");
            JSONObject received = null;
            // Each poll waits up to 15 seconds and skips frames that are not Image. The loop ends
            // at the first Image frame, or when a poll times out and returns null.
            for (String s; received == null && (s = got.poll(15, TimeUnit.SECONDS)) != null; ) {
                received = "Image".equals(JSON.parseObject(s).getString("type")) ? JSON.parseObject(s) : null;
                IMSteps.idle(2);
            }
            // A null result means no Image frame arrived before a timeout.
            assertTrue(String.valueOf(received), received != null && received.getString("content").contains("fileUrl"));
            host.act("tap iv_img");
            assertTrue(host.screen(), host.top() instanceof BigChatImageActivity);
            host.act("tap iv_image"); // a tap closes it
            assertTrue(host.screen(), host.top() instanceof IMChatActivity);
            // The socket is closed inside the try, so a failed assertion skips this and leaves
            // only host.stop.
            ws.disconnect();
        } finally {
            host.stop();
        }
    }
}
