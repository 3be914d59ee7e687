package com.syralio.app.casehelp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralio.app.util.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.BackendStub;

/**
 * Test helper for the case-help and topic jobs: the backend stand-in with CommonConfig's TEST
 * environment (as AppHost sets them up), a user signed in through the app's own password login
 * after the stand-in's reviewer passed the certification, and the screens the app starts, run as
 * a stack (started ones are created, finished ones dropped).
 */
public class Screens {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();

    public Screens() throws Exception {
        BackendStub.start(0);
        BackendStub.useAsProxy();
        File prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.syralio.app-dataDir")
                .resolve("shared_prefs/common_config.xml").toFile();
        prefs.getParentFile().mkdirs();
        Files.write(prefs.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
                + "<map><string name=\"environment\">TEST</string></map>\n").getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication();
    }

    /** Registers a certified doctor on the stand-in and signs in as that user through the app. */
    public Screens signIn(String phone) {
        BackendStub.backend().addUser(phone, "pass" + phone);
        BackendStub.backend().review(phone, true, null);
        final boolean[] ok = {false};
        LoginUtils.loginPass(RuntimeEnvironment.getApplication(), phone, "pass" + phone, new LoginUtils.LoginPassListener() {
            @Override
            public void loginPassSuccess() {
                ok[0] = true;
            }

            @Override
            public void loginPassFailure(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        for (int i = 0; i < 20 && !ok[0]; i++) {
            settle();
        }
        if (!ok[0]) {
            throw new AssertionError("not signed in: " + phone);
        }
        return this;
    }

    /** A plain activity holding the fragment, as a tab does. */
    public FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        mStack.push(c);
        settle();
        return c.get();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.peek().get();
    }

    /** Runs the main looper for a while (the server's answers come on other threads), starting and finishing screens. */
    public void settle() {
        for (int i = 0; i < 24; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    mStack.push(Robolectric.buildActivity(type, next).setup());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            List<ActivityController<? extends Activity>> gone = new ArrayList<>();
            for (ActivityController<? extends Activity> c : mStack) {
                if (c.get().isFinishing()) {
                    gone.add(c);
                }
            }
            for (ActivityController<? extends Activity> c : gone) {
                mStack.remove(c);
                c.pause().stop().destroy();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void click(View view) {
        view.performClick();
        settle();
    }

    public <T extends View> T view(int id) {
        T v = top().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " in " + text());
        }
        return v;
    }

    /** Every shown text of the top screen, one per line. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        collect(top().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    public void stop() {
        BackendStub.stop();
    }
}
