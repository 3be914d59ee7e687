/*
 * Runs a whole group-room scenario against the backend. The colleague is certified under a name,
 * added to a room with me, and connects her own client through IMChatTest.connect. Mentions,
 * bookmarks, voice messages and a call record then travel between her socket and the app. Helpers
 * send a room frame from her socket, poll her queue for the next frame of a type while Steps.await
 * lets the app run, find a message in the server history with the app's IM token, scroll the list
 * to get an item's view, and long-press an item to use its popup menu. The steps depend on their
 * order: the bookmark part expects her mention at list position 1.
 */
package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.AudioRecordPlayUtil;
import com.ixrelor.imkit.util.IMUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.syralio.app.R;
import com.syralio.app.fragment.MessageFragment;
import com.syralio.app.healthmanage.module.at.SelectAtPersonActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;
import com.talbetix.imchat.chatview.ChatListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.Backend;
import stubserver.BackendStub;

/** A room's chat: @mentions both ways, bookmarks kept by the IM server, voice messages both ways. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMChatVoiceAtBookmarkTest {

    @Test
    public void mentionBookmarkAndVoiceInARoom() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Backend b = BackendStub.backend();
            Steps.signIn("13800000002", false); // the colleague, certified under her name
            // The rename is posted with her token while she is still the signed-in user. review
            // then certifies her record on the backend.
            new OkHttpClient().newCall(new Request.Builder().url("http://test.local.medsvc.example:9696/doctor/api/v3/user/modifyV2")
                    .header("token", UserUtils.getInstance().getUser().token)
                    .post(new FormBody.Builder().add("userName", "Li Na").build()).build()).execute().close();
            b.review("13800000002", true, null);
            // room() signs me in, creates the room with both users and starts IM. From here on the
            // app's user is me, so the regUserId read next is mine.
            String room = IMSessionActivityTest.room();
            String me = UserUtils.getInstance().getUser().getRegUserId();
            // Her IM id comes from the backend record, because the app is no longer signed in as
            // her.
            String colleague = JSON.parseObject(b.userJson("13800000002")).getString("regUserId");
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            WebSocket ws = IMChatTest.connect(b, colleague, got);

            // the colleague mentions me: my sessions (the Messages tab) say so
            JSONObject info = new JSONObject();
            info.put("userName", colleague);
            info.put("atUsers", Collections.singletonList(me + "@Doc"));
            send(ws, room, "Text", "@Doc bed three", info);
            poll(got, "Rev");
            // Hosting the Messages fragment shows the session list. Its row for the room must show
            // the app's at-me string directly followed by her text.
            host.host(new MessageFragment());
            String screen = host.screen();
            assertTrue(screen, screen.contains("\"" + host.top().getString(R.string.health_manage_at_me) + "@Doc bed three\""));

            // I mention the colleague: typing @ opens the room's members, the one picked is named in the message
            host.act("tap Ward five");
            // A lone '@' typed into the input is enough to open the member picker for the room.
            host.act("type edt_chat_input @");
            assertTrue(host.screen(), host.top() instanceof SelectAtPersonActivity);
            host.act("tap Li Na");
            // The picker writes her certified name, preceded by '@' and followed by a space.
            assertEquals("@Li Na ", ((TextView) host.view(R.id.edt_chat_input)).getText().toString());
            host.view(R.id.iv_chat_text_send).performClick();
            JSONObject mention = poll(got, "Text");
            // The sent frame's info is itself a JSON string, and its atUsers must hold her
            // regUserId joined with the picked name.
            assertEquals("[\"" + colleague + "@Li Na\"]",
                    JSON.parseObject(mention.getString("info")).getString("atUsers"));

            // a bookmark on the colleague's message: kept by the server, the menu offers to take it off
            ChatListView chat = host.view(R.id.lv_chat);
            // The item object is kept so the awaits below can watch its bookMark field, which the
            // app updates after the server answers.
            MessageItem hers = chat.getMessageItemList().get(1);
            assertEquals("@Doc bed three", hers.getContent());
            menu(chat, 1, "标记为重点");
            // The item is awaited first, and only then is the server's history copy required to
            // agree.
            Steps.await(() -> hers.getBookMark() == 1);
            assertEquals(1, history(b, room, hers.getMsgId()).getIntValue("bookMark"));
            // After the mark, the same menu entry must read the remove label, which menu() checks
            // before clicking it.
            menu(chat, 1, "取消标记");
            Steps.await(() -> hers.getBookMark() == 0);
            assertEquals(0, history(b, room, hers.getMsgId()).getIntValue("bookMark"));

            // hold to talk: the first press only learns the button, the second records
            host.view(R.id.iv_chat_microphone).performClick();
            host.act("hold btn_sound 100");
            host.act("hold btn_sound 1200");
            // Holding the button for 1200 must produce an Audio frame whose content is attachment
            // JSON with audioLength 1.
            JSONObject voice = poll(got, "Audio");
            JSONObject attach = JSON.parseObject(voice.getString("content"));
            assertEquals(1, attach.getIntValue("audioLength"));
            // The fileUrl is relative and is fetched from the IM server under /launchr. The stored
            // bytes must begin with the AMR file header.
            byte[] kept = new OkHttpClient().newCall(new Request.Builder().url(b.mIm.httpAddress() + "/launchr" + attach.getString("fileUrl"))
                    .build()).execute().body().bytes();
            assertTrue(new String(kept, StandardCharsets.ISO_8859_1), new String(kept, StandardCharsets.ISO_8859_1).startsWith("#!AMR\n"));

            // the colleague's voice: shown with its length, played from the downloaded file
            String token = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(b.mIm.httpAddress() + "/api/login")
                    .post(new FormBody.Builder().add("loginName", colleague).build()).build()).execute().body().string()).getString("userToken");
            // The upload body is a four-byte little-endian length of the JSON head, then the head,
            // then the file bytes. Only the low byte of the length is written, so this form holds
            // only while the head is under 256 bytes.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] head = ("{\"userName\":\"" + colleague + "\",\"userToken\":\"" + token + "\",\"fileName\":\"reply.amr\"}").getBytes(StandardCharsets.UTF_8);
            body.write(new byte[]{(byte) head.length, 0, 0, 0});
            body.write(head);
            byte[] amr = new byte[6 + 100 * 32]; // 2 s of AMR-NB: 100 frames of 20 ms at 12.2 kbit/s
            System.arraycopy("#!AMR\n".getBytes(StandardCharsets.ISO_8859_1), 0, amr, 0, 6);
            for (int i = 0; i < 100; i++) {
                // Only the first byte of each 32-byte frame is set and the rest stay zero, giving
                // 6 + 100 × 32 = 3206 bytes in all.
                amr[6 + i * 32] = 0x3c;
            }
            body.write(amr);
            // The fileUrl from the upload answer goes into the Audio content with audioLength 2,
            // matching the 100 frames.
            String url = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(b.mIm.uploadAddress())
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toByteArray())).build()).execute().body().string())
                    .getString("fileUrl");
            // info is reused without atUsers, so the voice message carries no mention.
            info.remove("atUsers");
            send(ws, room, "Audio", "{\"fileUrl\":\"" + url + "\",\"audioLength\":2}", info);
            poll(got, "Rev");
            // poll lets the app run until the Rev arrives, and by then her voice message is
            // expected as the last list item. Its fileName is filled only after the app downloads
            // the file.
            MessageItem reply = chat.getMessageItemList().get(chat.getMessageItemList().size() - 1);
            Steps.await(() -> reply.getFileName() != null); // fetched when shown
            View item = item(chat, chat.getMessageItemList().indexOf(reply));
            // The length label is the whole seconds followed by a double-prime sign.
            assertEquals("2″", ((TextView) item.findViewById(R.id.tv_second)).getText().toString());
            assertEquals("Li Na", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
            item.findViewById(R.id.tv_audio).performClick();
            IMSteps.idle(2);
            AudioRecordPlayUtil player = AudioRecordPlayUtil.getInstance(host.top());
            assertTrue(player.isPlaying());
            // The file being played must equal the uploaded AMR byte for byte, so playback reads
            // the downloaded copy.
            assertArrayEquals(amr, Files.readAllBytes(new File(player.getOutputFileName()).toPath()));

            // the colleague's call of 75 s is kept with its length
            send(ws, room, "Voip", "{\"audioLength\":75}", info);
            poll(got, "Rev");
            Steps.await(() -> "Voip".equals(chat.getMessageItemList().get(chat.getMessageItemList().size() - 1).getType()));
            assertEquals("通话时长 01:15", chat.getMessageItemList().get(chat.getMessageItemList().size() - 1).getContent());
            ws.disconnect();
        } finally {
            host.stop();
        }
    }

    /** The shown view of the message at this position. */
    private static View item(ChatListView chat, int position) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // Scrolling first makes the RecyclerView bind that position. Otherwise
        // findViewHolderForAdapterPosition gives null for a row that is off screen.
        list.scrollToPosition(position);
        IMSteps.idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the message at this position and taps the menu entry that reads label. */
    private static void menu(ChatListView chat, int position, String label) throws InterruptedException {
        item(chat, position).findViewById(R.id.rl_content).performLongClick();
        IMSteps.idle(2);
        // The menu is read from the latest popup window Robolectric recorded, so it must be the
        // one this long-press just opened.
        TextView entry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.PopupWindowListViewMenu_tvMsgMark);
        // The same entry shows the add or the remove label depending on the message's state, so
        // checking the label also checks that state.
        assertEquals(label, entry.getText().toString());
        entry.performClick();
    }

    /** The message as the server's history gives it to me. */
    private static JSONObject history(Backend b, String room, long msgId) throws Exception {
        // Asks for up to 50 messages of the room's history with the app's uid and token. A message
        // outside those 50 ends in the AssertionError, which carries the whole answer.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(b.mIm.httpAddress() + "/api/message/history")
                .post(new FormBody.Builder().add("token", IMUtil.getInstance().getToken()).add("userName", IMUtil.getInstance().getUid())
                        .add("oppositeName", room).add("count", "50").build()).build()).execute().body().string();
        for (Object o : JSON.parseObject(answer).getJSONArray("msg")) {
            if (((JSONObject) o).getLongValue("msgId") == msgId) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(answer);
    }

    /** The colleague's client sends a message to the room. */
    private static void send(WebSocket ws, String room, String type, String content, JSONObject info) {
        JSONObject m = new JSONObject();
        m.put("type", type);
        m.put("toLoginName", room);
        m.put("content", content);
        // info is sent as a JSON string field inside the frame, not as a nested object.
        m.put("info", info.toJSONString());
        // nanoTime gives each frame its own clientMsgId within the run.
        m.put("clientMsgId", System.nanoTime());
        ws.sendText(m.toJSONString());
    }

    /** The next message of this type the colleague's client gets, the app running meanwhile. */
    private static JSONObject poll(BlockingQueue<String> got, String type) throws Exception {
        // A one-element array lets the lambda hand its match out to the enclosing method.
        JSONObject[] next = new JSONObject[1];
        Steps.await(() -> {
            // Drains the queue inside the await condition and stops at the first frame of the
            // wanted type. Frames of other types are discarded, so a later poll can never see
            // them.
            for (String s; next[0] == null && (s = got.poll()) != null; ) {
                JSONObject o = JSON.parseObject(s);
                next[0] = type.equals(o.getString("type")) ? o : null;
            }
            return next[0] != null;
        }, 300);
        if (next[0] == null) {
            throw new AssertionError("no " + type);
        }
        return next[0];
    }
}
