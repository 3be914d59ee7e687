package com.syralio.app.doctorimage;

import com.renvitor.base.manager.ApiManager;
import com.syralio.app.doctorimage.api.bean.PhotoGroupBody;
import com.syralio.app.doctorimage.api.service.DoctorImageService;

/** A step the case-share tests share: a doctor publishes a case. */
public final class CaseShareSteps {
    private CaseShareSteps() {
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
}
