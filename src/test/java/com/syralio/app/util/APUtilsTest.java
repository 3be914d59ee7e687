package com.syralio.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvitor.base.BaseApplication;
import com.renvitor.base.manager.SPManager;
import com.syralio.app.activity.JudgeActivity;
import com.syralio.app.data.AuthType;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.BackendStub;

/**
 * Hospital Wi-Fi with real-name login: the device joins the hospital's Wi-Fi (the
 * host's "wifi", its gateway an address of this machine); the network's real-name access, its
 * gateway and the backend's https host are the stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class APUtilsTest {
    private static final String PHONE = "13700001111";
    /** The serial of the AP that AppHost.wifi() joins (its BSSID). */
    private static final String AP = "0A1B2C3D4E5F";

    @Test
    public void aDoctorWhoLogsInAtTheHospitalIsLetOnlineByTheGatewayThenTheAppFindsTheNetworkOpen() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            // signed in and certified before reaching the hospital; that sign-in has since ended on the server
            Steps.signIn(PHONE, true);
            endSignIn(UserUtils.getInstance().getUser().token);
            AppHost.wifi("Hospital-WiFi");

            // the next start, on the hospital's Wi-Fi: the AP lookup knows no AP, so the app reports the
            // one it is on; it learns its sign-in ended, and the gateway won't let it online without a real name
            Steps.start(JudgeActivity.class, null);
            Steps.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "上网需实名，请登录后再试".equals(ShadowToast.getTextOfLatestToast())
                            && wifi().startsWith("ap " + AP);
                }
            });
            assertTrue(wifi(), wifi().startsWith("ap " + AP));
            assertEquals("上网需实名，请登录后再试", ShadowToast.getTextOfLatestToast());
            assertFalse(UserUtils.getInstance().hasUserID());
            assertFalse(wifi(), wifi().contains(" online"));
            assertNull(SPManager.getInitialize().readObject(SPManager.AUTHTYPE));

            // the doctor logs in: the backend knows the device by real name, and the gateway lets it online
            Steps.signIn(PHONE, true);
            Steps.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return wifi().contains(PHONE + " online");
                }
            });
            assertTrue(wifi(), wifi().contains(PHONE + " online until"));

            // the next start finds the AP it reported and the network open
            Steps.start(JudgeActivity.class, null);
            Steps.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return SPManager.getInitialize().readObject(SPManager.AUTHTYPE) != null
                            && AP.equals(APUtils.getInstance().getApSn());
                }
            });
            assertEquals(AP, APUtils.getInstance().getApSn());
            AuthType authType = (AuthType) SPManager.getInitialize().readObject(SPManager.AUTHTYPE);
            assertTrue(authType.is_open);
            assertEquals("2", authType.type);
            assertFalse(BaseApplication.isNeedLogin);
        } finally {
            host.stop();
        }
    }

    private static String wifi() {
        return BackendStub.backend().command("wifi");
    }

    /** The server ends a sign-in (as signing out on another phone does). */
    private static void endSignIn(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://test.local.medsvc.example:9696/doctor/api/v3/auth/logout")
                .openConnection();
        c.setRequestProperty("token", token);
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
