/*
 * Walks one friend request through the app. The stub backend gains account 13800000001, and
 * account 13800000002 signs in and sends it a request through the contact API. Then 13800000001
 * signs in, views the request's detail, goes back and accepts it from the list. The friend must
 * then appear in the friend list, reached by its router path, and open a home page.
 */
package com.common.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.api.ContactApiService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.BackendStub;

/** Contacts: a friend request accepted on the new-friends screen, the friend in the contacts list and on their home page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ContactsTest {

    @Test
    public void acceptedRequestMakesAFriendShownInContacts() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            BackendStub.backend().addUser("13800000001", null);
            Steps.signIn("13800000002", true);
            ApiManager.getInitialize(ContactApiService.class).friendApply("13800000001", "I am Bob").execute();
            Steps.signIn("13800000001", true);

            NewFriendsActivity.show(host.top());
            host.settle();
            String screen = host.screen();
            assertTrue(screen, screen.contains("I am Bob"));
            host.act("tap I am Bob"); // the request's detail offers to accept it
            assertTrue(host.screen(), host.top() instanceof NewFriendDetailActivity && host.screen().contains("tv_accept \"接受\""));
            host.act("back");
            host.act("tap tv_accept");
            // After the accept, the request list fetched with argument "1" must hold exactly one
            // entry.
            assertEquals(1, ApiManager.getInitialize(ContactApiService.class).friendRequest("1").execute().body().getResult().size());

            ARouter.getInstance().build("/contact/friendList").navigation();
            host.settle();
            screen = host.screen();
            // The friend is listed by a masked number: 13800000002 shows as 138****0002.
            assertTrue(screen, screen.contains("138****0002"));
            host.act("tap 138****0002");
            screen = host.screen();
            assertTrue(screen, screen.contains("DoctorHome"));
        } finally {
            // Stopping in finally ends the host even when an assertion fails.
            host.stop();
        }
    }
}
