/*
 * Fetches column lists from the server by type code and stores each one in a static list on
 * Column, where other screens read it. After the type "3" and "4" lists change, it posts an event.
 * start fires six column requests at once, and each response is handled on its own, so they may
 * finish in any order. It also requests the doctor image square red dot, passing the result to the
 * view, and the home popup data, with a login status chosen from the current user. Network
 * failures are ignored throughout.
 */
package com.syralio.app.module.main;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.event.MainHomeBelowEvent;
import com.renvitor.base.event.MainHomeRefreshNewTabEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.common.module.home.api.HomeService;
import com.syralio.app.common.module.maintabpager.Column;
import com.syralio.app.common.module.maintabpager.api.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MainTabPagerPresenter implements MainTabPagerContract.Presenter {
    public static final String TAG = "MainTabPagerPresenter";
    /**
     * Login status codes sent with the home popup request: "1" when no user ID exists, "2" when
     * logged in but not passing the check, and "3" when both hold.
     */
    public static final String UNLOGIN = "1";
    public static final String LOGIN_UNAUTH = "2";
    public static final String LOGIN_AUTHED = "3";
    /**
     * Id given to the synthetic "all" entry put first in the main home filter list; the doctor
     * image square list uses its own constant with the same value.
     */
    public static final int MAIN_HOME_FILTER_ALL_ID = -1;
    public static final int DOCTOR_IMAGE_ALL_ID = -1;

    private Context mContext;

    private MainTabPagerContract.View mView;

    /**
     * Registers itself on the view through setPresenter, so creating the presenter is what links
     * the two; the view must already accept that call.
     */
    public MainTabPagerPresenter(Context context, MainTabPagerContract.View view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Fires all six column requests without waiting; each static list is filled only when its
        // response arrives, so readers may see old or empty lists until then.
        requestColumn("4");
        requestColumn("3");
        requestColumn("2");
        requestColumn("1");
        requestColumn("6");
        requestColumn("7");
    }

    /**
     * 影像广场-获取红点
     *
     */
    @Override
    public void loadDoctorImageRedDot() {
        ApiManager.getInitialize(Services.class).squareRash()
                .enqueue(new CustomCallback<BaseDTO<List<HospColumn>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospColumn>>> response) {
                        // The view may have been released by the time the response arrives, so it
                        // is checked before the result list is passed on.
                        if (mView != null) {
                            mView.showDoctorImageSquare(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
    }


    @Override
    public void homePopupData(String popupType) {
        // The check-pass test is reached only when a user ID exists; a user with an ID who fails
        // hasCheckPass gets LOGIN_UNAUTH.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            if (UtilImplSet.getUserUtils().hasCheckPass()) {
                homePopupData(popupType, LOGIN_AUTHED);
            } else {
                homePopupData(popupType, LOGIN_UNAUTH);
            }
        } else {
            homePopupData(popupType, UNLOGIN);
        }
    }

    @Override
    public void clickDoctorImageSquareBottomBtn(String serialization) {
    }

    @Override
    public void requestColumn(final String type) {
        ApiManager.getInitialize(HomeService.class).loadColumn(type)
                .enqueue(new CustomCallback<BaseDTO<List<HospColumn>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospColumn>>> response) {
                        // Each branch first empties the previous list, so any code still holding
                        // that old reference sees it empty. It then points the static field at the
                        // new result, and the cast requires that result to be an ArrayList at
                        // runtime.
                        if (("1").equals(type)) {
                            if (!ListUtil.isEmpty(Column.sMainHomeFilterColumList)) {
                                Column.sMainHomeFilterColumList.clear();
                            }
                            HospColumn hospColumn = new HospColumn();
                            // The "all" entry is inserted at index 0 after the server list is
                            // stored, so it always comes first and every server column moves down
                            // one place.
                            Column.sMainHomeFilterColumList = (ArrayList<HospColumn>) response.body().getResult();
                            hospColumn.setColumnName("全部");
                            hospColumn.setId(MAIN_HOME_FILTER_ALL_ID);
                            Column.sMainHomeFilterColumList.add(0, hospColumn);
                            // Restores the saved selection. With a saved value "3,5" and the list
                            // [all(-1), 3, 4, 5], entries 3 and 5 are marked selected and appended
                            // to sMainHomeFilterSelectColumList. With nothing saved, only the
                            // "all" entry at index 0 is selected. Ids are compared as strings, so
                            // "-1" in the saved value would select the "all" entry too.
                            String matchIds = SPManager.getString("main_home_filter_save_id");
                            if (!TextUtils.isEmpty(matchIds)) {
                                String[] ids = matchIds.split(",");
                                for (HospColumn tmpHospColumn : Column.sMainHomeFilterColumList) {
                                    for (String id : ids) {
                                        if (String.valueOf(tmpHospColumn.getId()).equals(id)) {
                                            tmpHospColumn.setmIsSelect(true);
                                            Column.sMainHomeFilterSelectColumList.add(tmpHospColumn);
                                        }
                                    }
                                }
                            } else {
                                Column.sMainHomeFilterColumList.get(0).setmIsSelect(true);
                            }
                        } else if (("3").equals(type)) {
                            if (!ListUtil.isEmpty(Column.sMainHomeBelowColumList)) {
                                Column.sMainHomeBelowColumList.clear();
                            }
                            Column.sMainHomeBelowColumList = (ArrayList<HospColumn>) response.body().getResult();
                            // The event is posted after the list is replaced, so subscribers
                            // handling it read the new columns.
                            EventBusManager.postEvent(new MainHomeBelowEvent());

                        } else if (("4").equals(type)) {
                            if (!ListUtil.isEmpty(Column.sMainHomeAboveColumList)) {
                                Column.sMainHomeAboveColumList.clear();
                            }
                            Column.sMainHomeAboveColumList = (ArrayList<HospColumn>) response.body().getResult();
                            // Same order as type "3": the list is replaced first, then the event
                            // that refreshes the new tabs is posted.
                            EventBusManager.postEvent(new MainHomeRefreshNewTabEvent());
                        } else if (("2").equals(type)) {
                            if (!ListUtil.isEmpty(Column.sDoctorImageSquareColumList)) {
                                Column.sDoctorImageSquareColumList.clear();
                            }
                            // As with type "1", a synthetic "all" entry with DOCTOR_IMAGE_ALL_ID
                            // goes to index 0, but no saved selection is restored and no event is
                            // posted.
                            Column.sDoctorImageSquareColumList = (ArrayList<HospColumn>) response.body().getResult();
                            HospColumn hospColumn = new HospColumn();
                            hospColumn.setColumnName("全部");
                            hospColumn.setId(DOCTOR_IMAGE_ALL_ID);
                            Column.sDoctorImageSquareColumList.add(0, hospColumn);
                        } else if (("6").equals(type)) {
                            if (!ListUtil.isEmpty(Column.sClincColumList)) {
                                Column.sClincColumList.clear();
                            }
                            // Types "6" and "7" only replace their lists and notify nothing, so
                            // readers must fetch them after the response lands.
                            Column.sClincColumList = (ArrayList<HospColumn>) response.body().getResult();
                        } else if (("7").equals(type)) {
                            if (!ListUtil.isEmpty(Column.sXH_VIDEO)) {
                                Column.sXH_VIDEO.clear();
                            }
                            Column.sXH_VIDEO = (ArrayList<HospColumn>) response.body().getResult();
                        }
                    }

                    // On failure the static list for this type keeps whatever it held before.
                    @Override
                    public void onFail(String errorMsg) {
                    }
                });

    }

    /**
     * 班级-返回红点
     *
     */
    @Override
    public void loadCollegeRedDot() {
        ApiManager.getInitialize(Services.class).collegeRash()
                .enqueue(new CustomCallback<BaseDTO<Boolean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<Boolean>> response) {
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
    }

    /**
     * Sends the popup type with the status code chosen by the single-argument overload; the
     * response body is not used.
     */
    public void homePopupData(String popupType, String loginStatus) {
        ApiManager.getInitialize(Services.class).homePopupData(popupType, loginStatus)
                .enqueue(new CustomCallback<BaseDTO<String>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
    }
}
