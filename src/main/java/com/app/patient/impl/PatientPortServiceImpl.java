/*
 * Works out whether patient-side services are open for the current user and reports three flags
 * through a callback. A logged-out user gets all false with no request made; otherwise the doctor
 * info request decides the flags. Every path ends in serviceOpen, which caches the flags in fields
 * before calling back. Because of that cache, a later request that fails with an ordinary error
 * can repeat the last known answer.
 */
package com.app.patient.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.patient.api.PatientService;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.arouter.method.IPatientPortService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UtilImplSet;

import retrofit2.Response;

/**
 * Description:患者端服务实现类
 **/
@Route(path = "/patient/port")
public class PatientPortServiceImpl implements IPatientPortService {

    /**
     * Last reported flags; they start false, so a non-902 failure before any success reports all
     * false.
     */
    boolean mIsOpen;
    boolean mIsReportOpen;
    boolean mIsDiagnoseOpen;

    @Override
    public void init(Context context) {

    }

    @Override
    public void isOpenService(Context context, IPatientPortService.ServiceOpenCallback callback) {

        if (!UtilImplSet.getUserUtils().isLogin(context, false)) {
            serviceOpen(false, false, false, callback);
            return;
        }

        ApiManager.getInitialize(PatientService.class)
                .doctorInfo()
                .enqueue(new CustomCallback<BaseDTO<DoctorServiceInfo>>(context) {
                    @Override
                    public void onSuccess(Response<BaseDTO<DoctorServiceInfo>> response) {
                        DoctorServiceInfo result = response.body().getResult();
                        // 状态为1表示已开通
                        boolean reportSwitch = result.getReportStatus() == 1;
                        boolean serviceSwitch = result.getServiceStatus() == 1;

                        // The report status feeds the report flag and the service status feeds the
                        // diagnose flag; for example, report 1 and service 0 gives (true, true,
                        // false).
                        serviceOpen(true, reportSwitch, serviceSwitch, callback);
                    }

                    @Override
                    public void onFail(String errorMessage) {

                        // 902: 全部视为未开通,其他错误沿用上次的状态
                        if (getCode() == 902) {
                            serviceOpen(false, false, false, callback);
                        } else {
                            // Any other failure repeats the cached flags unchanged.
                            serviceOpen(mIsOpen, mIsReportOpen, mIsDiagnoseOpen, callback);
                        }
                    }
                });
    }


    /**
     * 患者端服务是否开通
     *
     * @param isOpen         医生是否登记在册
     * @param isReportOpen   报告解读是否开通
     * @param isDiagnoseOpen 诊断服务是否开通
     * @param callback
     */
    private void serviceOpen(boolean isOpen, boolean isReportOpen, boolean isDiagnoseOpen, IPatientPortService.ServiceOpenCallback callback) {
        mIsOpen = isOpen;
        mIsReportOpen = isReportOpen;
        mIsDiagnoseOpen = isDiagnoseOpen;
        callback.serviceOpen(isOpen, isReportOpen, isDiagnoseOpen);
    }
}
