/*
 * Tests the IM chat screen against the backend's IM server. connect logs a colleague's own client
 * in over HTTP and then WebSocket, and feeds every text frame it receives into a queue that the
 * tests poll with a 15-second limit. The first test has the colleague send 21 messages before the
 * app's IM starts. It checks that they load as history plus one pulled page, then exchanges one
 * message each way and compares the whole list, sent flags included. The second test checks that
 * the emoji delete key removes a single character after a bare ']'. Other tests in this package
 * reuse connect.
 */
package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

/** IM chat through the kit's WebSocket and HTTP api against the stand-in; older messages come by pull. */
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
            // Signing in as the colleague here only serves to learn their regUserId. The second
            // sign-in leaves the app signed in as me.
            String colleague = UserUtils.getInstance().getUser().getRegUserId();
            Steps.signIn("13800000001", true);
            String me = UserUtils.getInstance().getUser().getRegUserId();
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            WebSocket ws = connect(b, colleague, got);
            StringBuilder expected = new StringBuilder();
            for (int i = 1; i <= 21; i++) { // one more than the chat's first page: the first comes by pull
                String text = i == 1 ? "first" : i == 21 ? "are you on duty" : "note " + i;
                // Each frame carries clientMsgId i. The server answers each one with a Rev frame,
                // which is awaited before the next send, so the messages reach the server one at a
                // time and in order.
                ws.sendText("{\"type\":\"Text\",\"toLoginName\":\"" + me + "\",\"content\":\"" + text + "\",\"clientMsgId\":" + i + "}");
                assertEquals("Rev", JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getString("type"));
                // Each expected entry is the content, a bar and the sent flag. For example, the
                // second message adds "note 2|1;".
                expected.append(text).append("|1;");
            }
            IMSteps.startIM(); // sent while offline: the chat loads them from the history
            IMChatActivity.show(host.top(), colleague);
            host.act("back");
            ChatListView chat = host.top().findViewById(R.id.lv_chat);
            ((RecyclerView) chat.findViewById(R.id.rv_chat)).scrollToPosition(0);
            host.settle();
            host.act("pull swipeRefreshLayout");
            String screen = host.screen();
            assertTrue(screen, screen.contains("\"first\""));
            // Only the part of the screen dump before the notification section is searched.
            assertFalse(screen, screen.split("-- notification")[0].contains("手指上滑")); // the record toast waits for a recording
            host.act("type edt_chat_input hello there");
            host.act("tap iv_chat_text_send");
            // The first frame after the send must be my message relayed to the colleague, with cmd
            // 1, my regUserId as sender and the typed content.
            JSONObject received = JSON.parseObject(got.poll(15, TimeUnit.SECONDS));
            assertEquals("hello there", received.getString("content"));
            assertEquals(me, received.getString("fromLoginName"));
            assertEquals(1, received.getIntValue("cmd"));
            ws.sendText("{\"type\":\"Text\",\"toLoginName\":\"" + me + "\",\"content\":\"fine thanks\",\"clientMsgId\":99}");
            assertEquals("Rev", JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getString("type"));
            // the own message is marked sent (1) once the stand-in's receipt comes
            expected.append("hello there|1;fine thanks|1;");
            StringBuilder shown = new StringBuilder();
            // Runs up to 50 rounds. Each round idles the IM loop and rebuilds shown from the
            // chat's item list in the same content|flag format, and the loop stops as soon as
            // shown equals expected. If they never match, the assertEquals below reports the last
            // state.
            for (int i = 0; i < 50 && !expected.toString().equals(shown.toString()); i++) {
                IMSteps.idle(2);
                shown.setLength(0);
                for (MessageItem item : chat.getMessageItemList()) {
                    shown.append(item.getContent());
                    shown.append("|").append(item.getSent()).append(";");
                }
            }
            assertEquals(expected.toString(), shown.toString());
            ws.disconnect();
        } finally {
            host.stop();
        }
    }

    @Test
    public void emojiDeleteAfterATypedBracketTakesOneCharacter() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // The two sign-ins only learn the colleague's id. IM is not started here, since the
            // test only uses the input box and the emoji panel.
            Steps.signIn("13800000002", true);
            String colleague = UserUtils.getInstance().getUser().getRegUserId();
            Steps.signIn("13800000001", true);
            IMChatActivity.show(host.top(), colleague);
            host.act("back");
            host.act("type edt_chat_input ok]"); // a typed ']' with no '[' before it is no emoji
            host.act("tap iv_chat_emoji");
            host.act("scroll view_selectEmoji"); // the delete key is the last cell
            host.act("tap \u232B");
            assertEquals("ok", ((TextView) host.view(R.id.edt_chat_input)).getText().toString());
        } finally {
            host.stop();
        }
    }

    /** The colleague's own IM client: HTTP sign-in, then the WebSocket login. */
    static WebSocket connect(Backend b, String user, final BlockingQueue<String> got) throws Exception {
        // The HTTP login returns the userToken that the WebSocket Login frame then carries as its
        // content.
        String token = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url(b.mIm.httpAddress() + "/api/login").post(new FormBody.Builder().add("loginName", user).build())
                .build()).execute().body().string()).getString("userToken");
        WebSocket ws = new WebSocketFactory().createSocket(b.mIm.wsAddress());
        // The listener only appends each text frame to the queue, so callers read frames in the
        // order they arrived by polling it.
        ws.addListener(new WebSocketAdapter() {
            @Override
            public void onTextMessage(WebSocket websocket, String text) {
                got.add(text);
            }
        });
        ws.connect();
        ws.sendText("{\"type\":\"Login\",\"userName\":\"" + user + "\",\"content\":\"" + token + "\"}");
        // The first frame after Login must be LoginIn within 15 seconds, so a slow or refused
        // login fails the calling test at this point.
        assertEquals("LoginIn", JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getString("type"));
        return ws;
    }
}
