/*
 * Checks how doctors of one hospital find each other and their department groups. Each test first
 * creates doctors through the doctor helper, which signs a phone in, submits a name, station,
 * department and title through AuthService, and signs in again. The doctor created last is the one
 * whose screens are driven, as the join step shows by making 李华 the group's first member. Searches
 * by name or department, the hospital directory, a department's member list and a group's join,
 * rename and quit are then read back from the screens and, where possible, from ContactApiService.
 */
package com.common.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.GroupInfoBean;
import com.common.event.FriendApplyWaitVerifyEvent;
import com.syralio.app.common.module.auth.api.service.AuthService;
import com.renvitor.base.Constants;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.host.Steps;
import com.syralio.app.module.search.SearchContactActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/** The hospital's doctors (and the contacts header's search) and its department groups, as doctors of one hospital see them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HospitalContactsTest {
    /**
     * Default station for doctors made by the three-argument helper; a doctor given another
     * station is left out of this hospital's lists.
     */
    private static final String STATION = "HS110101";

    @After
    public void tearDown() {
        // Stops the stub backend after every test, whether it passed or failed.
        BackendStub.stop();
    }

    /** A doctor who has filled in their hospital and department, certified and signed in. */
    private static void doctor(String phone, String name, String deptId) throws Exception {
        doctor(phone, name, STATION, deptId);
    }

    private static void doctor(String phone, String name, String station, String deptId) throws Exception {
        // Certification goes in between two sign-ins of the same phone, leaving it certified and
        // signed in as the helper's caller expects; after the department, every argument is null
        // except the title.
        Steps.signIn(phone, false);
        ApiManager.getInitialize(AuthService.class).onFailAuth(name, station, deptId, null, "主治医师", null, null, null).execute();
        Steps.signIn(phone, true);
    }

    @Test
    public void searchFindsTheHospitalsDoctorsByName() throws Exception {
        Steps.prepare();
        doctor("13800000011", "张明", "101");
        doctor("13800000012", "李华", "202");
        ActivitySearchOnlineContact search = Steps.start(ActivitySearchOnlineContact.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySearchOnlineContact.class));
        EditText field = (EditText) search.findViewById(R.id.activity_search_online_edittext_tag);
        field.setText("张");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String screen = Steps.await(search, "张明");
        assertTrue(screen, screen.contains("张明"));
        // Only 张明 matches the prefix 张, so 李华 of the same hospital must not show.
        assertFalse(screen, screen.contains("李华"));
        assertEquals(View.GONE, search.findViewById(R.id.activity_search_online_empty_icons_tv).getVisibility()); // no empty hint beside results

        field.setText("王");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name no doctor has (王) yields no rows, so the empty hint becomes visible; settle is
        // used instead of await because there is no text to wait for.
        Steps.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.activity_search_online_empty_icons_tv).getVisibility());

        // the contacts header's search finds a colleague by his department too
        SearchContactActivity contacts = Steps.start(SearchContactActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchContactActivity.class).putExtra("from_key", Constants.From.CONSTANTS));
        // 心血管 is the department's name, not a doctor's, so 张明 of department 101 is found through
        // it while 李华 of 202 is not.
        Steps.type(contacts, R.id.search_edit, "心血管");
        Steps.tap(contacts, R.id.search_text);
        screen = Steps.await(contacts, "张明");
        assertTrue(screen, screen.contains("张明") && !screen.contains("李华"));
        assertFalse(screen, screen.contains("完成")); // a plain search: no picker's "0 完成 /100" bar
    }

    @Test
    public void directoryListsMyHospitalsDoctorsAndADepartmentsOwn() throws Exception {
        Steps.prepare();
        doctor("13800000021", "王芳", "HS310101", "101");
        doctor("13800000022", "张明", "101");
        doctor("13800000023", "李华", "202");
        HospitalAllDoctorActivity all = Steps.start(HospitalAllDoctorActivity.class, null);
        String screen = Steps.await(all, "张明");
        assertTrue(screen, screen.contains("张明") && screen.contains("李华"));
        // 王芳 was certified at station HS310101, so the directory of the viewer's station leaves
        // her out.
        assertFalse(screen, screen.contains("王芳"));
        // a friend request sent to 张明 marks his row as waiting
        all.onEventMainThread(new FriendApplyWaitVerifyEvent(JSON.parseObject(BackendStub.backend().userJson("13800000022")).getString("regUserId")));
        // The event was posted straight to the activity with 张明's regUserId from the stub's user
        // JSON, and the waiting mark shows once it is handled.
        screen = Steps.await(all, "等待验证");
        assertTrue(screen, screen.contains("等待验证"));

        // Department mode: the member list is opened with dept_id and a title, unlike the group
        // mode further down, which passes group_id.
        Intent dept = new Intent(RuntimeEnvironment.getApplication(), MemberListActivity.class)
                .putExtra("dept_id", "101").putExtra("title", "心血管内科");
        MemberListActivity members = Steps.start(MemberListActivity.class, dept);
        screen = Steps.await(members, "张明");
        assertTrue(screen, screen.contains("心血管内科") && screen.contains("张明"));
        assertFalse(screen, screen.contains("李华") || screen.contains("王芳"));
        assertFalse(screen, screen.contains("#activity_member_list_empty_ll")); // a department with members shows no empty tip
    }

    @Test
    public void departmentGroupFoundJoinedRenamedAndQuit() throws Exception {
        Steps.prepare();
        doctor("13800000031", "张明", "101");
        doctor("13800000032", "李华", "101");
        GroupSearchActivity search = Steps.start(GroupSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchActivity.class).putExtra("isSearchGroup", true));
        EditText field = (EditText) search.findViewById(R.id.activity_group_search_edittext_tag);
        field.setText("心血管");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String screen = Steps.await(search, "北京协和示范医院心血管内科");
        assertTrue(screen, screen.contains("北京协和示范医院心血管内科"));
        ContactApiService api = ApiManager.getInitialize(ContactApiService.class);
        // The group's id is read back through the API by searching the same station and keyword
        // and taking the first group returned.
        String id = "" + api.search(STATION, "心血管").execute().body().getResult().getGroups().get(0).getId();

        // as a scanned group QR opens it: the group's info, with the join button
        GroupInfoActivity info = Steps.start(GroupInfoActivity.class, new Intent().putExtra("group_bean", group(api, id)));
        Steps.tap(info, "加入群组");
        // Joining as the signed-in doctor makes 李华 the first listed member.
        assertEquals("李华", api.groupMemberList(id).execute().body().getResult().get(0).getUserName());
        // the group's member list (group mode) shows its one member, not the whole hospital
        MemberListActivity members = Steps.start(MemberListActivity.class, new Intent().putExtra("group_id", id).putExtra("title", "心血管内科群"));
        screen = Steps.await(members, "李华");
        assertTrue(screen, screen.contains("李华") && !screen.contains("张明"));
        String other = JSON.parseObject(BackendStub.backend().userJson("13800000031")).getString("regUserId");
        // 张明 is added through the API, not the screen, so the group reaches two members.
        api.addGroupUser(id, other).execute();

        // A fresh bean is fetched so the info screen shows the member count of two and the quit
        // button.
        GroupInfoBean.ResultBean group = group(api, id);
        info = Steps.start(GroupInfoActivity.class, new Intent().putExtra("group_bean", group));
        screen = Steps.await(info, "群组信息(2)");
        assertTrue(screen, screen.contains("群组信息(2)") && screen.contains("退出群组"));
        Steps.tap(info, R.id.group_info_group_name_qr_rl);
        // The QR row starts an activity whose group_qr extra must equal the bean's qrcode.
        assertEquals(group.getQrcode(), shadowOf(info).getNextStartedActivity().getStringExtra("group_qr"));
        Steps.tap(info, R.id.group_info_group_name_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText("心内科交流群");
        dialog.findViewById(R.id.sure_bt).performClick();
        Steps.settle();
        assertEquals("心内科交流群", group(api, id).getName());
        // a rename left empty keeps the new name
        Steps.tap(info, R.id.group_info_group_name_rl);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText("");
        dialog.findViewById(R.id.sure_bt).performClick();
        Steps.settle();
        assertEquals("心内科交流群", group(api, id).getName());
        Steps.tap(info, "退出群组");
        // Quitting as 李华 leaves 张明 as the only member, and the group reports the viewer as not in
        // it (0).
        assertEquals(1, api.groupMemberList(id).execute().body().getResult().size());
        assertEquals(0, group(api, id).getIsIn());
    }

    private static GroupInfoBean.ResultBean group(ContactApiService api, String id) throws Exception {
        // Group info is fetched by the path address_book/group/ followed by the id, e.g.
        // address_book/group/7 for id 7.
        return api.groupInfo("address_book/group/" + id).execute().body().getResult();
    }
}
