package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.service.MainService;
import com.ixrelor.imkit.util.IMUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IMManager;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.sms.api.LoginService;
import com.syralio.app.util.UserUtils;
import com.talbetix.imchat.chatview.ChatListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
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
            String colleague = signIn(b, "13800000002");
            String me = signIn(b, "13800000001");
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            WebSocket ws = connect(b, colleague, got);
            for (String text : new String[]{"first", "are you on duty"}) {
                ws.sendText("{\"type\":\"Text\",\"toLoginName\":\"" + me + "\",\"content\":\"" + text + "\",\"clientMsgId\":" + text.length() + "}");
                assertEquals("Rev", JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getString("type"));
            }
            startIM(host); // sent while offline: the chat loads them from the history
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
            // the own message's "sent" mark is left out: the stand-in's receipt can come before the chat lists it
            String expected = "first|1;are you on duty|1;hello there;fine thanks|1;";
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 50 && !expected.equals(shown.toString()); i++) {
                idle(2);
                shown.setLength(0);
                for (MessageItem item : ((ChatListView) host.top().findViewById(R.id.lv_chat)).getMessageItemList()) {
                    shown.append(item.getContent());
                    shown.append(item.getContent().equals("hello there") ? ";" : "|" + item.getSent() + ";");
                }
            }
            assertEquals(expected, shown.toString());
            ws.disconnect();
        } finally {
            host.stop();
        }
    }

    static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A certified user signed in through the app's own SMS login; the IM settings point at the stand-in. */
    static String signIn(Backend b, String phone) throws Exception {
        b.addUser(phone, null);
        b.review(phone, true, null);
        ApiManager.getInitialize(BaseAPIService.class).getSMScode(phone, "", "", "1", "").execute();
        User u = ApiManager.getInitialize(LoginService.class).loginSMS(phone, b.lastSmsCode(phone)).execute()
                .body().getResult();
        UserUtils.getInstance().refreshUser(u);
        for (String entry : b.mIm.prefsXml().split("</string>")) {
            int name = entry.indexOf("name=\"") + 6;
            IMUtil.getInstance().saveValue(entry.substring(name, entry.indexOf('"', name)),
                    entry.substring(entry.indexOf('>') + 1));
        }
        return u.getRegUserId();
    }

    /** IM login as the app does it after a sign-in, then the kit's service that the login starts. */
    static void startIM(AppHost host) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        IMManager.login(app);
        idle(10);
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (MainService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
            }
        }
        // the kit's own timers run on the looper's clock: keep it near real time while the socket connects
        for (int i = 0; i < 300 && IMManager.getConnectStatus() != ConnectStatus.CONNECTED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertEquals(ConnectStatus.CONNECTED, IMManager.getConnectStatus());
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
