/*
 * Two accounts are set up through the app's services: Bob applies to be Ann's friend and posts a
 * question, and Ann accepts his request. Then, signed in as Ann, the test opens Bob's home page
 * three times. The first time she follows him, messages him and deletes the friendship. The second
 * time it checks that the follow is kept while the friendship is gone. The third time the backend
 * has made Bob an official account. The id helper maps each phone number to the regUserId that the
 * page and the services take, and open waits for the fans count to load before the test reads any
 * of it.
 */
package com.syralio.app.activity.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.api.ContactApiService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.host.Steps;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.SaveQuestionBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubserver.BackendStub;

/** On a friend's home page a doctor follows them, messages them and deletes the friendship; the page shows it back when opened again, and as an official account's once the operators made it one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoctorHomeActivityTest {
    /**
     * Phone numbers the two accounts sign in with; id() turns each one into its regUserId.
     */
    private static final String ANN = "13800000183";
    private static final String BOB = "13800000184";

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the backend does not outlive the
        // test.
        BackendStub.stop();
    }

    private static String id(String phone) {
        // Parses the backend's JSON record of the user and reads its regUserId field.
        return JSON.parseObject(BackendStub.backend().userJson(phone)).getString("regUserId");
    }

    private static String text(DoctorHomeActivity home, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static DoctorHomeActivity open(String id) throws Exception {
        DoctorHomeActivity.show(RuntimeEnvironment.getApplication(), id);
        final DoctorHomeActivity home = Steps.next(DoctorHomeActivity.class);
        Steps.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header view can be missing before the page inflates it, so the null check
                // must come before its text is read. A non-empty fans count is taken as the sign
                // that Bob's data has arrived.
                return home.findViewById(R.id.head_doctor_home_pager_fans_count) != null
                        && !text(home, R.id.head_doctor_home_pager_fans_count).isEmpty();
            }
        });
        return home;
    }

    @Test
    public void followAndUnfriendAreKeptAndShownBack() throws Exception {
        Steps.prepare();
        Steps.signIn(ANN, true);
        Steps.signIn(BOB, true);
        // This call is made as Bob, the last account to sign in, and goes to Ann's id; the
        // question below is also posted as Bob.
        ApiManager.getInitialize(ContactApiService.class).friendApply(id(ANN), "我是Bob").execute();
        SaveQuestionBody question = new SaveQuestionBody();
        question.setTitle("房颤患者抗凝怎么选");
        ApiManager.getInitialize(TopicService.class).releaseQuestion(question).execute();
        Steps.signIn(ANN, true);
        ContactApiService contacts = ApiManager.getInitialize(ContactApiService.class);
        // As Ann, this reads friend-request page "0" and accepts its first entry, which here is
        // Bob's application.
        contacts.agreeFriendRequest(contacts.friendRequest("0").execute().body().getResult().get(0).getId()).execute();

        DoctorHomeActivity home = open(id(BOB));
        // At this point they are friends but Ann does not follow Bob, so the count reads "0". The
        // more menu is shown and add-friend is hidden.
        assertEquals("0", text(home, R.id.head_doctor_home_pager_fans_count));
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_doctor_home_pager_bottom_menu_add_friend).getVisibility());
        // his Q&A tab lists what he asked
        String screen = Steps.await(home, "房颤患者抗凝怎么选");
        assertTrue(screen, screen.contains("房颤患者抗凝怎么选"));
        Steps.tap(home, R.id.attention_view);
        Steps.settle();
        // The single follow raises the count from 0 to 1.
        assertEquals("1", text(home, R.id.head_doctor_home_pager_fans_count));

        // 发消息 opens the IM chat with him
        Steps.tap(home, R.id.ll_doctor_home_pager_bottom_menu_send_msg);
        // The chat is started with Bob's id in the "info_key" extra.
        assertEquals(id(BOB), Steps.next(IMChatActivity.class).getIntent().getStringExtra("info_key"));

        Steps.tap(home, R.id.toolbar_more);
        // The first item of the more menu leads to a confirm dialog; its sure_bt deletes the
        // friendship.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure_bt).performClick();
        Steps.settle();
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_more).getVisibility());
        // Ann's friend list, page "1" of up to "20", is now empty.
        assertEquals(0, contacts.myFriend("", "1", "20").execute().body().getResult().size());

        home = open(id(BOB));
        // On a fresh open the follow is still there (count 1, the "already cared" label), while
        // add-friend is back and the more menu stays hidden.
        assertEquals("1", text(home, R.id.head_doctor_home_pager_fans_count));
        assertEquals(home.getString(R.string.app_doctor_home_care_already), text(home, R.id.tv_attention));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_doctor_home_pager_bottom_menu_add_friend).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_more).getVisibility());

        // the operators make him an official account: his page shows as one, with his Q&A count
        BackendStub.backend().command("official " + BOB);
        // This does not use open(), because open() waits on the ordinary fans-count header. The
        // official header counts Bob's one question as "1".
        DoctorHomeActivity.show(RuntimeEnvironment.getApplication(), id(BOB));
        Steps.awaitText(Steps.next(DoctorHomeActivity.class), R.id.tv_head_offical_ask_answer_count, "1");
    }
}
