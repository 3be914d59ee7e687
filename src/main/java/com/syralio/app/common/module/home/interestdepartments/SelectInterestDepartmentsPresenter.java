/*
 * Loads the department list for the current user's department name, and when the user confirms a
 * selection it saves that selection as comma-separated IDs. start requests the list and pushes it
 * to the view. onConfirm posts the IDs; on success it updates the cached user, stores the
 * selection and the returned labels, and broadcasts a home refresh event. The view receives this
 * presenter inside the constructor, so construction must come before any view call into the
 * presenter.
 */
package com.syralio.app.common.module.home.interestdepartments;

import android.content.Context;
import android.text.TextUtils;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.MainService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.common.module.home.api.HomeService;
import com.syralio.app.common.module.home.event.MainHomeLNotifyChangeEvent;

import java.util.List;

import retrofit2.Response;

public class SelectInterestDepartmentsPresenter implements SelectInterestDepartmentsContract.Presenter {

    protected Context mContext;
    protected SelectInterestDepartmentsContract.View mView;

    public SelectInterestDepartmentsPresenter(Context context, SelectInterestDepartmentsContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Stays empty for a signed-out user, so the request still goes out, just without a
        // department name.
        String hlDeptName = "";
        if (UtilImplSet.getUserUtils().hasUserID()) {
            User user = UtilImplSet.getUserUtils().getUser();
            hlDeptName = user.getHlDeptName();
        }
        ApiManager.getInitialize(MainService.class)
                .loadInterestDepartments(hlDeptName, 1)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentsInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentsInfo>>> response) {
                        mView.showInterestDepartments(response.body().getResult());
                    }

                    // Failures are ignored, so the view keeps whatever it showed before.
                    @Override
                    public void onFail(String msg) {
                    }

                });
    }

    @Override
    public void onConfirm(List<DepartmentsInfo> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }
        // Joins the IDs with commas and no trailing separator; for example, IDs 3, 7 and 12 give
        // "3,7,12".
        StringBuffer sb = new StringBuffer();
        for (DepartmentsInfo departmentsInfo : list) {
            sb.append(departmentsInfo.getDeptId());
            if (!ListUtil.isLast(list, departmentsInfo)) {
                sb.append(",");
            }
        }
        final String deptIds = sb.toString();
        if (TextUtils.isEmpty(deptIds)) {
            return;
        }
        // Captured as a final local so the anonymous callback can cache the same list the IDs were
        // built from.
        final List<DepartmentsInfo> selectedList = list;
        ApiManager.getInitialize(HomeService.class).saveInterestDepartments(deptIds).enqueue(new CustomCallback<BaseDTO<List<String>>>(mContext, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<String>>> response) {
                // The user is marked as having filled interests and refreshed before the event
                // below is posted.
                User user = UtilImplSet.getUserUtils().getUser();
                user.setIsFillInterested(User.FillInterested.FILL);
                UtilImplSet.getUserUtils().refreshUser(user);

                // The selection and the server's returned labels are cached separately; the labels
                // come from the response, not from the selected list.
                SPManager.getInitialize().saveUserInterestDepartments(selectedList);
                SPManager.getInitialize().saveUserInterestDepartmentsLabels(response.body().getResult());
                EventBusManager.postEvent(new MainHomeLNotifyChangeEvent());
                mView.saveSuccess();
            }

            @Override
            public void onFail(String msg) {
                mView.saveFail();
            }

        });
    }

}
