/*
 * Sends a text as one doctor to a colleague, then recalls it. The colleague's socket receives the
 * message and then a ReSend frame. That frame's content is the message again, with the same msgId,
 * now as an Alert ending in the recall notice. Two bounded loops, each of up to 50 idle rounds,
 * wait for the sender's newest list item: first to be marked sent with that msgId, then to turn
 * into the same Alert. Each step relies on the one before it.
 */
package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.imkit.entity.MessageItem;
import com.neovisionaries.ws.client.WebSocket;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;
import com.talbetix.imchat.chatview.ChatListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.BackendStub;

/** Recalling one's own chat message: long press, then the menu's recall entry. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMChatRecallTest {

    @Test
    public void recallTurnsTheMessageIntoANoticeOnBothSides() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000002", true);
            // The colleague's id is captured while they are signed in, before switching to the
            // sender.
            String colleague = UserUtils.getInstance().getUser().getRegUserId();
            Steps.signIn("13800000001", true);
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            // IM is started here before the colleague's socket connects.
            IMSteps.startIM();
            WebSocket ws = IMChatTest.connect(BackendStub.backend(), colleague, got);
            IMChatActivity.show(host.top(), colleague);
            host.act("back");
            host.act("type edt_chat_input wrong dose");
            host.act("tap iv_chat_text_send");
            // The first frame the colleague gets is the sent text, and its msgId identifies the
            // message through the rest of the test.
            long msgId = JSON.parseObject(got.poll(15, TimeUnit.SECONDS)).getLongValue("msgId");
            List<MessageItem> shown = ((ChatListView) host.top().findViewById(R.id.lv_chat)).getMessageItemList();
            // Item 0 is the newest message. The loop gives up after 50 rounds, and the msgId check
            // after it fails if the message was not sent.
            for (int i = 0; i < 50 && shown.get(0).getSent() != 1; i++) {
                IMSteps.idle(2);
            }
            assertEquals(msgId, shown.get(0).getMsgId());
            // The long press opens the message menu as a popup, which is read from the application
            // shadow.
            host.top().findViewById(R.id.rl_content).performLongClick();
            IMSteps.idle(2);
            TextView recall = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.PopupWindowListViewMenu_tvMsgResend);
            assertEquals("撤回", recall.getText().toString());
            recall.performClick();
            // A recall reaches the colleague as a ReSend frame whose content is the replaced
            // message as JSON.
            JSONObject notice = JSON.parseObject(got.poll(15, TimeUnit.SECONDS));
            assertEquals("ReSend", notice.getString("type"));
            JSONObject was = JSON.parseObject(notice.getString("content"));
            assertEquals(msgId, was.getLongValue("msgId"));
            assertEquals("Alert", was.getString("type"));
            assertTrue(was.getString("content"), was.getString("content").endsWith("撤回了一条消息"));
            // The sender's own list is updated separately, so the test waits until item 0 has
            // turned into the Alert.
            for (int i = 0; i < 50 && !"Alert".equals(shown.get(0).getType()); i++) {
                IMSteps.idle(2);
            }
            assertEquals("Alert", shown.get(0).getType());
            // Both sides end with the same notice text.
            assertEquals(was.getString("content"), shown.get(0).getContent());
            ws.disconnect();
        } finally {
            host.stop();
        }
    }
}
