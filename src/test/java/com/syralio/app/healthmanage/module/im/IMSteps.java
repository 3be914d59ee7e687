package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrelor.imkit.consts.ConnectStatus;
import com.renvitor.base.manager.IMManager;
import com.syralio.app.host.AppHost;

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

    /**
     * IM login as the app does it after a sign-in, then the looper and the services the app starts
     * (AppHost.runServices: the kit's MainService connects) until the kit is connected; the kit's
     * timers run on the looper's clock: it is kept near real time while the socket connects.
     */
    public static void startIM() throws InterruptedException {
        IMManager.login(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300 && IMManager.getConnectStatus() != ConnectStatus.CONNECTED; i++) {
            AppHost.runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertEquals(ConnectStatus.CONNECTED, IMManager.getConnectStatus());
    }
}
