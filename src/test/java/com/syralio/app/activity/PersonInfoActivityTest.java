package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.syralio.app.R;
import com.syralio.app.login.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendStub;

/** Job A9: my profile; an edit (here the sex) is kept by the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonInfoActivityTest {
    private static final String PHONE = "13800000005";

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    @Test
    public void sexPickedOnMyProfileIsKept() throws Exception {
        Screens.prepare();
        BackendStub.backend().addUser(PHONE, null);
        Screens.signIn(PHONE);
        PersonInfoActivity info = Screens.start(PersonInfoActivity.class, null);
        Screens.tap(info, R.id.personal_sex_rl);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        Screens.await(() -> "2".equals(JSON.parseObject(BackendStub.backend().userJson(PHONE)).getString("sex")));
        assertEquals("2", JSON.parseObject(BackendStub.backend().userJson(PHONE)).getString("sex"));
    }
}
