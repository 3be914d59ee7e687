package com.syralio.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.permission.Permission;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendStub;

/**
 * The README's start command: runs the app in its host, Robolectric, from its manifest (its
 * Application, then its launcher activity), with the backend stand-in (stubs/server) as this JVM's
 * http proxy and CommonConfig's TEST environment saved as the app's setting. It prints the screen as
 * text (class, #id, "text" of each shown view) and takes a user's actions on standard input:
 * {@code tap <id|text>}, {@code type <id> <text>}, {@code hold <id> <ms>}, {@code scroll <id>}, {@code pull <id>}, {@code drag <id> <dx> <dy>}, {@code enter <id>}, {@code js <method> <json>}, {@code pick <n>} (a picture in the device's gallery or camera, or the n-th item of a picker), {@code notification <n>} (taps it), {@code back}, {@code open <deep link>}, {@code server <command>} (the backend stand-in's console),
 * {@code wifi <SSID>} (the device joins that Wi-Fi), {@code wait <ms>} (app time passes), {@code quit}. main() runs it through JUnitCore,
 * so that Robolectric sets up its sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a common phone's screen (tests that use the host keep their own)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();
    /** The screens started for a result: the screen that asked, its fragment's id (else null) and its request code. */
    private final Map<Activity, Object[]> mRequests = new HashMap<>();
    private final Set<Object> mPermissionsAsked = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The services the app's process runs (one instance of each class) and their last start id. */
    private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();
    private static final Map<String, Integer> sStartIds = new HashMap<>();
    private static Application sServicesOf;
    private ActivityController<? extends Activity> mResumed;
    /** The screens stopped, covered by another. */
    private final Set<Activity> mStopped = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The system's gallery or camera, open: its request, the screen that asked, its fragment's id (else null), the request code. */
    private Object[] mPick;
    private Application mApp;
    private int mToastCount;
    /** How many of each web view's scripts the screen has listed. */
    private final Map<View, Integer> mScriptsShown = new WeakHashMap<>();

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        prepare();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        // the operators' settings made before the user opens the app: the server lines before the first screen action
        for (; line != null && line.trim().startsWith("server "); line = in.readLine()) {
            System.out.println(BackendStub.backend().command(line.trim().substring(6).trim()));
        }
        openApp();
        System.out.println(screen());
        for (; line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.println(screen());
        }
        BackendStub.stop();
    }

    /** Starts the backend stand-in, then the app as a user does, granting what JudgeActivity asks for. */
    public void launch() throws IOException {
        prepare();
        openApp();
    }

    /** The user opens the app (its Application, then the launcher), granting what JudgeActivity asks for. */
    private void openApp() {
        mApp = RuntimeEnvironment.getApplication();
        Device.prepare(mApp);
        List<String> permissions = new ArrayList<>();
        for (String[] group : new String[][]{Permission.STORAGE, Permission.MICROPHONE, {"android.permission.READ_PHONE_STATE"}}) {
            for (String permission : group) {
                permissions.add(permission);
            }
        }
        shadowOf(mApp).grantPermissions(permissions.toArray(new String[0]));
        start(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()), null);
        settle();
    }

    /**
     * The backend stand-in as this JVM's http proxy and the app's data as before its first start,
     * the launcher not yet started. A test's Application is new, as a new process's would be, but
     * ARouter keeps its first init in statics: it is reset so that the new one inits it again.
     */
    public static void prepare() throws IOException {
        try {
            for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(type).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BackendStub.start(0);
        BackendStub.useAsProxy();
        AudioDevice.plugIn(); // the device's microphone and player
        // the device's shared storage at a phone's path, its public folders (DCIM/Camera, Pictures) under it
        Path storage = Files.createDirectories(RuntimeEnvironment.getTempDirectory().createIfNotExists("storage").resolve("emulated/0"));
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // The app's data directory before its first start. CommonConfig reads its environment from
        // here, as the settings screen's environment switch leaves it. ARouter reads its route list
        // from here when it can't scan the package's dex files (none on the JVM), as it caches them
        // after a scan on a device.
        saveSettings("common_config", "<string name=\"environment\">TEST</string>");
        // The IM kit's server addresses are settings too: here, the stand-in's IM server on loopback.
        saveSettings("im", BackendStub.backend().mIm.prefsXml());
        StringBuilder routes = new StringBuilder("<set name=\"ROUTER_MAP\">");
        String routesPackage = "com/alibaba/android/arouter/routes";
        for (String file : new File(AppHost.class.getClassLoader().getResource(routesPackage).getPath()).list()) {
            routes.append("<string>").append(routesPackage.replace('/', '.')).append('.')
                    .append(file.replace(".class", "")).append("</string>");
        }
        saveSettings("SP_AROUTER_CACHE", routes + "</set><string name=\"LAST_VERSION_NAME\">1.0</string>"
                + "<int name=\"LAST_VERSION_CODE\" value=\"1\" />");
    }

    private static void saveSettings(String name, String entries) throws IOException {
        File file = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.syralio.app-dataDir")
                .resolve("shared_prefs/" + name + ".xml").toFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>" + entries
                + "</map>\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The device joins a Wi-Fi (the device's part: its SSID, its access point's BSSID, and the gateway
     * that DHCP gives, an address of this machine other than loopback, which the JVM's proxy reaches).
     */
    public static void wifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID("0a:1b:2c:3d:4e:5f");
        WifiManager wm = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    byte[] ip = a.getAddress();
                    if (dhcp.gateway == 0 && a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        dhcp.gateway = (ip[0] & 0xff) | (ip[1] & 0xff) << 8 | (ip[2] & 0xff) << 16 | (ip[3] & 0xff) << 24;
                    }
                }
            }
        } catch (SocketException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(wm).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        BackendStub.stop();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.peek().get();
    }

    /** One line of input: tap, type, back, open, or a command to the backend stand-in's console. */
    public void act(String line) {
        String[] words = line.split("\\s+", 3);
        if (words[0].equals("tap") && words.length > 1) {
            View view = find(line.substring(4).trim());
            while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view == null) {
                throw new IllegalArgumentException("nothing to tap: " + line);
            }
            touchMode(view);
            if (!view.isEnabled()) {
                System.out.println("! not enabled, the tap does nothing: " + line);
            } else if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (!view.isFocusable() || !view.isFocusableInTouchMode() || view.isFocused() || !view.requestFocus()) {
                view.performClick(); // a touch's lift on a field not yet focused focuses it instead, as View.onTouchEvent does
            }
        } else if (words[0].equals("type") && words.length == 3) {
            View field = field(find(words[1]));
            if (field instanceof TextView) {
                ((TextView) field).setText(words[2]);
            } else if (field.onCheckIsTextEditor()) { // a web page's editable body (the rich editor): a keyboard's text through its input connection
                field.onCreateInputConnection(new EditorInfo()).commitText(words[2], 1);
            } else {
                throw new IllegalArgumentException("no field in " + words[1]);
            }
            if (field instanceof EditText) {
                ((EditText) field).setSelection(((EditText) field).length()); // the caret after what was typed
            }
        } else if (words[0].equals("hold") && words.length == 3) {
            hold(find(line.substring(5, line.lastIndexOf(' ')).trim()), Long.parseLong(line.substring(line.lastIndexOf(' ') + 1)));
        } else if (words[0].equals("scroll") && words.length == 2) {
            scroll(find(words[1]));
        } else if (words[0].equals("pull") && words.length == 2) {
            pull(find(words[1]));
        } else if (words[0].equals("drag") && line.split("\\s+").length == 4) {
            drag(find(words[1]), Float.parseFloat(line.split("\\s+")[2]), Float.parseFloat(line.split("\\s+")[3]));
        } else if (words[0].equals("enter") && words.length == 2) {
            enter(field(find(words[1])));
        } else if (words[0].equals("js") && words.length > 1) {
            js(words[1], words.length > 2 ? words[2] : "[]");
        } else if (words[0].matches("pick|notification") && words.length > 1) {
            device(words[0], Integer.parseInt(words[1]));
        } else if (words[0].equals("back") && mPick != null) {
            answerPick(Activity.RESULT_CANCELED, null);
        } else if (words[0].equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else if (popup() != null) {
                popup().dismiss();
            } else if (top() != null) {
                backKey(top());
            }
        } else if (words[0].equals("open") && words.length > 1) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
        } else if (words[0].equals("wifi") && words.length > 1) {
            wifi(line.substring(5).trim());
        } else if (words[0].equals("wait") && words.length == 2) { // app time passes (the splash's delay, a timer)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
        } else if (words[0].equals("server") && words.length > 1) {
            System.out.println(BackendStub.backend().command(line.substring(6).trim()));
        } else {
            throw new IllegalArgumentException("tap <id|text> | type <id> <text> | hold <id> <ms> | scroll <id> | pull <id> | drag <id> <dx> <dy> | enter <id>"
                    + " | js <method> <json> | pick <n> | notification <n> | back | open <link> | wifi <SSID> | wait <ms> | server <command> | quit");
        }
        settle();
    }

    /** The view itself, else the first text field inside it (the SMS code's boxes, the rich editor's page). */
    private static View field(View found) {
        Deque<View> inside = new ArrayDeque<>(Collections.singleton(found));
        while (!inside.isEmpty() && !(inside.peek() instanceof TextView || inside.peek().onCheckIsTextEditor())) {
            View view = inside.poll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                inside.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return inside.isEmpty() ? found : inside.peek();
    }

    /** The back key pressed and let go on the screen: its window hands both to the screen (onKeyDown, onKeyUp, then onBackPressed). */
    private static void backKey(Activity screen) {
        long down = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** A finger on the screen puts it in touch mode, as a phone's does: the window touched now, windows opened later as they open. */
    private static void touchMode(View view) {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /** A finger on the screen at (x, y) of the view's window: the window hands it to its views. */
    private static void touch(View view, int action, long down, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            touchMode(view);
        }
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger held on the view ms long (hold to talk, a long press): app time passes, and real time as a recorder counts it. */
    private static void hold(View view, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // the finger lands on the screen as drawn (a view just shown laid out)
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        long end = System.currentTimeMillis() + ms;
        touch(view, MotionEvent.ACTION_DOWN, down, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        touch(view, MotionEvent.ACTION_UP, down, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** The list or scroll view (this one, else the first inside it that scrolls) scrolls down by its height, a sideways one left by its width. */
    private static void scroll(View found) {
        Deque<View> inside = new ArrayDeque<>(Collections.singleton(found));
        while (!inside.isEmpty() && !inside.peek().canScrollVertically(1) && !inside.peek().canScrollHorizontally(1)) {
            inside.addAll(shownChildren(inside.poll()));
        }
        View view = inside.peek();
        if (view == null) {
            System.out.println("! nothing more to scroll in " + idName(found));
        } else if (!view.canScrollVertically(1)) {
            view.scrollBy(view.getWidth(), 0);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(view.getHeight());
        } else {
            view.scrollBy(0, view.getHeight());
        }
    }

    /** A finger drags the list or refresh layout down from its top by half the window, then lifts (pull to refresh). */
    private static void pull(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float by = view.getRootView().getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, at[1] + 1);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(view, MotionEvent.ACTION_MOVE, down, x, at[1] + 1 + by * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, down, x, at[1] + 1 + by);
        endAnimations(view);
    }

    /**
     * A view animation the lift started (a refresh layout's spinner going into place) runs out, then the view's
     * onAnimationEnd, which a drawn frame calls on a device: Robolectric steps the animation but draws no frame
     * (SwipeRefreshLayout runs its refresh listener from there).
     */
    private static void endAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(animation.getStartOffset() + animation.getDuration())
                    .plus(ShadowChoreographer.getFrameDelay().multipliedBy(2)));
            if (view.getAnimation() == null) { // run out (Robolectric clears it)
                ReflectionHelpers.callInstanceMethod(View.class, view, "onAnimationEnd");
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A finger drawn across the view from its centre, dx and dy dp away (a brush stroke, a circle's or an arrow's span), then lifted. */
    private static void drag(View view, float dx, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // the finger lands on the view as drawn
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        float density = view.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(view, MotionEvent.ACTION_MOVE, down, x + dx * density * i / 10, y + dy * density * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, down, x + dx * density, y + dy * density);
    }

    /** The keyboard's action key on the field: its IME action (search, done, send), or Enter where it has none. */
    private static void enter(View field) {
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        if (connection == null) {
            throw new IllegalArgumentException("no keyboard for " + idName(field));
        } else if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            connection.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
    }

    /**
     * The shown page's script calls its bridge with these arguments (a JSON array; "function" stands for
     * a function of the page): an object given to the page (addJavascriptInterface), on the bridge's own
     * thread, else the object the page's client injects, through the page's prompt to that client.
     */
    @SuppressWarnings("unchecked")
    private void js(String method, String json) {
        Deque<View> todo = new ArrayDeque<>(Collections.singleton(root()));
        while (!todo.isEmpty() && !(todo.peek() instanceof WebView)) {
            todo.addAll(shownChildren(todo.poll()));
        }
        WebView web = (WebView) todo.peek();
        if (web == null) {
            throw new IllegalArgumentException("no web page shown");
        }
        JSONArray args = JSON.parseArray(json);
        for (Object bridge : ((Map<String, Object>) ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces")).values()) {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class) && m.getParameterTypes().length == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = args.getObject(i, m.getParameterTypes()[i]);
                    }
                    m.setAccessible(true);
                    Thread thread = new Thread(() -> {
                        try {
                            System.out.println("= " + m.invoke(bridge, values));
                        } catch (ReflectiveOperationException e) {
                            System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
                        }
                    }, "JavaBridge");
                    thread.start();
                    try {
                        thread.join(10000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return;
                }
            }
        }
        JSONArray types = new JSONArray();
        for (int i = 0, functions = 0; i < args.size(); i++) {
            Object arg = args.get(i);
            types.add("function".equals(arg) ? "function" : arg instanceof String ? "string" : arg instanceof Number ? "number"
                    : arg instanceof Boolean ? "boolean" : "object");
            if ("function".equals(arg)) {
                args.set(i, functions++);
            }
        }
        JSONObject call = new JSONObject();
        call.put("method", method);
        call.put("types", types);
        call.put("args", args);
        JsPromptResult result = new JsPromptResult(done -> { });
        if (shadowOf(web).getWebChromeClient() == null || !shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), call.toJSONString(), "", result)) {
            throw new IllegalArgumentException("the page has no " + method);
        }
        System.out.println("= " + result.getStringResult());
    }

    /**
     * Runs the main looper (2.6 s of app time, less than a splash ad shows; 1 s of real time for the server's answers), then the
     * started services, the started activities (in the order started) and the finished ones, as Android does: a finished
     * one pauses, the screen under it restarts, takes the result for the screen that asked and resumes, then the finished
     * one stops and is destroyed.
     */
    public void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65));
            drawFrame(top() == null ? null : top().getWindow().getDecorView());
            runServices();
            List<Intent> started = new ArrayList<>();
            do {
                for (Intent next : started) {
                    Map<Intent.FilterComparison, Object> asked = ReflectionHelpers.getField(shadowOf(((ActivityThread)
                            RuntimeEnvironment.getActivityThread()).getInstrumentation()), "intentRequestCodeMap");
                    start(next, asked.get(new Intent.FilterComparison(next)));
                }
                started.clear();
                Intent next;
                while ((next = shadowOf(mApp).getNextStartedActivity()) != null) {
                    started.add(0, next); // Robolectric hands the latest first
                }
            } while (!started.isEmpty());
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (Iterator<ActivityController<? extends Activity>> it = mStack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> controller = it.next();
                if (controller.get().isFinishing()) {
                    it.remove();
                    finished.add(controller);
                    if (controller == mResumed) {
                        controller.pause();
                        mResumed = null;
                    }
                }
            }
            boolean back = !mStack.isEmpty() && mResumed != mStack.peek() && mPick == null;
            if (back && mStopped.remove(mStack.peek().get())) {
                mStack.peek().restart(); // onRestart, onStart
            }
            for (ActivityController<? extends Activity> controller : finished) {
                Object[] request = mRequests.remove(controller.get());
                if (request != null && mStack.contains(request[0]) && !((ActivityController<?>) request[0]).get().isFinishing()) {
                    shadowOf(((ActivityController<?>) request[0]).get()).internalCallDispatchActivityResult((String) request[1],
                            (Integer) request[2], shadowOf(controller.get()).getResultCode(), parcelled(shadowOf(controller.get()).getResultIntent()));
                }
            }
            if (back && !mStack.peek().get().isFinishing()) { // a screen finished by its result never resumes
                mResumed = mStack.peek().resume();
            }
            for (ActivityController<? extends Activity> controller : finished) { // stopped and destroyed once the one below shows
                Device.foreground(!mStack.isEmpty());
                stop(controller);
                controller.destroy();
                mStopped.remove(controller.get());
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A frame drawn: each shown pager's page switch moves on (ViewPager.computeScroll, which only drawing calls; Robolectric draws no frame). */
    private static void drawFrame(View view) {
        if (view instanceof ViewPager) {
            view.computeScroll();
        }
        for (View child : view == null ? Collections.<View>emptyList() : shownChildren(view)) {
            drawFrame(child);
        }
    }

    /**
     * The user allows what a screen asks for at run time (the camera, contacts, calls...) on the system's
     * prompt, which hands the result to the screen that asked, as a result of the prompt started for it.
     */
    private void allowPermissions(Intent prompt, Object asked) {
        String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(mApp).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        for (ActivityController<? extends Activity> screen : mStack) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            if (request != null && mPermissionsAsked.add(request)) {
                shadowOf(screen.get()).internalCallDispatchActivityResult((String) ReflectionHelpers.getField(asked, "target"),
                        (Integer) ReflectionHelpers.getField(asked, "requestCode"), Activity.RESULT_OK, new Intent()
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                return;
            }
        }
    }

    /**
     * Runs the services the app started since the last call, as Android does: one instance of each
     * service class, created at its first start, onStartCommand for each start (starts queued together
     * one after the other, without the looper run that a controller's startCommand adds), destroyed
     * once stopped (stopService, or stopSelf after its last start).
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (sServicesOf != app) {
            sServices.clear();
            sStartIds.clear();
            sServicesOf = app;
        }
        List<Intent> starts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = serviceName(app, intent);
            try {
                if (name != null && !sServices.containsKey(name)) {
                    sServices.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
                    sStartIds.put(name, 0);
                }
            } catch (ClassNotFoundException e) {
                System.out.println("! not in the build: " + name);
                name = null;
            }
            if (name != null) {
                starts.add(intent);
                names.add(name);
            }
        }
        for (int i = 0; i < starts.size(); i++) {
            sStartIds.put(names.get(i), sStartIds.get(names.get(i)) + 1);
            sServices.get(names.get(i)).get().onStartCommand(starts.get(i), 0, sStartIds.get(names.get(i)));
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> stopped = sServices.remove(serviceName(app, intent));
            if (stopped != null) {
                stopped.destroy();
            }
        }
        for (Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = sServices.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ServiceController<? extends Service>> running = it.next();
            ShadowService shadow = shadowOf(running.getValue().get());
            if (shadow.isStoppedBySelf() && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == sStartIds.get(running.getKey()))) {
                it.remove();
                running.getValue().destroy();
            }
        }
    }

    private static String serviceName(Application app, Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            System.out.println("! no service for " + intent);
        }
        return info == null ? null : info.serviceInfo.name;
    }

    /** Starts a screen; asked: the app's start as Robolectric logged it (who asked, request code), null for the host's own. */
    private void start(Intent intent, Object asked) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && asked != null) {
            allowPermissions(intent, asked);
            return;
        }
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
            if (info == null && asked != null && (Integer) ReflectionHelpers.getField(asked, "requestCode") >= 0 && Device.answers(intent)) {
                openPick(intent, asked);
                return;
            } else if (info == null) {
                System.out.println("! no screen for " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> controller : mStack) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                controller.get().finish();
            } else if (existing == null && controller.get().getClass().getName().equals(name)) {
                existing = controller;
            }
        }
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = mApp.getPackageManager().getActivityInfo(new ComponentName(mApp, name), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("! not in the manifest: " + name);
        }
        if (existing != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || existing == mStack.peek()
                && launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            for (ActivityController<? extends Activity> controller : mStack) {
                if (controller == existing) {
                    break;
                }
                controller.get().finish();
            }
            existing.newIntent(parcelled(intent));
            return;
        }
        if (mResumed != null) {
            mResumed.pause();
            mResumed = null;
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parcelled(intent));
            if (asked != null && (Integer) ReflectionHelpers.getField(asked, "requestCode") >= 0 && !mStack.isEmpty()) {
                // the screen on top asked (or the one just started asked in its onCreate)
                mRequests.put(controller.get(), new Object[]{asker(), ReflectionHelpers.getField(asked, "target"),
                        ReflectionHelpers.getField(asked, "requestCode")});
            }
            mStack.push(controller);
            Device.foreground(true); // a screen of the app shows again (as after a deep link once the last one closed)
            mResumed = controller.setup();
            for (ActivityController<? extends Activity> covered : mStack) {
                if (covered != controller && !seeThrough(controller.get())) {
                    stop(covered);
                }
            }
        } catch (ClassNotFoundException e) {
            System.out.println("! not in the build: " + name);
        }
    }

    /** The intent as the system hands it to a screen: a parcelled copy (its extras the receiver's own objects), read with the app's classes. */
    private Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0); // an extra that is neither Parcelable nor Serializable fails here, as a phone's start does
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(mApp.getClassLoader());
        return copy;
    }

    /** The system's gallery or camera opens over the screen that asked (which pauses), until the user picks or goes back. */
    private void openPick(Intent intent, Object asked) {
        mPick = new Object[]{intent, asker(), ReflectionHelpers.getField(asked, "target"), ReflectionHelpers.getField(asked, "requestCode")};
        if (mResumed != null) {
            stop(mResumed.pause());
            mResumed = null;
        }
    }

    /** A screen covered by another (the system's gallery or camera too) stops, once. */
    private void stop(ActivityController<? extends Activity> covered) {
        if (mStopped.add(covered.get())) {
            covered.stop();
        }
    }

    /** Whether the screens under this one still show (a translucent or floating window): they pause but don't stop. */
    private static boolean seeThrough(Activity screen) {
        TypedArray window = screen.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean seeThrough = window.getBoolean(0, false) || window.getBoolean(1, false);
        window.recycle();
        return seeThrough;
    }

    /** The screen that asked: the top one not finishing (a permission screen that called back as it finished asked for the one under it). */
    private ActivityController<? extends Activity> asker() {
        for (ActivityController<? extends Activity> controller : mStack) {
            if (!controller.get().isFinishing()) {
                return controller;
            }
        }
        return mStack.peek();
    }

    /** Its answer goes to the screen that asked, which then resumes (settle). */
    private void answerPick(int resultCode, Intent data) {
        Object[] pick = mPick;
        mPick = null;
        shadowOf(((ActivityController<?>) pick[1]).get()).internalCallDispatchActivityResult((String) pick[2], (Integer) pick[3], resultCode, data);
    }

    /** pick n: the n-th picture in the system's gallery or camera, else the n-th item of the picker shown; notification n: taps it. */
    private void device(String action, int n) {
        if (action.equals("notification")) {
            Device.tapNotification(n);
        } else if (mPick != null) {
            answerPick(Activity.RESULT_OK, Device.answer((Intent) mPick[0], n));
        } else if (wheel() != null) { // a wheel turned by the finger to its n-th value, which its listener hears
            NumberPicker wheel = wheel();
            if (n < 1 || n > wheel.getMaxValue() - wheel.getMinValue() + 1) {
                throw new IllegalArgumentException("no value " + n + " on the wheel");
            }
            ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class,
                    wheel.getMinValue() + n - 1), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        } else {
            Deque<View> todo = new ArrayDeque<>(Collections.singleton(top().findViewById(android.R.id.content)));
            while (!todo.isEmpty() && !(todo.peek() instanceof AdapterView)) {
                todo.addAll(shownChildren(todo.poll()));
            }
            if (todo.isEmpty()) {
                throw new IllegalArgumentException("nothing to pick from");
            }
            AdapterView<?> list = (AdapterView<?>) todo.peek();
            list.performItemClick(list.getChildAt(n - 1 - list.getFirstVisiblePosition()), n - 1, list.getItemIdAtPosition(n - 1));
        }
    }

    /** The first wheel (a picker's NumberPicker) shown in the dialog, popup or screen, else null. */
    private NumberPicker wheel() {
        Deque<View> todo = new ArrayDeque<>(Collections.singleton(root()));
        while (!todo.isEmpty() && !(todo.peek() instanceof NumberPicker)) {
            todo.addAll(shownChildren(todo.poll()));
        }
        return (NumberPicker) todo.peek();
    }

    /** The shown dialog, else the top activity, as indented lines. */
    public String screen() {
        if (mPick != null) {
            return Device.describe((Intent) mPick[0]) + Device.notifications();
        }
        StringBuilder out = new StringBuilder("== ").append(top() == null ? "(no screen)" : top().getClass().getName()).append('\n');
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog\n");
            print(dialog.getWindow().getDecorView(), 1, out);
        } else if (popup() != null) {
            out.append("-- popup\n");
            print(popup().getContentView(), 1, out);
        } else if (top() != null) {
            print(top().findViewById(android.R.id.content), 1, out);
        }
        if (ShadowToast.shownToastCount() > mToastCount) {
            mToastCount = ShadowToast.shownToastCount();
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.append(Device.notifications()).toString();
    }

    private void print(View view, int depth, StringBuilder out) {
        String id = idName(view);
        boolean text = view instanceof TextView;
        if (id != null || text || !(view instanceof ViewGroup) || view instanceof NumberPicker || view instanceof WebView) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view instanceof WebView) { // the page's address, or the text of a page loaded from data
                String page = ((Device.Web) Shadow.extract(view)).text();
                out.append(page != null ? " \"" + page + '"' : " <" + ((WebView) view).getUrl() + '>');
            }
            if (view instanceof NumberPicker && ((NumberPicker) view).getDisplayedValues() != null) { // a wheel's values, for pick <n>
                out.append(" [").append(String.join("|", ((NumberPicker) view).getDisplayedValues())).append(']');
            }
            if (!text && view.getContentDescription() != null) { // a picture's name, as a picker describes it
                out.append(" '").append(view.getContentDescription()).append('\'');
            }
            out.append('\n');
            depth++;
        }
        if (view instanceof WebView) { // the scripts the app ran in the page since the last screen
            List<String> scripts = ((Device.Web) Shadow.extract(view)).scripts();
            for (String script : scripts.subList(mScriptsShown.getOrDefault(view, 0), scripts.size())) {
                for (int i = 0; i < depth; i++) {
                    out.append("  ");
                }
                out.append("script: ").append(script).append('\n');
            }
            mScriptsShown.put(view, scripts.size());
        }
        for (View child : shownChildren(view)) {
            print(child, depth, out);
        }
    }

    /** Taps a view as a user does, then lets the app answer. */
    public void click(View view) {
        view.performClick();
        settle();
    }

    /** The top screen's view with this id. */
    public <T extends View> T view(int id) {
        T view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in " + screen());
        }
        return view;
    }

    /** A plain activity holding the fragment, as a tab does, on top of the screens. */
    public FragmentActivity host(Fragment fragment) {
        if (mResumed != null) {
            mResumed.pause();
        }
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        mStack.push(controller);
        mResumed = controller;
        settle();
        return controller.get();
    }

    /**
     * The first shown view whose id name, text or description is key; "key#n" the n-th of them as
     * the screen prints them (rows sharing an id); else the one shown view of that class ("ImageView",
     * a view with neither id nor text), or "Class#n" the n-th.
     */
    public View find(String key) {
        Deque<View> todo = new ArrayDeque<>();
        todo.add(root());
        while (!todo.isEmpty()) {
            View view = todo.poll();
            if (named(view, key)) {
                return view;
            }
            todo.addAll(shownChildren(view));
        }
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(key);
        String name = nth.matches() ? nth.group(1) : key;
        List<View> found = new ArrayList<>();
        collect(root(), name, false, found);
        if (found.isEmpty()) {
            collect(root(), name, true, found);
        }
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        if (n >= 1 && n <= found.size() && (nth.matches() || found.size() == 1)) {
            return found.get(n - 1);
        }
        throw new IllegalArgumentException(found.size() > 1 ? found.size() + " views " + name + ": " + name + "#n names the n-th" : "no view " + key);
    }

    private static boolean named(View view, String key) {
        return key.equals(idName(view)) || view instanceof TextView && key.equals(((TextView) view).getText().toString())
                || view.getContentDescription() != null && key.equals(view.getContentDescription().toString());
    }

    /** The shown views named so (or of that class), in the order the screen prints them. */
    private static void collect(View view, String name, boolean byClass, List<View> out) {
        if (byClass ? name.equals(view.getClass().getSimpleName()) : named(view, name)) {
            out.add(view);
        }
        for (View child : shownChildren(view)) {
            collect(child, name, byClass, out);
        }
    }

    /** The shown dialog's, else popup's, else the top screen's view. */
    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView()
                : popup() != null ? popup().getContentView() : top().findViewById(android.R.id.content);
    }

    /** The topmost dialog still showing over the top screen (a screen's dialog stays in that screen's window), else null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs(); // in the order shown
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == top())) {
                return dialog;
            }
        }
        return null;
    }

    /** A popup window (a share sheet) shown over the top screen, else null. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null
                && popup.getContentView().getContext() == top() ? popup : null;
    }

    /** A view pager's current page only; no hidden views. */
    private static List<View> shownChildren(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && (!(view instanceof ViewPager) || isCurrentPage((ViewPager) view, child))) {
                    children.add(child);
                }
            }
        }
        return children;
    }

    /** A pager's decor or its current item's page (the others are off screen). */
    private static boolean isCurrentPage(ViewPager pager, View child) {
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return params.isDecor || position.getInt(params) == pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
