package com.syralio.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendStub;

/**
 * The phone's own part, done by the host as the device and its system apps do: the pictures it
 * holds (a few made at start, and the QR cards the backend stand-in serves, as if photographed)
 * listed in its MediaStore; the system's gallery and camera answering a pick or a shot (the picture
 * the user picks, or a shot written to EXTRA_OUTPUT); a contacts provider with a few contacts; the
 * notifications the app posted, tapped as the system does; and the app's process reported in the
 * foreground while one of its screens shows. Tests answer picks through the same answer().
 */
public final class Device {
    private static final Object[][] CONTACTS = {{"张伟", "138 0000 0951"}, {"李娜", "139-0000-0952"}, {"王芳", "13700000953"}};
    private static Application sApp;

    private Device() {
    }

    /** Sets the device up under the app (its providers, its pictures); called once the Application exists. */
    public static void prepare(Application app) {
        sApp = app;
        app.getApplicationInfo().processName = app.getPackageName(); // as the system names the app's main process
        foreground(true);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        for (int i = 0; i < CONTACTS.length; i++) {
            contacts.add("contacts", row("_id", i + 1, ContactsContract.Contacts.DISPLAY_NAME, CONTACTS[i][0],
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, 1));
            contacts.add("phones", row("_id", i + 1, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, i + 1,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, CONTACTS[i][1], ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE));
        }
        int[] colours = {0xFF3F8FD2, 0xFFE57373, 0xFF81C784};
        for (int i = 0; i < colours.length; i++) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            save(picture, "IMG_2026010" + (i + 1) + ".jpg");
        }
    }

    /** The device reports the app's process in the foreground (a screen of it shows) or not. */
    public static void foreground(boolean shown) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                sApp.getApplicationInfo().processName, android.os.Process.myPid(), new String[]{sApp.getPackageName()});
        process.importance = shown ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) sApp.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Whether the system's gallery or camera answers this request (no app screen does). */
    public static boolean answers(Intent intent) {
        String action = intent.getAction();
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || (Intent.ACTION_PICK.equals(action)
                || Intent.ACTION_GET_CONTENT.equals(action)) && (intent.getType() != null && intent.getType().startsWith("image/")
                || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData()));
    }

    /** The device's pictures, newest first, as its gallery shows them (with the stand-in's QR cards, brought in first). */
    public static List<File> pictures() {
        List<File> files = new ArrayList<>();
        try (Cursor c = sApp.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c.moveToNext()) {
                files.add(new File(c.getString(0)));
            }
        }
        return files;
    }

    /** The picker's or camera's lines: what it is, and the pictures numbered for {@code pick <n>}. */
    public static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                ? "== (相机: 拍下第 n 张所见画面, pick <n>)\n" : "== (相册: 选择图片, pick <n>)\n");
        List<File> pictures = pictures();
        for (int i = 0; i < pictures.size(); i++) {
            out.append("  ").append(i + 1).append(' ').append(pictures.get(i).getName()).append('\n');
        }
        return out.toString();
    }

    /**
     * The system app's answer when the user picks the n-th picture (from 1): a gallery gives the
     * picture's MediaStore uri; the camera writes that shot to EXTRA_OUTPUT (else gives a small
     * bitmap under "data").
     */
    public static Intent answer(Intent request, int n) {
        File picture = pictures().get(n - 1);
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            long id = ((Media) contentProvider(MediaStore.AUTHORITY)).idOf(picture.getPath());
            return new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id));
        }
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            Bitmap shot = BitmapFactory.decodeFile(picture.getPath());
            return new Intent().putExtra("data", Bitmap.createScaledBitmap(shot, 160, 120, true));
        }
        try {
            if ("file".equals(output.getScheme())) {
                new File(output.getPath()).getParentFile().mkdirs();
                Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                try (OutputStream out = sApp.getContentResolver().openOutputStream(output)) {
                    Files.copy(picture.toPath(), out);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Intent();
    }

    /** The notifications the app has posted, as the shade lists them: "n title | text". */
    public static String notifications() {
        StringBuilder out = new StringBuilder();
        List<Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        for (int i = 0; i < shown.size(); i++) {
            out.append("-- notification ").append(i + 1).append(": ")
                    .append(shown.get(i).extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                    .append(shown.get(i).extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        return out.toString();
    }

    /** The user taps the n-th notification: its intent is sent as the system does, and an auto-cancel one goes. */
    public static void tapNotification(int n) {
        NotificationManager manager = notificationManager();
        Notification notification = shadowOf(manager).getAllNotifications().get(n - 1);
        try {
            if (notification.contentIntent != null) {
                notification.contentIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            for (android.service.notification.StatusBarNotification sbn : manager.getActiveNotifications()) {
                if (sbn.getNotification() == notification) {
                    manager.cancel(sbn.getTag(), sbn.getId());
                }
            }
        }
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) sApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ContentProvider contentProvider(String authority) {
        return org.robolectric.shadows.ShadowContentResolver.getProvider(Uri.parse("content://" + authority));
    }

    /** A picture saved in the device's camera folder and listed in its MediaStore. */
    private static void save(Bitmap picture, String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        sApp.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The QR cards the backend stand-in serves (each user's and each department group's), saved as pictures as the gallery is read. */
    private static void bringInCards(Media media) {
        Map<String, String> cards = new LinkedHashMap<>();
        for (String phone : BackendStub.backend().command("users").split("\n")) {
            JSONObject user = phone.trim().isEmpty() ? null : JSON.parseObject(BackendStub.backend().userJson(phone.split(" ")[0]));
            if (user != null && user.getString("qrcode") != null) {
                cards.put("QR_" + user.getString("regUserId") + ".png", user.getString("qrcode"));
            }
        }
        for (String group : BackendStub.backend().command("groups").split("\n")) {
            if (!group.trim().isEmpty()) { // "id name members=n card"
                cards.put("QR_group" + group.split(" ")[0] + ".png", group.substring(group.lastIndexOf(' ') + 1));
            }
        }
        for (Map.Entry<String, String> card : cards.entrySet()) {
            if (media.idOf(card.getKey()) > 0) {
                continue;
            }
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), card.getKey());
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(card.getValue()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                continue;
            }
            media.add("images", row(MediaStore.Images.Media.DATA, file.getPath()));
        }
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** A provider over rows kept in memory: plain "column = value", "column = ?" and "column LIKE ?" selections, one sort column. */
    public abstract static class Table extends ContentProvider {
        private static final Pattern WHERE = Pattern.compile("\\s*(\\w+)\\s*(=|LIKE)\\s*(\\?|'?[^'\\s]*'?)\\s*", Pattern.CASE_INSENSITIVE);
        protected final Map<String, List<Map<String, Object>>> mTables = new LinkedHashMap<>();
        private long mNextId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        /** The table a uri names, and the row id at its end if any. */
        protected abstract String table(Uri uri);

        protected abstract String[] columns(String table);

        synchronized Map<String, Object> add(String table, Map<String, Object> values) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String column : columns(table)) {
                row.put(column, null);
            }
            row.putAll(values);
            if (row.get("_id") == null) {
                row.put("_id", mNextId);
            }
            mNextId = Math.max(mNextId, ((Number) row.get("_id")).longValue()) + 1;
            mTables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
            return row;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String table = table(uri);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : mTables.getOrDefault(table, Collections.emptyList())) {
                if (matches(row, uri, selection, selectionArgs)) {
                    rows.add(row);
                }
            }
            if (sortOrder != null && !sortOrder.trim().isEmpty()) {
                final String column = sortOrder.trim().split("\\s+")[0];
                Comparator<Map<String, Object>> order = Comparator.comparing(r -> String.valueOf(r.get(column)));
                if (column.matches("(?i)date_.*|_id")) {
                    order = Comparator.comparingLong(r -> r.get(column) == null ? 0 : ((Number) r.get(column)).longValue());
                }
                rows.sort(sortOrder.toUpperCase().trim().endsWith("DESC") ? order.reversed() : order);
            }
            String[] names = projection != null ? projection : columns(table);
            MatrixCursor cursor = new MatrixCursor(names);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    values[i] = row.get(names[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        private static boolean matches(Map<String, Object> row, Uri uri, String selection, String[] args) {
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+") && !String.valueOf(row.get("_id")).equals(last)) {
                return false;
            }
            int arg = 0;
            for (String part : selection == null ? new String[0] : selection.split("(?i)\\s+AND\\s+")) {
                Matcher m = WHERE.matcher(part);
                if (!m.matches()) {
                    continue;
                }
                String want = m.group(3).equals("?") ? args[arg++] : m.group(3).replace("'", "");
                String have = String.valueOf(row.get(m.group(1)));
                if (m.group(2).equals("=") ? !have.equals(want)
                        : !have.matches(Pattern.quote(want).replace("%", "\\E.*\\Q"))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
            return ContentUris.withAppendedId(uri, ((Number) add(table(uri), row).get("_id")).longValue());
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            int count = 0;
            for (Map<String, Object> row : mTables.getOrDefault(table(uri), Collections.emptyList())) {
                if (matches(row, uri, selection, selectionArgs)) {
                    for (String key : values.keySet()) {
                        row.put(key, values.get(key));
                    }
                    count++;
                }
            }
            return count;
        }
    }

    /** The device's MediaStore: its pictures (a row's file under _data), read and written through the row's uri. */
    public static class Media extends Table {
        @Override
        protected String table(Uri uri) {
            return "images";
        }

        @Override
        protected String[] columns(String table) {
            return new String[]{"_id", MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.SIZE};
        }

        @Override
        synchronized Map<String, Object> add(String table, Map<String, Object> values) {
            Map<String, Object> row = super.add(table, values);
            if (row.get(MediaStore.Images.Media.DATA) == null) { // a picture the app saves (insertImage): a file of its own
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                row.put(MediaStore.Images.Media.DATA, new File(dir, row.get("_id") + ".jpg").getPath());
            }
            File file = new File((String) row.get(MediaStore.Images.Media.DATA));
            if (row.get(MediaStore.Images.Media.DISPLAY_NAME) == null) {
                row.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            }
            row.put(MediaStore.Images.Media.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            row.put(MediaStore.Images.Media.DATE_ADDED, row.get("_id")); // in the order added
            row.put(MediaStore.Images.Media.DATE_TAKEN, row.get("_id"));
            row.put(MediaStore.Images.Media.ORIENTATION, 0);
            row.put(MediaStore.Images.Media.SIZE, file.length());
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            bringInCards(this);
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }

        /** The id of the picture at this path (or whose file name starts so), else 0. */
        synchronized long idOf(String path) {
            for (Map<String, Object> row : mTables.getOrDefault("images", Collections.emptyList())) {
                String data = (String) row.get(MediaStore.Images.Media.DATA);
                if (data.equals(path) || new File(data).getName().startsWith(path)) {
                    return ((Number) row.get("_id")).longValue();
                }
            }
            return 0;
        }

        @Override
        public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (Map<String, Object> row : mTables.getOrDefault("images", Collections.emptyList())) {
                if (String.valueOf(row.get("_id")).equals(uri.getLastPathSegment())) {
                    File file = new File((String) row.get(MediaStore.Images.Media.DATA));
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
                }
            }
            throw new FileNotFoundException(uri.toString());
        }
    }

    /** The device's contacts: contacts (name, whether it has a number) and their phone numbers (data/phones). */
    public static class Contacts extends Table {
        @Override
        protected String table(Uri uri) {
            return uri.getPathSegments().contains("phones") ? "phones" : "contacts";
        }

        @Override
        protected String[] columns(String table) {
            return table.equals("phones") ? new String[]{"_id", ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE}
                    : new String[]{"_id", ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};
        }
    }

    /**
     * The device's web view (registered in robolectric.properties): a page it loads finishes loading,
     * its clients told as a device's are (onPageStarted, progress, onPageFinished); a page posted to
     * (postUrl) loads as one asked for; a script the app runs in the page (a javascript: address,
     * evaluateJavascript) leaves the page and its address as they are, and is listed in scripts(); a
     * page loaded from data (loadData, loadDataWithBaseURL) keeps its markup, whose text() it shows.
     */
    @Implements(WebView.class)
    public static class Web extends ShadowWebView {
        private final List<String> mScripts = new ArrayList<>();
        /** The markup of the page loaded from data, else null (a page loaded from its address). */
        private String mData;

        public Web() {
            performSuccessfulPageLoadClientCallbacks();
        }

        @Override
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url != null && url.startsWith("javascript:")) {
                mScripts.add(url);
            } else {
                mData = null;
                super.loadUrl(url, headers);
            }
        }

        @Override
        @Implementation
        protected void loadData(String data, String mimeType, String encoding) {
            mData = data;
            super.loadData(data, mimeType, encoding);
        }

        @Override
        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            mData = data;
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        /** The text a page loaded from data shows (its markup without scripts and styles, spaces run together), else null. */
        public String text() {
            return mData == null ? null : Html.fromHtml(mData.replaceAll("(?is)<(script|style)\\b.*?</\\1>", ""),
                    Html.FROM_HTML_MODE_LEGACY).toString().replace('\uFFFC', ' ').replaceAll("\\s+", " ").trim();
        }

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url, null);
        }

        @Override
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            mScripts.add(script);
            super.evaluateJavascript(script, callback);
        }

        /** The scripts the app has run in this view's pages, in order. */
        public List<String> scripts() {
            return mScripts;
        }
    }
}
