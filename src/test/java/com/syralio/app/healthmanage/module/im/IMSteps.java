package com.syralio.app.healthmanage.module.im;

import com.syralio.app.host.Steps;
import com.syralio.app.util.UserUtils;

/** Sign-ins one after another and the IM kit started as after a sign-in (IMChatTest's steps), for the IM and contact tests. */
public final class IMSteps {
    private IMSteps() {
    }

    /** A certified doctor signed in through the app, once the app holds that user. */
    public static void signIn(String phone) throws Exception {
        Steps.signIn(phone, true);
        for (int i = 0; i < 50 && !phone.equals(UserUtils.getInstance().getUser().cellnumber); i++) {
            Steps.settle();
        }
    }

    public static void startIM() throws InterruptedException {
        IMChatTest.startIM(null);
    }
}
