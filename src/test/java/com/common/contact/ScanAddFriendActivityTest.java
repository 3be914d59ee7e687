/*
 * Exercises the ways a doctor adds contacts: typing a number, scanning a QR card, the older
 * add-friend screen and the phone-contacts invite list. The scan helper feeds the scanner a
 * picture instead of a camera frame. It copies the card to the cache, taps the scan control and
 * starts the scanner activity by hand. It then answers the scanner's gallery pick with the copied
 * file and passes the scanner's result back to the calling screen. Requests are checked from the
 * receiving side by signing the colleague in again and opening the new-friends list.
 */
package com.common.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.api.ContactApiService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.qr.ScanActivity;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.activity.AddFriendActivity;
import com.syralio.app.activity.PersonInfoActivity;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Device;
import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.BackendStub;

/**
 * A doctor finds a colleague by number or scans his QR card (a picture picked for the scanner) and sends a
 * friend request the colleague sees (also from the older add-friend screen); a department group's card opens the group;
 * the invite list shows the phone's contacts, and one is invited by SMS (its row, scrolled out and reused, shows
 * another contact as not yet invited).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanAddFriendActivityTest {
    private static final String ANN = "13800000181";
    private static final String BOB = "13800000182";

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    /** The user taps scan and picks the picture at this address (a card saved from the server); the scanner's answer goes back to the screen. */
    private static void scan(Activity screen, int scanView, String picture) throws Exception {
        // One fixed cache file is reused, and REPLACE_EXISTING lets a later scan overwrite the
        // card an earlier one copied.
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // java.net.URL opens both the file: address of a gallery picture and the card address
        // taken from a user JSON.
        try (InputStream in = new URL(picture).openStream()) {
            Files.copy(in, card.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The camera permission is granted before the tap, after which the screen must have
        // started the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Steps.tap(screen, scanView);
        ShadowActivity.IntentForResult toScanner = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric only records started activities, so the scanner is started by hand from the
        // captured intent.
        ScanActivity scanner = Steps.start(ScanActivity.class, toScanner.intent);
        ShadowActivity.IntentForResult gallery = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The scanner's gallery pick is answered with the copied card's file URI, as if the user
        // had chosen it.
        shadowOf(scanner).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's own result is delivered to the original screen under the intent it was
        // started with, closing the round trip.
        shadowOf(screen).receiveResult(toScanner.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanningADepartmentGroupsCardOpensItsInfo() throws Exception {
        Steps.prepare();
        Steps.signIn(ANN, false);
        ApiManager.getInitialize(AuthService.class).onFailAuth("安妮", "HS110101", "101", null, "主治医师", null, null, null).execute();
        Steps.signIn(ANN, true);
        ContactApiService contacts = ApiManager.getInitialize(ContactApiService.class);
        // The group's id, taken from the first search result, is what names its card picture
        // below.
        int group = contacts.search("HS110101", "心血管内科").execute().body().getResult().getGroups().get(0).getId();
        ScanAddFriendActivity scan = Steps.start(ScanAddFriendActivity.class, null);
        // the group's card, as the device's gallery holds it
        File card = Device.pictures().stream().filter(f -> f.getName().equals("QR_group" + group + ".png")).findFirst().get();
        // The card was picked from the device's pictures by file name, e.g. QR_group12.png for
        // group 12, and get() throws if none matches; toURI turns it into a file: address the
        // helper copies like any URL.
        scan(scan, R.id.add_friend_scan_layout, card.toURI().toString());
        // not yet a member: the group's page, to join it
        GroupInfoActivity info = Steps.next(GroupInfoActivity.class);
        String screen = Steps.await(info, "加入群组");
        assertTrue(screen, screen.contains("加入群组"));
    }

    @Test
    public void scanningAColleaguesCardSendsAFriendRequest() throws Exception {
        Steps.prepare();
        // Ann signs in after Bob, so she is the one driving the screens that follow.
        Steps.signIn(BOB, true);
        Steps.signIn(ANN, true);
        ARouter.getInstance().build("/contact/scanAddFriend").navigation();
        ScanAddFriendActivity scan = Steps.next(ScanAddFriendActivity.class);
        // a search needs a number; Bob's number (his card's "my number") opens his page
        EditText number = (EditText) scan.findViewById(R.id.activity_scan_add_friend_search_et);
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        String bob = JSON.parseObject(BackendStub.backend().userJson(BOB)).getString("regUserId");
        // Bob is found by his regUserId from the stub's user JSON, which the opened home page must
        // receive as its id extra.
        number.setText(bob);
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(bob, Steps.next(DoctorHomeActivity.class).getIntent().getStringExtra("id"));

        // Bob's card, the picture his My QR screen shows, picked for the scanner
        scan(scan, R.id.add_friend_scan_layout, JSON.parseObject(BackendStub.backend().userJson(BOB)).getString("qrcode"));
        // Bob's card picture is the qrcode address from his user JSON; scanning it opens his home
        // page.
        DoctorHomeActivity home = Steps.next(DoctorHomeActivity.class);
        Steps.tap(home, "加好友");
        FriendApplyActivity apply = Steps.next(FriendApplyActivity.class);
        Steps.type(apply, R.id.et_content, "我是扫码的Ann");
        Steps.tap(apply, R.id.tv_send);
        // The apply screen must close before the sign-in switches to Bob to read the request.
        Steps.awaitFinish(apply);

        Steps.signIn(BOB, true);
        NewFriendsActivity requests = Steps.start(NewFriendsActivity.class, null);
        String screen = Steps.await(requests, "我是扫码的Ann");
        assertTrue(screen, screen.contains("我是扫码的Ann"));
    }

    @Test
    public void theOldAddFriendScreenFindsAColleagueAndInvitesHimByHisCard() throws Exception {
        Steps.prepare();
        Steps.signIn(BOB, true);
        Steps.signIn(ANN, true);
        NewFriendsActivity requests = Steps.start(NewFriendsActivity.class, null);
        ((CommonTitle) requests.findViewById(R.id.ct_title)).getRightTextView().performClick();
        // The new-friends title bar's right text was clicked, and it leads to the older add-friend
        // screen.
        AddFriendActivity add = Steps.next(AddFriendActivity.class);
        Steps.type(add, R.id.search_et, "13899999999");
        Steps.tap(add, R.id.operat_bt);
        // A number no account has must bring up the cannotfindperson toast; await polls until that
        // toast is the latest.
        Steps.await(() -> add.getString(R.string.cannotfindperson).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(add.getString(R.string.cannotfindperson), ShadowToast.getTextOfLatestToast());
        // his phone number finds him and opens his person page
        Steps.type(add, R.id.search_et, BOB);
        Thread.sleep(350);
        Steps.tap(add, R.id.operat_bt);
        String bob = JSON.parseObject(BackendStub.backend().userJson(BOB)).getString("regUserId");
        assertEquals(bob, Steps.next(PersonInfoActivity.class).getIntent().getStringExtra("userid"));

        // Scanning here, unlike on the newer screen, ends with the request-sent toast rather than
        // a home page.
        scan(add, R.id.scan_layout, JSON.parseObject(BackendStub.backend().userJson(BOB)).getString("qrcode"));
        Steps.await(() -> add.getString(R.string.addfriendrequestsend).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(add.getString(R.string.addfriendrequestsend), ShadowToast.getTextOfLatestToast());
        Steps.signIn(BOB, true);
        requests = Steps.start(NewFriendsActivity.class, null);
        // Bob's list shows the request under Ann's userName, looked up from her user JSON.
        String ann = JSON.parseObject(BackendStub.backend().userJson(ANN)).getString("userName");
        String screen = Steps.await(requests, ann);
        assertTrue(screen, screen.contains(ann));
    }

    @Test
    public void theInviteListShowsThePhonesContacts() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn(ANN, true);
            // more contacts than the screen holds, so rows scroll out and are reused for others
            ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
            // Twenty contacts are inserted, each with one phone row: for i = 0 the name is 赵10 and
            // the number 13600001010, up to 赵29 and 13600001029.
            for (int i = 0; i < 20; i++) {
                ContentValues contact = new ContentValues();
                contact.put(ContactsContract.Contacts.DISPLAY_NAME, "赵" + (10 + i));
                contact.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
                ContentValues phone = new ContentValues();
                // The phone row points at the contact through the id parsed from the contact's
                // insert URI.
                phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact)));
                phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "136000010" + (10 + i));
                resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
            }
            ActivityInviteWXQQLocalContact.show(host.top());
            host.settle();
            assertTrue(host.screen(), host.top() instanceof ActivityInviteWXQQLocalContact);
            String screen = Steps.await(host.top(), "李娜");
            // The asserted names 张伟, 李娜 and 王芳 are not among the inserted 赵 contacts.
            assertTrue(screen, screen.contains("张伟") && screen.contains("李娜") && screen.contains("王芳"));
            host.act("tap local_contact_view_invite_btn");
            screen = Steps.await(host.top(), "已邀请");
            assertTrue(screen, screen.contains("已邀请"));
            // the invited row scrolls out and is reused for another contact, not yet invited
            host.act("scroll invite_contact_member");
            host.act("scroll invite_contact_member");
            // After two scrolls neither 张伟 nor any 已邀请 mark is on screen, so the reused row no
            // longer shows the invite state.
            screen = host.screen();
            assertTrue(screen, !screen.contains("张伟") && !screen.contains("已邀请"));
        } finally {
            host.stop();
        }
    }
}
