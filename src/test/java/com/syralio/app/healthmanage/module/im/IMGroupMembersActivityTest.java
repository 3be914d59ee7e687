/*
 * Checks the add-member path of a room at its size limit. 499 extra users are created on the
 * backend and put with me into a 500-member room. The member list is opened from the room's
 * settings, and both add attempts, from the add entry and then from the title's right button, must
 * show the same full-group toast. After the first attempt, SPManager must hold a true flag under
 * group_apply_status followed by the room id.
 */
package com.syralio.app.healthmanage.module.im;

import static org.junit.Assert.assertTrue;

import com.renvitor.base.manager.SPManager;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;
import stubserver.BackendStub;

/** A full group: adding members asks the server once for a larger group, then only tells so. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMGroupMembersActivityTest {

    @Test
    public void aFullGroupAsksOnceForMoreRoom() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Backend b = BackendStub.backend();
            List<String> phones = new ArrayList<>();
            phones.add("13800000001");
            for (int i = 2; i <= 500; i++) {
                // Phones 2 to 500 are 13900 followed by six digits, so i = 2 gives 13900000002.
                // Each is stored at index i - 1, after my own phone at index 0.
                phones.add(String.format("13900%06d", i));
                b.addUser(phones.get(i - 1), null);
            }
            Steps.signIn("13800000001", true);
            // room creates the room on the IM server with every listed phone as a member and
            // returns its id, which the flag key also uses.
            String room = b.mIm.room("Ward full", phones);
            IMSteps.startIM();
            IMChatActivity.show(host.top(), room);
            host.settle();
            host.act("tap right_iv");
            host.act("tap ll_group_member_count");
            String screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupMembersActivity.class.getName()));
            host.act("tap 添加");
            screen = host.screen();
            assertTrue(screen, screen.startsWith("== " + IMGroupMembersActivity.class.getName())
                    && screen.contains("-- toast: 群人数已满，已为您申请扩容，请耐心等待") && SPManager.getBoolean("group_apply_status" + room));
            Thread.sleep(350);
            host.act("tap right_tv"); // the title's own right button, by its id
            // The second attempt must bring back the same toast.
            assertTrue(host.screen().contains("-- toast: 群人数已满，已为您申请扩容，请耐心等待"));
        } finally {
            host.stop();
        }
    }
}
