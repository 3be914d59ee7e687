package com.syralio.app.doctorimage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.doctorimage.api.bean.PhotoGroupBody;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.host.AppHost;
import com.syralio.app.sms.api.LoginService;
import com.syralio.app.util.UserUtils;

import stubserver.Backend;
import stubserver.BackendStub;

/** Steps the case-share tests share: a certified doctor signs in, a doctor publishes a case. */
public final class CaseShareSteps {
    private CaseShareSteps() {
    }

    /** A doctor whose certification the reviewer passed signs in by SMS code, as the login screen does. */
    public static void signIn(String phone) throws Exception {
        signIn(phone, true);
    }

    /** A doctor signs in by SMS code; certified: the reviewer passed the certification, else it waits. */
    public static void signIn(String phone, boolean certified) throws Exception {
        Backend b = BackendStub.backend();
        b.addUser(phone, null);
        if (certified) {
            b.review(phone, true, null);
        }
        ApiManager.getInitialize(BaseAPIService.class).getSMScode(phone, "", "", "1", "").execute();
        User u = ApiManager.getInitialize(LoginService.class).loginSMS(phone, b.lastSmsCode(phone)).execute().body().getResult();
        UserUtils.getInstance().refreshUser(u);
    }

    /** The signed-in doctor publishes a case (visible "1" everyone, "4" only the author); returns its id. */
    public static int publish(String title, String deptId, String deptName, String visible) throws Exception {
        PhotoGroupBody body = new PhotoGroupBody();
        body.setBizType(2);
        body.setCaseTitle(title);
        body.setCaseDiagnosis("<p>" + title + ": history and diagnosis</p>");
        body.setHlDeptId(deptId);
        body.setHlDeptName(deptName);
        body.setVisible(visible);
        return ApiManager.getInitialize(DoctorImageService.class).saveGroup(body, false).execute().body().getResult().getId();
    }

    /** The first view under root (shown or not) that shows this text, else null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the host start what the app asked for (a screen opened from code) and run the looper. */
    public static void settle(AppHost host) {
        host.act("open settle:");
    }
}
