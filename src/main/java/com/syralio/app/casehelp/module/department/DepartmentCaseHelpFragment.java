/*
 * Shows a list of help cases in a recycler. initView looks up the recycler; initData then requests
 * the page held in mPage, with a page size of 10, and appends the returned items using the
 * department item layout. A failed request leaves the list unchanged.
 */
package com.syralio.app.casehelp.module.department;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.util.List;

import retrofit2.Response;

/**
 * 科室求助Fragment
 */
public class DepartmentCaseHelpFragment extends BaseFragment {
    private CustomRecyclerView mRecyclerView;
    /**
     * Page number sent with the request. It starts at 1, and nothing in this class changes it.
     */
    private int mPage = 1;

    @Override
    public int onCreateView() {
        return R.layout.case_help_fragment_department;
    }

    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        // Besides the page and page size, the request passes an empty string and the values 3 and
        // 0 positionally.
        ApiManager.getInitialize(CaseHelpService.class)
                .loadCaseHelpList("", 3, 0, mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<CaseHelpBean>>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<CaseHelpBean>>> response) {
                        mRecyclerView.addItemViews(R.layout.case_help_item_department_home_view, response.body().getResult());
                        mRecyclerView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    @Override
    public void initViewClickListener() {

    }
}
