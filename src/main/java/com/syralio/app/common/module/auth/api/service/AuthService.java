/*
 * Retrofit endpoints for identity verification, profile completion, and the area and hospital
 * lookups the auth screens use. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. Every argument, even on the POST routes, is sent as a URL query
 * parameter, not as a request body.
 */
package com.syralio.app.common.module.auth.api.service;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospitalInfo;
import com.renvitor.base.api.bean.User;
import com.syralio.app.common.module.auth.api.bean.AreaInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthService {

    /**
     * The OCR result goes in as the "words" query value; the Java parameter name differs from the
     * wire name.
     */
    @POST("auth/doOCRAuth")
    Call<BaseDTO> doOCRAuth(@Query("words") String json);

    @POST("auth/identityNew")
    Call<BaseDTO> onAuth(@Query("authImg") String authImg, @Query("words") String words, @Query("invitationCode") String invitationCode);

    /**
     * Unlike onAuth, this sends the whole profile (name, station, department and its name,
     * position) together with the image, words and invite code.
     */
    @POST("auth/identity")
    Call<BaseDTO> onFailAuth(@Query("userName") String userName, @Query("stationId") String stationId, @Query("hlDeptId") String hlDeptId, @Query("hlDeptName") String hlDeptName, @Query("userPosition") String userPosition, @Query("authImg") String authImg, @Query("words") String words, @Query("invitationCode") String invitationCode);

    /**
     * The server's yes/no flag arrives wrapped in BaseDTO<Boolean>.
     */
    @POST("auth/isOpenOCR")
    Call<BaseDTO<Boolean>> isOpenOCR();

    /**
     * 查询医院列表
     */
    @GET("address_book/listStation")
    Call<BaseDTO<List<HospitalInfo>>> getHospitalList(@Query("ccode") String vcode);

    /**
     * 查询外网医院列表
     */
    @GET("address_book/listImportStation")
    Call<BaseDTO<List<HospitalInfo>>> getExteriorHospitalList(@Query("ccode") String vcode);

    /**
     * 查询城市信息
     */
    @GET("address_book/listArea")
    Call<BaseDTO<List<AreaInfo>>> getAreaList(@Query("pcode") String pcode);

    //完善用户信息
    @POST("auth/improve")
    Call<BaseDTO<User>> improve(@Query("userName") String userName,
                                @Query("stationId") String stationId,
                                @Query("hlDeptId") String hlDeptId,
                                @Query("userPosition") String userPosition);

    /**
     * Sends only the invite code, with no image or profile fields.
     */
    @POST("auth/identityInv")
    Call<BaseDTO> identityInv(@Query("invitationCode") String invitationCode);


    //修改上传
    @POST("user/modifyV2")
    Call<BaseDTO> userModify(@Query("userName") String userName,
                             @Query("stationId") String stationId,
                             @Query("hlDeptId") String hlDeptId,
                             @Query("userPosition") String userPosition,
                             @Query("authImg") String authImg);

}
