package com.syralio.app.healthmanage.module.im.groupsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.api.ContactApiService;
import com.ixrelor.imkit.util.IMUtil;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IMManager;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.healthmanage.module.im.IMGroupEditInfoActivity;
import com.syralio.app.healthmanage.module.im.IMGroupMembersActivity;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Device;
import com.syralio.app.host.Steps;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Backend;
import stubserver.BackendStub;

/**
 * Group chat settings, opened from a group chat: rename (an empty name refused), notice,
 * members, invite and remove, avatar, back arrow and quit, each kept by the IM server or the address book; another
 * member's rename reaches this one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMGroupChatSetActivityTest {

    @Test
    public void settingsKeepNameNoticeMembersAvatarAndQuit() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Backend b = BackendStub.backend();
            b.addUser("13800000001", null);
            named("13800000002", "Dr Wang");
            named("13800000003", "Dr Zhao");
            ContactApiService contacts = ApiManager.getInitialize(ContactApiService.class);
            contacts.friendApply("13800000001", "hi").execute();
            named("13800000001", "Dr Li");
            contacts.agreeFriendRequest(contacts.friendRequest("0").execute().body().getResult().get(0).getId()).execute();
            String room = b.mIm.room("Ward four", Arrays.asList("13800000001", "13800000002"));
            IMSteps.startIM();
            IMChatActivity.show(host.top(), room);
            host.settle();
            IMGroupChatSetActivity.show(host.top(), room); // the launcher opens the same settings as the title
            host.settle();
            assertTrue(host.screen(), host.screen().contains("tv_group_chat_name \"Ward four\""));
            host.act("tap iv_back");
            host.act("tap right_iv");
            assertTrue(host.screen(), host.screen().contains("tv_group_chat_name \"Ward four\"") && host.screen().contains("（2人）"));

            host.act("tap ll_group_name");
            Steps.type(host.top(), R.id.et_edit_content, "");
            host.act("tap 保存"); // the name emptied: the app's own message, nothing sent
            String screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupEditInfoActivity.class.getName()) && screen.contains("-- toast: 内容不能为空"));
            Thread.sleep(350);
            Steps.type(host.top(), R.id.et_edit_content, "Ward five");
            host.act("tap 保存");
            host.act("tap ll_group_notice");
            Steps.type(host.top(), R.id.et_edit_content, "Rounds at eight");
            host.act("tap 保存");
            assertTrue(host.screen(), host.screen().contains("tv_group_chat_notice \"Rounds at eight\""));

            host.act("tap ll_group_member_count");
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupMembersActivity.class.getName())
                    && screen.contains("tv_user_name \"Dr Li\"") && screen.contains("\"群主\"") && screen.contains("tv_user_name \"Dr Wang\""));
            host.act("back");
            host.act("tap iv_group_plus"); // invite a friend
            host.act("tap Dr Zhao");
            host.act("tap 完成");
            assertTrue(host.screen(), host.screen().contains("（3人）") && host.screen().contains("\"Dr Zhao\""));
            host.act("tap iv_group_remove");
            host.act("tap Dr Zhao");
            Thread.sleep(350);
            host.act("tap 完成");
            host.act("tap 确定");
            assertTrue(host.screen(), host.screen().contains("（2人）") && !host.screen().contains("\"Dr Zhao\""));

            host.act("tap iv_group_avatar");
            host.act("tap 从相册选择");
            host.act("pick 1"); // the device's gallery
            Activity crop = host.top(); // uCrop's screen: the user crops and it answers with the cropped file
            Uri cropped = UCrop.getOutput(crop.getIntent());
            Files.copy(Device.pictures().get(0).toPath(), new File(cropped.getPath()).toPath());
            crop.setResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
            crop.finish();
            host.settle();
            JSONObject kept = info(b, room);
            assertEquals("Ward five", kept.getString("nickName"));
            assertTrue(kept.getString("avatar"), kept.getString("avatar").contains("/upload/"));
            Steps.await(() -> kept.getString("avatar").equals(IMManager.getSessionItem(room).getAvatar())); // the IM server's answer reaches the app
            assertEquals(kept.getString("avatar"), IMManager.getSessionItem(room).getAvatar());

            host.act("tap iv_back"); // the back arrow
            assertTrue(host.screen(), host.top() instanceof IMChatActivity && host.screen().contains("\"Dr Li将Dr Zhao移出了群聊\"")); // the alert says who did what
            // another member renames the group on his phone: the name reaches this member's session, its alert says so
            String wang = JSON.parseObject(b.userJson("13800000002")).getString("regUserId");
            im(b, "group/updateName", "userName", wang, "token", im(b, "login", "loginName", wang).getString("userToken"),
                    "sessionName", room, "nickName", "Ward six");
            Steps.await(() -> "Ward six".equals(IMManager.getSessionItem(room).getNickName()));
            assertTrue(host.screen(), host.screen().contains("\"Dr Wang修改群名为“Ward six”\""));
            host.act("tap right_iv"); // opened again: all as kept
            screen = host.screen();
            assertTrue(screen, screen.contains("tv_group_chat_name \"Ward six\"") && screen.contains("tv_group_chat_notice \"Rounds at eight\"")
                    && screen.contains("（2人）"));
            host.act("tap tv_group_quit");
            host.act("tap 退出");
            assertFalse(host.top() instanceof IMGroupChatSetActivity);
            assertEquals(1, info(b, room).getJSONArray("memberList").size());
            IMSteps.idle(10); // the IM server's alert of the change goes to the member who remains only
            ARouter.getInstance().build("/contact/friendList").navigation();
            host.settle();
            host.act("tap ll_group_chat");
            assertFalse(host.screen(), host.screen().contains("Ward six")); // the group quit is not listed again
        } finally {
            host.stop();
        }
    }

    /** A doctor signed in who has filled in a name. */
    private static void named(String phone, String name) throws Exception {
        Steps.signIn(phone, true);
        ApiManager.getInitialize(AuthService.class).improve(name, "", "", "").execute();
    }

    /** The group as the IM server keeps it. */
    private static JSONObject info(Backend b, String room) throws Exception {
        return im(b, "info", "userName", IMUtil.getInstance().getUid(), "token", IMUtil.getInstance().getToken(), "sessionName", room)
                .getJSONObject("data");
    }

    /** A call of the IM server's api, as a member's phone makes it. */
    private static JSONObject im(Backend b, String api, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(b.mIm.httpAddress() + "/api/" + api)
                .post(body.build()).build()).execute().body().string());
    }
}
