package com.syralio.app.healthmanage.module.im.grouplist;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.api.ContactApiService;
import com.renvitor.base.api.bean.ShareInfoBean;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.fragment.MessageFragment;
import com.syralio.app.healthmanage.module.at.SelectAtPersonActivity;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.healthmanage.module.im.IMSessionActivityTest;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.healthmanage.module.im.groupsetting.IMGroupChatSetActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** My group chats: a group made from contacts (or the Messages tab's ⋯) opens its chat (@ and settings) and shows in the list and the Messages tab; sharing to two groups shows both in the send dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMGroupChatListActivityTest {

    @Test
    public void groupCreatedFromContactsIsListed() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            BackendStub.backend().addUser("13800000001", null);
            IMSessionActivityTest.named("13800000002", "李医生"); // a member's name: the @ picker sorts by it
            ApiManager.getInitialize(ContactApiService.class).friendApply("13800000001", "hi").execute();
            Steps.signIn("13800000001", true);
            int apply = ApiManager.getInitialize(ContactApiService.class).friendRequest("0").execute().body().getResult().get(0).getId();
            ApiManager.getInitialize(ContactApiService.class).agreeFriendRequest(apply).execute();
            IMSteps.startIM();

            ARouter.getInstance().build("/contact/friendList").navigation();
            host.settle();
            host.act("tap ll_group_chat");
            host.act("tap tv_group_create_bottom");
            host.act("tap 李医生");
            host.act("tap 完成");
            String screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMChatActivity.class.getName()) && screen.contains("\"创建了群聊\""));
            // a discussion group's chat: @ picks among its members, the title opens its settings
            host.act("type edt_chat_input @");
            assertTrue(host.screen(), host.top() instanceof SelectAtPersonActivity);
            host.act("back");
            host.act("tap right_iv");
            screen = host.screen();
            assertTrue(screen, host.top() instanceof IMGroupChatSetActivity && screen.contains("（2人）"));
            host.act("back");
            host.act("back");
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupChatListActivity.class.getName())
                    && screen.contains("共1个群聊") && screen.contains("tv_group_chat_name"));
            // and the Messages tab lists it
            host.host(new MessageFragment());
            assertTrue(host.screen(), host.screen().contains("\"创建了群聊\""));
            // the title's ⋯ → 发起群聊 makes a group too
            host.act("tap right_iv");
            host.act("tap 发起群聊");
            host.act("tap 李医生");
            host.act("tap 完成");
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMChatActivity.class.getName()) && screen.contains("\"创建了群聊\""));
            // sharing to both groups: the send dialog shows each chosen group
            ShareInfoBean share = new ShareInfoBean();
            share.setSharetitle("高血压用药");
            ARouterIntentUtils.showGroupList(true, share);
            host.settle();
            host.act("tap tv_group_chat_name#1");
            host.act("tap tv_group_chat_name#2");
            host.act("tap 完成");
            screen = host.screen().split("-- notification")[0];
            assertTrue(screen, screen.contains("-- dialog") && screen.split("#tv_nick_name \"李医生\"").length == 3);
        } finally {
            host.stop();
        }
    }
}
