/*
 * Shows the current user's case-help posts in a recycler view. They are fetched in one request for
 * page 1 with page size 100, and no further pages are requested. initView must have run before the
 * reply arrives, since the success callback writes into mRecyclerView.
 */
package com.syralio.app.module.my;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.fragment.BaseFragment;

import java.util.List;

import retrofit2.Response;

public class MyReleaseCaseHelpFragment extends BaseFragment {

    private CustomRecyclerView mRecyclerView;

    public static MyReleaseCaseHelpFragment newInstance() {
        return new MyReleaseCaseHelpFragment();
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_my_release_case_help;
    }

    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        ApiManager.getInitialize(CaseHelpService.class)
                .loadMyCaseHelpList(1, 100)
                .enqueue(new CustomCallback<BaseDTO<List<CaseHelpBean>>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<CaseHelpBean>>> response) {
                        // Appends the returned rows with the case_help_item_main_view layout and
                        // then redraws the list.
                        mRecyclerView.addItemViews(R.layout.case_help_item_main_view, response.body().getResult());
                        mRecyclerView.notifyDataSetChanged();
                    }

                    // A failed request leaves the list as it is.
                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    @Override
    public void initViewClickListener() {

    }
}
