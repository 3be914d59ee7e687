/*
 * Drives the settings screen of a one-to-one chat from start to end. A second user is registered
 * on the backend, and the first user signs in and starts the IM kit. The test then opens the chat
 * by the colleague's regUserId and opens its settings. The pin and mute switches are checked in
 * two ways: first by asking the IM server's /api/info directly with the kit's own uid and token,
 * then by reopening the screen and reading both switch states back.
 */
package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.imkit.util.IMUtil;
import com.renvitor.base.R;
import com.renvitor.base.view.SwitchButton;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Backend;
import stubserver.BackendStub;

/** One-to-one chat settings: the colleague's profile, pin and mute kept on the IM server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMChatSetActivityTest {

    @Test
    public void settingsShowTheColleagueAndKeepPinAndMute() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Backend b = BackendStub.backend();
            b.addUser("13800000002", null);
            // userJson gives the colleague's backend record. Its regUserId is the IM session name,
            // and its userName is the text the settings screen must show in tv_name.
            JSONObject colleague = JSON.parseObject(b.userJson("13800000002"));
            Steps.signIn("13800000001", true);
            IMSteps.startIM();
            IMChatActivity.show(host.top(), colleague.getString("regUserId"));
            host.settle();
            host.act("tap right_iv");
            String screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMChatSetActivity.class.getName())
                    && screen.contains("tv_name \"" + colleague.getString("userName") + "\""));
            host.act("tap sb_top");
            // Only the pin tap is checked through its toast. The effect of the mute tap is read
            // from the server below.
            assertTrue(host.screen().contains("-- toast: 设置成功"));
            host.act("tap sb_not_disturb");
            // The query is signed with IMUtil's uid and token, so it reads the settings stored for
            // the signed-in user's session with the colleague rather than anything held by the
            // screen.
            JSONObject kept = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                    .url(b.mIm.httpAddress() + "/api/info").post(new FormBody.Builder()
                            .add("userName", IMUtil.getInstance().getUid()).add("token", IMUtil.getInstance().getToken())
                            .add("sessionName", colleague.getString("regUserId")).build()).build())
                    .execute().body().string()).getJSONObject("data");
            // After one tap on each switch, the server must hold 1 for both stick and receiveMode.
            assertEquals(1, kept.getIntValue("stick"));
            assertEquals(1, kept.getIntValue("receiveMode"));
            host.act("back");
            host.act("tap right_iv"); // opened again: both switches as kept
            assertTrue(((SwitchButton) host.view(R.id.sb_top)).isChecked() && ((SwitchButton) host.view(R.id.sb_not_disturb)).isChecked());
        } finally {
            host.stop();
        }
    }
}
