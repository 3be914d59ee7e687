package com.syralio.app.casehelp;

import com.renvitor.base.manager.ApiManager;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpSaveAnswerBody;
import com.syralio.app.casehelp.api.bean.CreateCaseHelpBean;
import com.syralio.app.host.AppHost;
import com.syralio.app.util.LoginUtils;

import org.robolectric.RuntimeEnvironment;

import stubserver.BackendStub;

/**
 * Test helper for the case-help and topic tests: the app started as AppHost starts it, a user signed in through the app's own password login
 * after the stand-in's reviewer passed the certification, and questions and answers posted by it.
 */
public class Screens extends AppHost {

    /** The app as the start command runs it (AppHost: backend stand-in, settings, the launcher). */
    public Screens() throws Exception {
        launch();
    }

    /** Registers a certified doctor on the stand-in and signs in as that user through the app. */
    public Screens signIn(String phone) {
        BackendStub.backend().addUser(phone, "pass" + phone);
        BackendStub.backend().review(phone, true, null);
        final boolean[] ok = {false};
        LoginUtils.loginPass(RuntimeEnvironment.getApplication(), phone, "pass" + phone, new LoginUtils.LoginPassListener() {
            @Override
            public void loginPassSuccess() {
                ok[0] = true;
            }

            @Override
            public void loginPassFailure(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        for (int i = 0; i < 20 && !ok[0]; i++) {
            settle();
        }
        if (!ok[0]) {
            throw new AssertionError("not signed in: " + phone);
        }
        return this;
    }

    /** A question posted through the app's own service by the signed-in user, as its ask screens send it. */
    public static int ask(String title, String content, int deptId) throws Exception {
        CreateCaseHelpBean bean = new CreateCaseHelpBean();
        bean.setTitle(title);
        bean.setContent(content);
        bean.setOperDeptId(deptId);
        return ApiManager.getInitialize(CaseHelpService.class).saveCaseHelp(bean).execute().body().getResult().getId();
    }

    /** An answer posted through the app's own service by the signed-in user. */
    public static int answer(int questionId, String content) throws Exception {
        CaseHelpSaveAnswerBody body = new CaseHelpSaveAnswerBody();
        body.setQuestionId(String.valueOf(questionId));
        body.setContent(content);
        return ApiManager.getInitialize(CaseHelpService.class).saveAnswer(body).execute().body().getResult().getId();
    }
}
