package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixrelor.imkit.consts.ConnectStatus;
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
        // the services that the sign-ins started, at once: one started while the first connects would restart it
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (MainService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(MainService.class, service).create().startCommand(0, 1);
            }
        }
        // the kit's own timers run on the looper's clock: keep it near real time while the socket connects
        for (int i = 0; i < 300 && IMManager.getConnectStatus() != ConnectStatus.CONNECTED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertEquals(ConnectStatus.CONNECTED, IMManager.getConnectStatus());
    }
}
