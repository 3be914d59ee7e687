package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.imkit.entity.MessageItem;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;
import com.talbetix.imchat.chatview.ChatListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Backend;
import stubserver.BackendStub;

/** IM chat (JOBS 85) through the kit's WebSocket and HTTP api against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMChatTest {

    @Test
    public void chatWithAColleagueDeliversBothWays() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Backend b = BackendStub.backend();
            Steps.signIn("13800000002", true);
            String colleague = UserUtils.getInstance().getUser().getRegUserId();
            Steps.signIn("13800000001", true);
            String me = UserUtils.getInstance().getUser().getRegUserId();
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            WebSocket ws = connect(b, colleague, got);
            for (String text : new String[]{"first", "are you on duty"}) {
                ws.sendText("{\"type\":\"Text\",\"toLoginName\":\"" + me + "\",\"content\":\"" + text + "\",\"clientMsgId\":" + text.length() + "}");
                assertEquals("Rev", JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getString("type"));
            }
            IMSteps.startIM(); // sent while offline: the chat loads them from the history
            IMChatActivity.show(host.top(), colleague);
            host.act("back");
            String screen = host.screen();
            assertTrue(screen, screen.contains("\"first\""));
            host.act("type edt_chat_input hello there");
            host.act("tap iv_chat_text_send");
            JSONObject received = JSON.parseObject(got.poll(15, TimeUnit.SECONDS));
            assertEquals("hello there", received.getString("content"));
            assertEquals(me, received.getString("fromLoginName"));
            assertEquals(1, received.getIntValue("cmd"));
            ws.sendText("{\"type\":\"Text\",\"toLoginName\":\"" + me + "\",\"content\":\"fine thanks\",\"clientMsgId\":99}");
            assertEquals("Rev", JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getString("type"));
            // the own message is marked sent (1) once the stand-in's receipt comes
            String expected = "first|1;are you on duty|1;hello there|1;fine thanks|1;";
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 50 && !expected.equals(shown.toString()); i++) {
                IMSteps.idle(2);
                shown.setLength(0);
                for (MessageItem item : ((ChatListView) host.top().findViewById(R.id.lv_chat)).getMessageItemList()) {
                    shown.append(item.getContent());
                    shown.append("|").append(item.getSent()).append(";");
                }
            }
            assertEquals(expected, shown.toString());
            ws.disconnect();
        } finally {
            host.stop();
        }
    }

    /** The colleague's own IM client: HTTP sign-in, then the WebSocket login. */
    static WebSocket connect(Backend b, String user, final BlockingQueue<String> got) throws Exception {
        String token = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url(b.mIm.httpAddress() + "/api/login").post(new FormBody.Builder().add("loginName", user).build())
                .build()).execute().body().string()).getString("userToken");
        WebSocket ws = new WebSocketFactory().createSocket(b.mIm.wsAddress());
        ws.addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                got.add(text);
            }
        });
        ws.connect();
        ws.sendText("{\"type\":\"Login\",\"userName\":\"" + user + "\",\"content\":\"" + token + "\"}");
        assertEquals("LoginIn", JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getString("type"));
        return ws;
    }
}
