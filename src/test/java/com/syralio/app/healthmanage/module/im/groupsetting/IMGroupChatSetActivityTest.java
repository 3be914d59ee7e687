package com.syralio.app.healthmanage.module.im.groupsetting;

import static org.junit.Assert.assertTrue;

import com.ixrelor.imkit.network.OnResponseListener;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.healthmanage.module.im.IMGroupEditInfoActivity;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import stubserver.BackendStub;

/** Group chat settings (JOBS 88): the group's members and name from the IM server; renamed there, an empty name refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMGroupChatSetActivityTest {

    @Test
    public void settingsShowTheGroupAndRenameIt() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            BackendStub.backend().addUser("13800000002", null);
            IMSteps.signIn("13800000001");
            IMSteps.startIM();
            final String[] group = new String[1];
            IMManager.creatGroup(new OnResponseListener() {
                @Override
                public void onResponse(Object resp, String code, boolean status) {
                    group[0] = com.alibaba.fastjson.JSON.parseObject(resp.toString()).getJSONObject("data").getString("sessionName");
                }

                @Override
                public boolean isDisable() {
                    return false;
                }
            }, Arrays.asList(UserUtils.getInstance().getUser().getRegUserId(), "13800000002"));
            host.settle();
            ARouterIntentUtils.showGroupSetting(host.top(), group[0], null);
            host.settle();
            String screen = host.screen();
            assertTrue(screen, screen.contains("Group count 2"));
            host.act("tap ll_group_name");
            host.act("tap Save"); // the name is still empty: the app's own message, nothing sent
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupEditInfoActivity.class.getName()) && screen.contains("-- toast: "));
            Thread.sleep(350);
            host.act("type et_edit_content Ward five");
            host.act("tap Save");
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupChatSetActivity.class.getName())
                    && screen.contains("tv_group_name \"Ward five\"") && screen.contains("Group count 2"));
        } finally {
            host.stop();
        }
    }
}
