package com.syralio.app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.syralio.app.R;
import com.syralio.app.sms.GetSmsActivity;
import com.syralio.app.util.UserUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.BackendStub;

/** Test helper: starts a screen as the app does and follows the screens it opens, waiting for the stand-in's answers. */
public final class Screens {
    private Screens() {
    }

    /**
     * The app's data as AppHost.launch() leaves it (the stand-in as http proxy, CommonConfig's TEST
     * environment, ARouter's route list), without starting the launcher: the account screens are
     * opened directly, signed out.
     */
    public static void prepare() throws IOException {
        BackendStub.start(0);
        BackendStub.useAsProxy();
        StringBuilder prefs = new StringBuilder("<set name=\"ROUTER_MAP\">");
        String routes = "com/alibaba/android/arouter/routes";
        for (String file : new File(Screens.class.getClassLoader().getResource(routes).getPath()).list()) {
            prefs.append("<string>").append(routes.replace('/', '.')).append('.').append(file.replace(".class", "")).append("</string>");
        }
        save("SP_AROUTER_CACHE", prefs + "</set><string name=\"LAST_VERSION_NAME\">1.0</string><int name=\"LAST_VERSION_CODE\" value=\"1\" />");
        save("common_config", "<string name=\"environment\">TEST</string>");
        RuntimeEnvironment.getApplication();
        UserUtils.getInstance().refreshUser(null);
    }

    private static void save(String name, String entries) throws IOException {
        File file = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.syralio.app-dataDir")
                .resolve("shared_prefs/" + name + ".xml").toFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>" + entries
                + "</map>\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Signs a registered number in as a user does: the login screen, then the SMS code the stand-in printed. */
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
                    if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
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

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap, after the 300 ms within which xUtils drops a repeated click. */
    public static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(350);
        View v = a.findViewById(id);
        v.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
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

    public static void awaitFinish(final Activity a) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }
}
