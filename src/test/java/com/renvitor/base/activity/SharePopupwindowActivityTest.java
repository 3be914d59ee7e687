/*
 * Runs one long scenario against a launched AppHost and the backend stub. It creates a second user
 * and ten two-member groups through IMManager, posts a topic question, and then shares through the
 * UI, picking groups row by row. Delivery is judged both on screen and by asking the IM server for
 * each group's message history. The history request posts the uid and token held by IMUtil, so it
 * depends on the IM session started earlier in the test. The groups list filled by the creation
 * callbacks is the shared state that later loops use to map shares back to sessions.
 */
package com.renvitor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.IMUtil;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.view.RecyclerViewBindSideBarView;
import com.syralio.app.doctorimage.CaseShareSteps;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveQuestionBody;
import com.syralio.app.topic.module.questiondetail.TopicQuestionDetailActivity;
import com.syralio.app.util.UserUtils;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Backend;
import stubserver.BackendStub;

/**
 * Sharing to group chats: the share popup of a topic question opens my group chats to pick
 * from; at most 9 (the tenth gets the app's own message), and each picked group's chat shows the news; a case's
 * card shared into a group opens the case.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SharePopupwindowActivityTest {

    @Test
    public void newsSharedFromTheSharePopupReachesUpToNineGroups() throws Exception {
        // The host is launched inside the test, so the finally block below is the only place it is
        // stopped, even when an assertion fails.
        AppHost host = new AppHost();
        host.launch();
        try {
            Backend b = BackendStub.backend();
            // This user is the other member of every group created below.
            b.addUser("13800000002", null);
            Steps.signIn("13800000001", true);
            IMSteps.startIM();
            final List<String> groups = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                // Each response adds the group's sessionName from its data object. Later checks
                // find groups by name in the server history rather than by their position in this
                // list.
                IMManager.creatGroup(new OnResponseListener() {
                    @Override
                    public void onResponse(Object resp, String code, boolean status) {
                        groups.add(JSON.parseObject(resp.toString()).getJSONObject("data").getString("sessionName"));
                    }

                    @Override
                    public boolean isDisable() {
                        return false;
                    }
                }, Arrays.asList(UserUtils.getInstance().getUser().getRegUserId(), "13800000002"));
            }
            SaveQuestionBody question = new SaveQuestionBody();
            question.setTitle("How long should night shifts be?");
            question.setContent("Asking for our ward.");
            // The id opens the question's detail screen. The title is the marker searched for in
            // each group's history later.
            int id = ApiManager.getInitialize(TopicService.class).releaseQuestion(question).execute().body().getResult().getId();
            TopicQuestionDetailActivity.show(RuntimeEnvironment.getApplication(), id);
            host.settle();
            host.act("tap right_iv"); // the share popup
            host.act("tap 群聊");
            for (int i = 0; i < 10; i++) { // each group's row, as a tap on its name finds it (the list is rebuilt as sessions come)
                // The list is looked up again on each pass because it can be rebuilt between taps,
                // which would leave old row references detached.
                RecyclerView list = ((RecyclerViewBindSideBarView) host.view(R.id.recycler_view_bind_side_bar)).getRecyclerView();
                List<View> rows = new ArrayList<>();
                for (int j = 0; j < list.getChildCount(); j++) {
                    View row = list.getChildAt(j).findViewById(R.id.tv_group_chat_name);
                    // Climbs from the name text to its first clickable ancestor, the view that
                    // takes the tap. Children without a name view give null and are skipped, so
                    // rows.get(i) is the i-th group row.
                    while (row != null && !row.isClickable()) {
                        row = (View) row.getParent();
                    }
                    if (row != null) {
                        rows.add(row);
                    }
                }
                // On the pass with i = 9 the tenth tap is the one the picker refuses.
                host.click(rows.get(i));
            }
            String screen = host.screen(); // the tenth is one too many: the app's own message
            // The toast together with a counter still at 9 shows that the tenth pick was refused,
            // not counted.
            assertTrue(screen, screen.contains("-- toast: 最多只能选择9个群") && screen.contains("select_personal_count \"9\""));
            host.act("tap 完成");
            host.act("tap 发送");
            screen = host.screen();
            assertTrue(screen, host.top() instanceof TopicQuestionDetailActivity && screen.contains("-- toast: 分享成功"));
            List<String> got = new ArrayList<>();
            for (String group : groups) {
                // Each group's server history is searched for the title, so got holds exactly the
                // groups that received the share. Nine of ten is the limit at work.
                if (history(b, group).contains("How long should night shifts be?")) {
                    got.add(group);
                }
            }
            assertEquals(9, got.size());
            // These are the first and last receiving groups in the order they were created.
            for (String group : Arrays.asList(got.get(0), got.get(8))) { // each group's chat shows its own copy
                IMChatActivity.show(host.top(), group);
                Steps.await(() -> host.screen().contains("How long should night shifts be?"));
                assertTrue(host.screen(), host.screen().contains("How long should night shifts be?"));
                host.act("back");
            }
            // a case shared into a group chat comes as a card that opens the case
            int caseId = CaseShareSteps.publish("Pneumothorax after a fall", "1", "内科", "1");
            DoctorImageDetailActivity.show(host.top(), caseId);
            host.settle();
            host.act("tap share_image");
            host.act("tap 群聊");
            host.act("tap tv_group_chat_name#10"); // the group left out above, its chat not opened yet
            host.act("tap 完成");
            host.act("tap 发送");
            for (String group : groups) {
                // Every group whose history holds the case's path has its chat opened. The loop
                // does not stop at the first match.
                if (history(b, group).contains("/h5/photo_group/" + caseId)) { // the case's share address
                    IMChatActivity.show(host.top(), group);
                }
            }
            host.settle();
            // Waits until the card's text has rendered in the opened chat before tapping it.
            Steps.await(() -> host.screen().contains("分享的病例，快来一起讨论吧"));
            host.act("tap 分享的病例，快来一起讨论吧"); // the case's card
            assertTrue(host.screen(), host.top() instanceof DoctorImageDetailActivity
                    && host.screen().contains("tv_case_title_new_version \"Pneumothorax after a fall\""));
        } finally {
            host.stop();
        }
    }

    /** A group's messages as the IM server keeps them. */
    private static String history(Backend b, String group) throws Exception {
        // Posts the user name, token and session name as a form to the IM server's history
        // endpoint and returns the whole response body as text. Callers only search that text for
        // substrings, so it is never parsed.
        return new OkHttpClient().newCall(new Request.Builder().url(b.mIm.httpAddress() + "/api/message/history")
                .post(new FormBody.Builder().add("userName", IMUtil.getInstance().getUid())
                        .add("token", IMUtil.getInstance().getToken()).add("sessionName", group).build()).build())
                .execute().body().string();
    }
}
