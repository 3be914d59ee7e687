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
import com.ixrelor.imkit.service.MainService;
import com.ixrelor.imkit.util.IMUtil;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.IMManager;
import com.syralio.app.host.AppHost;
import com.syralio.app.sms.api.LoginService;
import com.syralio.app.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import stubserver.Backend;
import stubserver.BackendStub;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMChatTest {

    @Test
    public void chat() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Backend b = BackendStub.backend();
            String me = signIn(b, "13800000001");
            b.addUser("13800000002", null);
            b.review("13800000002", true, null);
            String other = JSON.parseObject(b.userJson("13800000002")).getString("regUserId");
            Application app = RuntimeEnvironment.getApplication();
            IMManager.login(app);
            idle(20);
            Intent started = shadowOf(app).getNextStartedService();
            System.out.println("STARTED " + started);
            Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
            for (int i = 0; i < 50 && IMManager.getConnectStatus() != ConnectStatus.CONNECTED; i++) {
                idle(1);
            }
            assertEquals(ConnectStatus.CONNECTED, IMManager.getConnectStatus());
            IMChatActivity.show(app, other);
            host.act("back");
            System.out.println(host.screen());
        } finally {
            host.stop();
        }
    }

    static void idle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static String signIn(Backend b, String phone) throws Exception {
        b.addUser(phone, null);
        b.review(phone, true, null);
        ApiManager.getInitialize(BaseAPIService.class).getSMScode(phone, "", "", "1", "").execute();
        User u = ApiManager.getInitialize(LoginService.class).loginSMS(phone, b.lastSmsCode(phone)).execute().body().getResult();
        UserUtils.getInstance().refreshUser(u);
        String xml = b.mIm.prefsXml();
        IMUtil im = IMUtil.getInstance();
        for (String entry : xml.split("</string>")) {
            if (entry.contains("name=\"")) {
                String key = entry.substring(entry.indexOf("name=\"") + 6, entry.indexOf("\">"));
                im.saveValue(key, entry.substring(entry.indexOf("\">") + 2));
            }
        }
        return u.getRegUserId();
    }
}
