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

import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpSaveAnswerBody;
import com.syralio.app.casehelp.api.bean.CreateCaseHelpBean;
import com.syralio.app.host.AppHost;
import com.syralio.app.util.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.BackendStub;

/**
 * Test helper for the case-help and topic jobs: the app started as AppHost starts it, a user signed in through the app's own password login
 * after the stand-in's reviewer passed the certification, and the screens the app starts, run as
 * a stack (started ones are created, finished ones dropped).
 */
public class Screens {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();

    private final AppHost mHost = new AppHost();

    /** The app as the start command runs it (AppHost: backend stand-in, settings, the launcher). */
    public Screens() throws Exception {
        // Each test makes a new Application, as a new process would, but ARouter keeps its first
        // init (and that Application) in statics: let the new one init it again.
        for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(type).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        mHost.launch();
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

    /** A question posted through the app's own service by the signed-in user, as its ask screens send it. */
    public static int ask(String title, String content, int deptId) throws Exception {
        CreateCaseHelpBean bean = new CreateCaseHelpBean();
        bean.setTitle(title);
        bean.setContent(content);
        bean.setOperDeptId(deptId);
        return ApiManager.getInitialize(CaseHelpService.class).saveCaseHelp(bean).execute().body().getResult().getId();
    }

    /** An answer posted through the app's own service by the signed-in user. */
    public static int answer(int questionId, String content) throws Exception {
        CaseHelpSaveAnswerBody body = new CaseHelpSaveAnswerBody();
        body.setQuestionId(String.valueOf(questionId));
        body.setContent(content);
        return ApiManager.getInitialize(CaseHelpService.class).saveAnswer(body).execute().body().getResult().getId();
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

    /** The first shown view of the top screen whose text is this. */
    public View find(String text) {
        Deque<View> todo = new ArrayDeque<>();
        todo.add(top().getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + text());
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
        mHost.stop();
    }
}
