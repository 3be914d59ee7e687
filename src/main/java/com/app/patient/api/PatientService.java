/*
 * Declares the Retrofit endpoints for the doctor's patient work: reading and changing the service
 * switches and fee, reading the balance and withdrawing, paging service orders and evaluations,
 * opening and deciding one order, and posting a report explanation. Every argument goes through
 * @Query, so the POST calls also carry their data in the URL query string and send no body. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. Bodies
 * come back wrapped in BaseDTO. Retrofit drops a query parameter whose argument is null, so
 * modifyServiceOrAmount can change one of its three values alone.
 */
package com.app.patient.api;

import com.app.patient.api.bean.CommonOrderBean;
import com.app.patient.api.bean.DoctorAmountBean;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.app.patient.api.bean.EvaluateBean;
import com.app.patient.api.bean.EvaluationBean;
import com.app.patient.api.bean.ServiceInfoBean;
import com.renvitor.base.api.bean.BaseDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 患者
 */
public interface PatientService {

    /**
     * Service type codes 1 to 3, the same numbers as OrderBean.OrderType and
     * CommonOrderBean.OrderType. myServiceList takes serviceType as a String, so one of these is
     * passed as text, for example "2".
     */
    int SERVICE_TYPE_REPORT = 1;
    int SERVICE_TYPE_QUICK_DIAGNOSE = 2;
    int SERVICE_TYPE_DIAGNOSE = 3;

    /**
     * Values for decideService's decideFlag, matching its documented 1 to confirm and 2 to refuse;
     * decideReason is sent with either choice.
     */
    int CONFIRM_FLAG = 1;
    int REFUSE_FLAG = 2;

    /**
     * 服务信息
     */
    @GET("sufferer/doctor/getInfo")
    Call<BaseDTO<DoctorServiceInfo>> doctorInfo();

    /**
     * 开通服务、修改收费
     */
    @POST("sufferer/doctor/update")
    Call<BaseDTO> modifyServiceOrAmount(@Query("serviceStatus") Integer serviceStatus,
                                        @Query("reportStatus") Integer reportStatus,
                                        @Query("amount") String amount);

    /**
     * 提现
     */
    @POST("sufferer/doctor/withdrawal")
    Call<BaseDTO> withdraw(@Query("account") String account, @Query("amount") String amount);

    /**
     * 账户总额
     */
    @GET("sufferer/doctor/amount")
    Call<BaseDTO<DoctorAmountBean>> doctorAmount();

    /**
     * 服务信息列表
     */
    @GET("sufferer/mySuffererInfo")
    Call<BaseDTO<List<ServiceInfoBean>>> myServiceList(@Query("serviceType") String serviceType,
                                                       @Query("page") int page,
                                                       @Query("limit") int limit);

    /**
     * 服务详情
     */
    @GET("sufferer/mySuffererInfo/detail")
    Call<BaseDTO<ServiceInfoBean>> serviceDetail(@Query("id") String id,
                                                 @Query("orderType") int orderType);

    /**
     * 问诊详情
     */
    @GET("sufferer/image/text/near ")
    Call<BaseDTO<CommonOrderBean>> diagnoseDetail(@Query("uid") String id,
                                                  @Query("doctorId") String doctorId);

    /**
     * 确诊/拒绝
     *
     * @param decideFlag 1确诊 2拒绝
     */
    @POST("sufferer/decide")
    Call<BaseDTO> decideService(@Query("id") String uid,
                                @Query("orderType") int orderType,
                                @Query("decideFlag") int decideFlag,
                                @Query("decideReason") String desc);

    /**
     * 评价信息
     */
    @POST("sufferer/evaluate")
    Call<BaseDTO<EvaluationBean>> evaluate(@Query("page") int page, @Query("limit") int size);

    /**
     * 评价列表
     */
    @POST("sufferer/evaluate")
    Call<BaseDTO<List<EvaluateBean>>> evaluateList(@Query("page") int page,
                                                   @Query("limit") int limit);

    /**
     * 报告讲解
     */
    @POST("sufferer/report")
    Call<BaseDTO> reportExplain(@Query("reportId") String reportId, @Query("explain") String expain);
}
