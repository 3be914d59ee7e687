/*
 * Registers a patient for the signed-in doctor, starts IM and follows the message path. The
 * profile's 发消息 opens IMChatPatientActivity, and a typed message becomes the ChatListView's only
 * item. The toolbar button then opens ImChatSetPatientActivity with the patient's name and mobile,
 * and PatientMessageActivity lists the session. The id returned by register is the shared key: it
 * goes into the profile intent, must not appear in the session row, and must come back as the
 * info_key extra when the session is tapped. register and readAll post to the mini-program
 * endpoint and read its JSON reply.
 */
package com.syralio.app.common.module.patient.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syralio.app.R;
import com.syralio.app.activity.PatientMessageActivity;
import com.syralio.app.common.module.patient.patientdetail.PatientDetailActivity;
import com.syralio.app.healthmanage.module.im.IMSteps;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;
import com.talbetix.imchat.chatview.ChatListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The doctor writes to a patient from the profile; the chat joins the patient sessions by the patient's name, and its settings show the patient. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IMChatPatientActivityTest {
    @Test
    public void chatWithAPatient() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        try {
            Steps.signIn("13800000069", true);
            String patient = register("周七", "13900000069");
            // IM is started after sign-in and registration and before the profile opens, so the
            // chat screen can send.
            IMSteps.startIM();

            Activity profile = Robolectric.buildActivity(PatientDetailActivity.class,
                    new Intent().putExtra(PatientDetailActivity.PATIENT_ID, patient)).setup().get();
            Steps.tap(profile, "发消息");
            Activity chat = Steps.next(profile);
            // The failure message names the class that was actually started.
            assertTrue(chat.getClass().getName(), chat instanceof IMChatPatientActivity);
            String head = Steps.await(chat, "周七");
            assertTrue(head, head.contains("周七"));
            Steps.type(chat, R.id.edt_chat_input, "请按时服药");
            Steps.tap(chat, R.id.iv_chat_text_send);
            final ChatListView list = (ChatListView) chat.findViewById(R.id.lv_chat);
            // Waits until the list holds exactly one item, the message just sent, which get(0)
            // relies on.
            Steps.await(() -> list.getMessageItemList().size() == 1);
            assertEquals("请按时服药", list.getMessageItemList().get(0).getContent());

            // the settings show the patient
            chat.findViewById(R.id.right_iv).performClick();
            Activity settings = Steps.next(chat);
            assertTrue(settings instanceof ImChatSetPatientActivity);
            String about = Steps.await(settings, "13900000069");
            assertTrue(about, about.contains("周七") && about.contains("13900000069"));

            // the patient sessions list it, and it opens to the chat
            Activity sessions = Robolectric.buildActivity(PatientMessageActivity.class).setup().get();
            String rows = Steps.await(sessions, "周七");
            // The row shows the patient's name, not the raw id.
            assertTrue(rows, rows.contains("周七") && !rows.contains(patient));
            Steps.tap(sessions, "请按时服药");
            // Takes the intent that the tap started without running that activity, so its extras
            // can be checked directly.
            Intent again = shadowOf(sessions.getApplication()).getNextStartedActivity();
            assertEquals(IMChatPatientActivity.class.getName(), again.getComponent().getClassName());
            assertEquals(patient, again.getStringExtra("info_key"));
        } finally {
            host.stop();
        }
    }

    /** The patient scans the doctor's code in the mini-program, which registers them with the doctor: their id. */
    private static String register(String name, String mobile) throws Exception {
        // The registration body carries only name, sex, age and mobile, besides the doctor's
        // registered id.
        HttpURLConnection c = (HttpURLConnection) new URL("http://test.local.medsvc.example:9696/doctor/api/v3/applets/patient").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"doctorId\":\"" + UserUtils.getInstance().getUser().getRegUserId() + "\",\"userName\":\"" + name
                    + "\",\"sex\":1,\"age\":40,\"mobile\":\"" + mobile + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The id is read from the reply's result object; if the reply has no result,
            // getJSONObject returns null and the call throws a NullPointerException.
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8)).getJSONObject("result").getString("id");
        }
    }

    /**
     * Reads one byte at a time until read returns -1, buffering the whole body so it can be
     * decoded as UTF-8 in one piece.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }
}
