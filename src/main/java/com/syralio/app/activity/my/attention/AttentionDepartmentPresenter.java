/*
 * Loads the departments the current user follows, and follows or unfollows one department by id,
 * reporting each result to the department view. The logged-in user's department name is read once,
 * at construction, and sent with every list request. The list response is a two-level tree, and
 * only selected children are shown.
 */
package com.syralio.app.activity.my.attention;

import android.content.Context;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.api.services.MainService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AttentionDepartmentPresenter implements AttentionDepartmentContract.Presenter {

    private Context mContext;
    private AttentionDepartmentContract.View mView;
    private String mDeptName;

    public AttentionDepartmentPresenter(Context context, AttentionDepartmentContract.View view) {
        mContext = context;
        mView = view;
        // Needs a logged-in user at construction; the value is not read again, so a later change
        // of department is not seen by this presenter.
        mDeptName = UserUtils.getInstance().getUser().getHlDeptName();

    }

    @Override
    public void start() {
        loadAttentionDepartment();
    }

    @Override
    public void loadAttentionDepartment() {
        ApiManager.getInitialize(MainService.class)
                .loadInterestDepartments(mDeptName, 1)
                .enqueue(new CustomCallback<BaseDTO<List<DepartmentsInfo>>>(mContext, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<DepartmentsInfo>>> response) {
                        // Top-level entries are never shown themselves; only their selected
                        // children are collected. For example, parent A with children x (selected)
                        // and y, and parent B with no children, yield [x].
                        List<DepartmentsInfo> listParent = response.body().getResult();
                        List<DepartmentsInfo> listAttention = new ArrayList<>();
                        for (int i = 0; i < listParent.size(); i++) {
                            List<DepartmentsInfo> listChild = listParent.get(i).getChilds();
                            if (ListUtil.isNotEmpty(listChild)) {
                                for (int j = 0; j < listChild.size(); j++) {
                                    DepartmentsInfo department = listChild.get(j);
                                    if (department.isSelected()) {
                                        listAttention.add(department);
                                    }
                                }
                            }
                        }
                        // An empty result, including one where no child is selected, shows the
                        // empty state instead of an empty list.
                        if (ListUtil.isEmpty(listAttention)) {
                            mView.showEmpty();
                        } else {
                            mView.showAttentionData(listAttention);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    @Override
    public void attentionDepartment(final int deptId) {
        ApiManager.getInitialize(MainService.class)
                .attentionDepartment(deptId)
                .enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        // deptId is final so each callback reports the department its own request
                        // was for, even when several requests finish out of order.
                        mView.operaSuccess(deptId, true);
                    }

                    @Override
                    public void onFail(String error) {
                        // Failure reports false, the unfollowed state held before this request.
                        mView.operaFailed(deptId, false, error);
                    }
                });
    }

    @Override
    public void cancelAttentionDepartment(final int deptId) {
        ApiManager.getInitialize(MainService.class)
                .cancelAttentionDepartment(deptId)
                .enqueue(new CustomCallback<BaseDTO<String>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<String>> response) {
                        // Success reports false, now unfollowed; failure below reports true, the
                        // state held before the request.
                        mView.operaSuccess(deptId, false);
                    }

                    @Override
                    public void onFail(String error) {
                        mView.operaFailed(deptId, true, error);
                    }
                });
    }

}
