/*
 * Builds a room history with one typed text, one picked image and one shared topic, then checks
 * the room's search screens reached from its settings. The image enters through
 * IMChatActivity.onActivityResult with request code 9 and a select_result path list. The topic
 * enters through ARouterIntentUtils.showGroupList, followed by picking the room and confirming.
 * The topic list must show the topic's title, and the keyword search must first report no match
 * and then find exactly one message. The image list must hold exactly one entry.
 */
package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.renvitor.base.api.bean.ShareInfoBean;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.healthmanage.R;
import com.syralio.app.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A room's history search, images and shared topics, reached from the room's settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMGroupSearchActivityTest {

    @Test
    public void historySearchFindsWhatWasSaidInTheRoom() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // room() signs me in, creates the room and starts IM, so the chat opens with me as a
            // member.
            IMChatActivity.show(host.top(), IMSessionActivityTest.room());
            host.settle();
            host.act("type edt_chat_input ward round at nine");
            host.act("tap iv_chat_text_send");
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "film.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // An 8×8 PNG written to the cache dir is enough of a picture for the send path.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(picture.getPath()); // what the album picker hands back
            ((IMChatActivity) host.top()).onActivityResult(9, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            host.settle();
            ShareInfoBean topic = new ShareInfoBean(); // a topic question, as its share popup hands it to 群聊
            topic.setType("12");
            topic.setSharetitle("How to read a chest film");
            topic.setShareUrl("http://doctor.app.example/h5/question?id=3");
            ARouterIntentUtils.showGroupList(true, topic);
            host.settle();
            // The room is picked in the group list, and the next two taps confirm the choice and
            // the send.
            host.act("tap Ward five");
            host.act("tap 完成");
            host.act("tap 发送");
            host.act("tap right_iv");
            host.act("tap tv_look_chat_search");
            host.act("tap tv_group_search_topic");
            assertTrue(host.screen(), host.top() instanceof IMGroupShareListActivity
                    && host.screen().contains("tv_share_title \"How to read a chest film\""));
            host.act("back");
            // This keyword appears in nothing that was sent, so the screen must show its no-result
            // text.
            host.act("type et_keyword nothing like it");
            host.act("tap tv_search");
            String screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupSearchActivity.class.getName())
                    && screen.contains("没有找到相关群聊"));
            Thread.sleep(350);
            host.act("type et_keyword round");
            host.act("tap tv_search");
            // "round" appears only in the typed text, not in the topic title, so exactly one
            // result is expected.
            assertEquals(1, ((CustomRecyclerAdapter) ((RecyclerView) host.view(R.id.recycler_view)).getAdapter()).getAdapterList().size());
            host.act("back");
            host.act("tap tv_look_chat_img");
            assertTrue(host.screen(), host.top() instanceof IMGroupPicsActivity);
            // The picked PNG must be the room's only image.
            assertEquals(1, ((CustomRecyclerAdapter) ((RecyclerView) host.view(R.id.gridview)).getAdapter()).getAdapterList().size());
        } finally {
            host.stop();
        }
    }
}
