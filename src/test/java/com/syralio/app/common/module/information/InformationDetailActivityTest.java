package com.syralio.app.common.module.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.common.R;
import com.syralio.app.host.AppHost;
import com.syralio.app.sms.api.LoginService;
import com.syralio.app.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import stubserver.BackendStub;

/** Job 17: a signed-in doctor reads a published article, likes it, collects it and comments on it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InformationDetailActivityTest {
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Signs in as the login screen does (an SMS code, then auth/qlogin); certified tells the reviewer to pass the user first. */
    public static void signIn(String phone, boolean certified) throws Exception {
        User user = null;
        for (int i = certified ? 0 : 1; i < 2; i++) {
            if (i == 1 && certified) {
                BackendStub.backend().review(phone, true, null);
            }
            ApiManager.getInitialize(BaseAPIService.class).getSMScode(phone, "", "", "1", "1").execute();
            user = ApiManager.getInitialize(LoginService.class)
                    .loginSMS(phone, BackendStub.backend().lastSmsCode(phone)).execute().body().getResult();
        }
        UserUtils.getInstance().refreshUser(user);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /** Whether a shown text view under root reads text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void readLikeCollectAndCommentAnArticle() throws Exception {
        signIn("13800000017", true);
        String id = BackendStub.backend().command("info 60 新版高血压指南解读").substring(3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra("id", Integer.parseInt(id));
        ActivityController<InformationDetailActivity> controller =
                Robolectric.buildActivity(InformationDetailActivity.class, intent).setup();
        InformationDetailActivity activity = controller.get();
        settle();
        assertEquals("新版高血压指南解读", activity.mHeadView.getTvTitle().getText().toString());

        ((CheckBox) activity.findViewById(R.id.comment_praise_check)).performClick();
        ((CheckBox) activity.findViewById(R.id.comment_collect_check)).performClick();
        activity.findViewById(R.id.comment_edit_text).performClick();
        ((TextView) activity.findViewById(R.id.reply_edit)).setText("讲得很清楚");
        activity.findViewById(R.id.send_button).performClick();
        settle();

        // what the server now holds comes back on a fresh open
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(((CheckBox) activity.findViewById(R.id.comment_praise_check)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.comment_collect_check)).isChecked());
        assertEquals("1", ((TextView) activity.findViewById(R.id.comment_count_text)).getText().toString());
        assertTrue(shows(activity.getWindow().getDecorView(), "讲得很清楚"));
    }
}
