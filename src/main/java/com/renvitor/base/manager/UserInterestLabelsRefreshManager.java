/*
 * Reloads the departments the current user follows and rebuilds the label list from them. refresh
 * sends the user's department name to loadInterestDepartments. It then collects the label ids of
 * every selected child department, saves the labels and the full department list through
 * SPManager, and passes the stored labels to an optional listener. On failure nothing is stored
 * and the listener is not called.
 */
package com.renvitor.base.manager;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.api.services.MainService;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 更新用户关注科室的标签
 */
public class UserInterestLabelsRefreshManager {

    private static UserInterestLabelsRefreshManager mManager;

    private UserInterestLabelsRefreshManager() {
    }

    /**
     * Lazily creates the single instance; the lock is taken only while the field is still null.
     */
    public static UserInterestLabelsRefreshManager getInstance() {
        if (mManager == null) {
            synchronized (UserInterestLabelsRefreshManager.class) {
                if (mManager == null) {
                    mManager = new UserInterestLabelsRefreshManager();
                }
            }
        }
        return mManager;
    }

    public void refresh(final Context context, final OnRefreshLabelsSuccess onRefreshLabelsSuccess) {
        // Requires a logged-in user, since getUser() is dereferenced with no null check.
        String departmentName = UtilImplSet.getUserUtils().getUser().getHlDeptName();
        ApiManager.getInitialize(MainService.class).loadInterestDepartments(departmentName, 1)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentsInfo>>>(context, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentsInfo>>> response) {
                        // Only child departments are checked for selection; a selected top-level
                        // entry adds no labels. Duplicates are kept, so if two selected children
                        // share a label id, it is added twice.
                        List<String> interestDepartmentLabels = new ArrayList<>();
                        List<DepartmentsInfo> interestDepartments = response.body().getResult();
                        for (DepartmentsInfo info : interestDepartments) {
                            if (!ListUtil.isEmpty(info.getChilds())) {
                                for (DepartmentsInfo child : info.getChilds()) {
                                    if (child.isSelected()) {
                                        interestDepartmentLabels.addAll(child.getLabelIds());
                                    }
                                }
                            }
                        }

                        SPManager.getInitialize().saveUserInterestDepartmentsLabels(interestDepartmentLabels);
                        // The whole department tree is saved, not just the selected children.
                        SPManager.getInitialize().saveUserInterestDepartments(interestDepartments);
                        if (onRefreshLabelsSuccess != null) {
                            // The listener gets the labels read back from SPManager as a String,
                            // not the list built above, so it sees whatever form SPManager stores
                            // them in.
                            onRefreshLabelsSuccess.onSuccess(SPManager.getInitialize().getUserInterestDepartmentsLabels());
                        }

                    }

                    @Override
                    public void onFail(String code) {

                    }
                });
    }

    /**
     * Callback for a successful refresh; it receives the stored label value.
     */
    public interface OnRefreshLabelsSuccess {
        void onSuccess(String labels);
    }

}
