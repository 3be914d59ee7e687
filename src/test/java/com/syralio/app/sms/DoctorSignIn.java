package com.syralio.app.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.syralio.app.util.UserUtils;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import stubserver.BackendStub;

/**
 * Signs a new doctor in for a test as the SMS screen does (the code the backend stand-in texted,
 * through GetSMSPresent), then lets the stand-in's reviewer decide the certification and reloads
 * the profile, as the app does after a sign-in.
 */
public final class DoctorSignIn {

    private DoctorSignIn() {
    }

    public static void signIn(Activity activity, String phone, boolean certified) throws Exception {
        try (InputStream in = new URL("http://test.local.medsvc.example:9696/doctor/api/v3/auth/common/getSMScode?type=1&cellphone="
                + phone).openStream()) {
            while (in.read() >= 0) {
                continue;
            }
        }
        GetSMSPresent presenter = new GetSMSPresent(activity, new GetSMSContract.View() {
            @Override
            public void setPresenter(GetSMSContract.Presenter presenter) {
            }

            @Override
            public void showLoginSuccess(User user) {
            }

            @Override
            public void showLoginFailure() {
            }

            @Override
            public void showGetUserInfoSuccess() {
            }

            @Override
            public void showGetUserInfoFailure() {
            }

            @Override
            public void confirmSmsCodeSuccess() {
            }

            @Override
            public void confirmSmsCodeFailure(String msg) {
            }
        });
        presenter.loginSMS(phone, BackendStub.backend().lastSmsCode(phone));
        for (int i = 0; i < 100 && !UserUtils.getInstance().hasUserID(); i++) {
            idle();
        }
        if (certified) {
            BackendStub.backend().review(phone, true, null);
        }
        presenter.getUserInfo();
        for (int i = 0; i < 100 && certified != UserUtils.getInstance().hasCheckPass(); i++) {
            idle();
        }
        idle();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    /** Lets the main looper and the stand-in's answers run for about a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
        }
    }

    /** The screen that an activity started last, created and resumed. */
    public static Activity next(Activity from) throws InterruptedException {
        settle();
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(resolve(from, intent), intent).setup().get();
        settle();
        return next;
    }

    private static Class<? extends Activity> resolve(Activity from, Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every shown text of a screen, one per line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The screen's texts once a text shows (or after about five seconds). */
    public static String await(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 70 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            idle();
        }
        return text(activity);
    }

    /** Taps the shown text (its nearest clickable ancestor), as a user does. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        await(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in:\n" + text(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
