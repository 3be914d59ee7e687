package com.syralio.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melritix.app.toolkit.api.Api;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.login.LoginActivity;
import com.syralio.app.sms.GetSMSContract;
import com.syralio.app.sms.GetSMSPresent;
import com.syralio.app.sms.GetSmsActivity;
import com.syralio.app.util.UserUtils;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.BackendStub;

/**
 * The steps the tests share: the app's data as the start command leaves it, a doctor signed in
 * as the app signs in, the screens the app asks for started in turn, texts awaited and tapped.
 */
public final class Steps {
    private Steps() {
    }

    /** The app's data as AppHost.launch() leaves it, without starting the launcher: screens are opened directly, signed out. */
    public static void prepare() throws IOException {
        AppHost.prepare();
        Device.prepare(RuntimeEnvironment.getApplication());
        UserUtils.getInstance().refreshUser(null);
    }

    /** Signs a number in as a user does: the login screen, then the SMS code the stand-in printed. */
    public static void signIn(String phone) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.activity_login_sms_name, phone);
        tap(login, R.id.tv_activity_login_login);
        GetSmsActivity sms = next(GetSmsActivity.class);
        ((EditText) ((ViewGroup) sms.findViewById(R.id.vc_verify_code_view)).getChildAt(0))
                .setText(BackendStub.backend().lastSmsCode(phone));
        awaitFinish(login);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Signs a doctor in as the SMS screen does (the code the stand-in texted, through GetSMSPresent);
     * certified: the stand-in's reviewer passes the certification, and the profile is reloaded as the
     * app does after a sign-in.
     */
    public static void signIn(String phone, boolean certified) throws Exception {
        quiet();
        try (InputStream in = new URL("http://test.local.medsvc.example:9696/doctor/api/v3/auth/common/getSMScode?type=1&cellphone="
                + phone).openStream()) {
            while (in.read() >= 0) {
                continue;
            }
        }
        GetSMSPresent presenter = new GetSMSPresent(RuntimeEnvironment.getApplication(), new GetSMSContract.View() {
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
        for (int i = 0; i < 100 && !(UserUtils.getInstance().hasUserID() && phone.equals(UserUtils.getInstance().getUser().cellnumber)); i++) {
            pause();
        }
        if (certified) {
            BackendStub.backend().review(phone, true, null);
        }
        presenter.getUserInfo();
        for (int i = 0; i < 100 && certified != UserUtils.getInstance().hasCheckPass(); i++) {
            pause();
        }
        quiet();
    }

    /** Taps the shade's notification whose line ends with the text (the shade's order is not the posting order). */
    public static void tapNotification(AppHost host, String ending) {
        String[] shade = Device.notifications().split("\n");
        int n = 0;
        while (n < shade.length && !shade[n].endsWith(ending)) {
            n++;
        }
        Assert.assertTrue(Device.notifications(), n < shade.length);
        host.act("notification " + (n + 1));
    }

    /**
     * Until the app's requests are answered and their answers handled: a push's profile reload
     * (a certification's) lands for the doctor it was asked for, not after the next one signs in.
     */
    public static void quiet() throws Exception {
        await(() -> {
            for (String api : new String[]{"mApi", "mCacheApi"}) {
                Api client = ReflectionHelpers.getStaticField(ApiManager.class, api);
                Dispatcher calls = client == null ? null
                        : ((OkHttpClient) ((Retrofit) ReflectionHelpers.getField(client, "mRetrofit")).callFactory()).dispatcher();
                if (calls != null && calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                    return false;
                }
            }
            return shadowOf(Looper.getMainLooper()).isIdle(); // after the calls: an answer is posted before its call counts as done
        }, 500);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app has asked for the given screen, then starts it with that intent. */
    public static <T extends Activity> T next(final Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i;
                while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    ComponentName c = i.getComponent() != null ? i.getComponent() : i.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                    if (c != null && type.getName().equals(c.getClassName())) {
                        found[0] = i;
                    }
                }
                return found[0] != null;
            }
        });
        if (found[0] == null) {
            throw new AssertionError("not opened: " + type.getSimpleName());
        }
        return start(type, found[0]);
    }

    /** The screen that an activity started last (once there: ARouter may route on a worker thread first), created and resumed. */
    public static Activity next(final Activity from) throws Exception {
        settle();
        await(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        Activity next = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        settle();
        return next;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, after the 300 ms within which xUtils drops a repeated click. */
    public static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(350);
        a.findViewById(id).performClick();
        idle();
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void pause() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    /** Lets the main looper and the stand-in's answers run for about a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            pause();
        }
    }

    /** Runs the main looper until done (at most 10 s), as the server's answers arrive. */
    public static void await(Callable<Boolean> done) throws Exception {
        await(done, 200);
    }

    public static void await(Callable<Boolean> done, int rounds) throws Exception {
        for (int i = 0; i < rounds && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        idle();
    }

    /** The screen's texts once a text shows (or after about five seconds). */
    public static String await(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 70 && find(activity.getWindow().getDecorView(), text) == null; i++) {
            pause();
        }
        return text(activity);
    }

    /** Waits until the view of this id under root shows text (at most 10 s), then asserts that it does. */
    public static void awaitText(final View root, final int id, final String text) throws Exception {
        await(() -> root.findViewById(id) != null && text.equals(((TextView) root.findViewById(id)).getText().toString()));
        Assert.assertEquals(text, ((TextView) root.findViewById(id)).getText().toString());
    }

    public static void awaitText(Activity activity, int id, String text) throws Exception {
        awaitText(activity.getWindow().getDecorView(), id, text);
    }

    public static void awaitFinish(final Activity a) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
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
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first shown view under root that shows this text, else null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
