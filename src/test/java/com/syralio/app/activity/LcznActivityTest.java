package com.syralio.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.renvitor.base.activity.aActivityLookFile;
import com.syralio.app.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.BackendStub;

/** Clinical guidelines by department and by search, opened as a PDF; sending one by e-mail costs seedlings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LcznActivityTest {
    @Test
    public void browseSearchAndReadAGuideline() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000058", true);
            Activity home = Robolectric.buildActivity(LcznActivity.class).setup().get();
            Steps.tap(home, "心血管内科");
            Activity list = Steps.next(home);
            assertTrue(list instanceof LcznDetailListActivity);
            String guides = Steps.await(list, "中国高血压防治指南");
            // The cardiology list must hold its own guides and leave out the respiratory one.
            assertTrue(guides, guides.contains("稳定性冠心病诊断与治疗指南") && !guides.contains("社区获得性肺炎诊断和治疗指南"));
            Steps.tap(list, "中国高血压防治指南");
            Activity detail = Steps.next(list);
            assertTrue(detail instanceof LcznDetailActivity);
            String shown = Steps.await(detail, "中国高血压防治指南");
            assertTrue(shown, shown.contains("心血管内科学组") && shown.contains("2018"));

            Steps.tap(detail, "打开PDF");
            // getNextStartedActivity takes the next recorded start off the application's queue, so
            // it is read right after the tap, before anything else starts an activity.
            Intent pdf = shadowOf(detail.getApplication()).getNextStartedActivity();
            assertEquals(aActivityLookFile.class.getName(), pdf.getComponent().getClassName());
            assertTrue(pdf.getStringExtra("url").endsWith("/files/guide/1.pdf"));

            // sending the PDF by e-mail costs seedlings: a doctor with none is told so and no e-mail dialog opens
            Steps.tap(detail, detail.getString(R.string.app_send_email));
            AlertDialog cost = ShadowAlertDialog.getLatestAlertDialog();
            // The positive button accepts the cost prompt; settle lets the balance check finish
            // before the toast is read.
            cost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Steps.settle();
            assertEquals(detail.getString(R.string.literature_download_seed_insufficient), ShadowToast.getTextOfLatestToast());

            // with 100 seedlings the e-mail goes out, paid from them: the next send finds too few again
            earn("13800000058", 100);
            // Two rounds with 100 seedlings: in round 0 the send goes through and the mail dialog
            // is filled in. In round 1 the balance left after paying is too small, so the
            // insufficient toast checked after the loop is that round's.
            for (int i = 0; i < 2; i++) {
                Thread.sleep(600); // past the download button's fast-click guard
                Steps.tap(detail, detail.getString(R.string.app_send_email));
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Steps.settle();
                if (i == 0) {
                    Dialog mail = ShadowDialog.getLatestDialog();
                    ((EditText) mail.findViewById(R.id.name_et)).setText("doctor@example.com");
                    mail.findViewById(R.id.sure_bt).performClick();
                    // The send completes asynchronously, so the test waits for the success toast
                    // before asserting it.
                    Steps.await(() -> detail.getString(R.string.app_send_email_success).equals(ShadowToast.getTextOfLatestToast()));
                    assertEquals(detail.getString(R.string.app_send_email_success), ShadowToast.getTextOfLatestToast());
                }
            }
            assertEquals(detail.getString(R.string.literature_download_seed_insufficient), ShadowToast.getTextOfLatestToast());

            // the search box of the guidelines home finds by title
            Steps.tap(home, home.getString(R.string.crm_search_clinic_hint));
            Activity search = Steps.next(home);
            assertTrue(search instanceof DoctorToolSearchActivity);
            ((EditText) search.findViewById(R.id.search_et)).setText("肺炎");
            String found = Steps.await(search, "社区获得性肺炎诊断和治疗指南");
            assertTrue(found, found.contains("社区获得性肺炎诊断和治疗指南") && !found.contains("中国高血压防治指南"));
            Steps.tap(search, "社区获得性肺炎诊断和治疗指南");
            assertTrue(Steps.await(Steps.next(search), "呼吸内科学组").contains("呼吸内科学组"));

            // the guidelines home's header: the word searched is a hot search, and the guides are recommended
            Activity again = Robolectric.buildActivity(LcznActivity.class).setup().get();
            // A new instance reloads the header, which now lists the word searched above as a hot
            // search.
            String header = Steps.await(again, "肺炎");
            assertTrue(header, header.contains("热门搜索") && header.contains("肺炎") && header.contains("推荐指南") && header.contains("中国高血压防治指南"));
        } finally {
            host.stop();
        }
    }

    /** Seedlings the doctor earned elsewhere (sign-ins, tasks): the stand-in's own balance. */
    static void earn(String phone, int seedlings) throws Exception {
        Object backend = BackendStub.backend();
        // The backend's user JSON gives the regUserId that the balance is keyed by.
        String uid = JSON.parseObject(BackendStub.backend().userJson(phone)).getString("regUserId");
        // mMine is a private field of the backend, so it and its earn(String, int) method are
        // opened with setAccessible before the call.
        Field mine = backend.getClass().getDeclaredField("mMine");
        mine.setAccessible(true);
        Method earn = mine.getType().getDeclaredMethod("earn", String.class, int.class);
        earn.setAccessible(true);
        earn.invoke(mine.get(backend), uid, seedlings);
    }
}
