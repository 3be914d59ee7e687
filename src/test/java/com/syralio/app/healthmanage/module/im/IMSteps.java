package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.manager.IMConnectManager;
import com.ixrelor.imkit.service.MainService;
import com.renvitor.base.manager.IMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The IM kit started as after a sign-in (Steps.signIn), for the IM and contact tests; its timers run on the looper's clock. */
public final class IMSteps {
    private IMSteps() {
    }

    /** Runs the main looper at about twice real time (100 ms a step), as the kit's timers bear. */
    public static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** IM login as the app does it after a sign-in, then the kit's service that the login starts. */
    public static void startIM() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        IMManager.login(app);
        idle(10);
        // the kit's own timers run on the looper's clock: keep it near real time while the socket connects.
        // A service that a sign-in started runs once no connect is under way (one started during a connect
        // would restart it); an IM sign-in answered late under load starts it later. A connect that ended
        // without the socket is tried again, as the kit's reconnect timer does.
        for (int i = 0; i < 300 && IMManager.getConnectStatus() != ConnectStatus.CONNECTED; i++) {
            if (!IMConnectManager.getInstance().isConnecting() && IMManager.getConnectStatus() != ConnectStatus.CONNECTING) {
                // Each IM login resets the kit and starts the service; on a device the starts queued by
                // logins in a row run together, after the last reset. Robolectric's controller runs the
                // looper after each start, so a later start would end the socket that an earlier one
                // opened: only the last start is run.
                Intent service, last = null;
                while ((service = shadowOf(app).getNextStartedService()) != null) {
                    if (MainService.class.getName().equals(service.getComponent().getClassName())) {
                        last = service;
                    }
                }
                if (last != null) {
                    Robolectric.buildService(MainService.class, last).create().startCommand(0, 1);
                } else if (i % 50 == 49 && IMManager.getConnectStatus() == ConnectStatus.STARTED) {
                    IMConnectManager.getInstance().connect();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertEquals(ConnectStatus.CONNECTED, IMManager.getConnectStatus());
    }
}
