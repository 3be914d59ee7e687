/*
 * Declares the Retrofit endpoints of the home module, each returning an unexecuted Call whose body
 * is wrapped in BaseDTO, plus two holders of fixed identifiers for home columns and their
 * placement. Callers get an implementation from Retrofit and run each Call with execute or
 * enqueue.
 */
package com.syralio.app.common.module.home.api;

import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.api.bean.MainRecommendColumnBean;
import com.syralio.app.common.module.home.api.bean.HomeCaseEntranceBean;
import com.syralio.app.common.module.home.api.bean.HomePopupInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeService {

    @GET("home/column")
    Call<BaseDTO<List<HospColumn>>> loadColumn(@Query("id") String id);

    /**
     * All six values are sent as URL query parameters; Retrofit leaves a null columnIds or
     * labelIds out of the URL.
     */
    @GET("home/recommendV2")
    Call<BaseDTO<List<MainRecommendColumnBean.ResultBean>>> loadHomeRecommend(@Query("columnIds") String columnIds, @Query("labelIds") String lableIds, @Query("hasPhoto") int hasPhoto, @Query("isChange") int isChange, @Query("page") int page, @Query("limit") int limit);

    /**
     * Although this is a POST, deptIds travels in the query string rather than in the request
     * body.
     */
    @POST("home/interested/save")
    Call<BaseDTO<List<String>>> saveInterestDepartments(@Query("deptIds") String deptIds);

    @GET("home/popup")
    Call<BaseDTO<List<HomePopupInfo>>> getHomePopup();

    @GET("photo/squareRash")
    Call<BaseDTO<Boolean>> squareRash();

    @GET("photo/squareRashClick")
    Call<BaseDTO<String>> squareRashClick();

    @GET("home/entranceTxt")
    Call<BaseDTO<HomeCaseEntranceBean>> caseEntranceTxt();

    class ColumnId {
        public final static int RECOMMEND = 57; // 推荐
        public final static int MEDICAL_HUMANITIES = 58; // 医学人文
        public final static int VIDEO = 59; // 视频
        public final static int CLINIC = 60; // 临床
        public final static int CASE = 61; // 病例
        public final static int READING_PARTY = 62; // 读书会
    }

    /**
     * Positions are kept as strings, while the column ids are ints.
     */
    class ColumnPosition {
        public final static String FILTER = "1"; // 筛选器
        public final static String DOCTOR_IMAGE_SQUARE = "2"; // 医友圈
        public final static String BELOW = "3"; //列表下方
        public final static String ABOVE = "4"; //列表上方
        public final static String HOME = "5"; //主页四个运营入口下
        public final static String CLINIC = "6"; // 临床指南
        public final static String VIDEO = "7"; // 视频
        public final static String HOME_TOOL = "9";// 临床工具
        public final static String HOME_TAB = "10"; // 导航之上
    }
}
