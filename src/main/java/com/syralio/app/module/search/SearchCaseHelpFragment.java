/*
 * Shows paged case-help search results for the current search text in a list that highlights
 * matches and loads further pages on demand. initView wires the list, click and load-more
 * listeners. initData loads the first page and, through the load-more listener, every later page,
 * using the inherited mPage and mSearchContent fields. Its callback clears the list only for page
 * 1, appends rows otherwise, and advances mPage after each successful reply. Tapping a row opens
 * the question detail by its id.
 */
package com.syralio.app.module.search;

import android.view.View;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.util.List;

import retrofit2.Response;

public class SearchCaseHelpFragment extends BaseSearchFragment {
    private MVPRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.search_activity_case_help;
    }

    @Override
    public void initView() {
        // The view must be found before any listener or presenter is set, because initData and
        // getStatusLayout both read this field.
        mRecyclerView = (MVPRecyclerView) mView.findViewById(R.id.recycler_view);

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                initData();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Rows hold the CaseHelpBean objects added in initData, so this cast matches what
                // the list contains.
                CaseHelpBean caseHelpBean = (CaseHelpBean) adapter.getItemObject(position);
                ARouterIntentUtils.showCaseHelpQuestionDetail(caseHelpBean.getId());
            }
        });

        // The presenter only supplies the text to match, and start does nothing. It returns the
        // live field on each call, so a changed search text is used without a new presenter.
        mRecyclerView.setPresenter(new SearchMatchPresenter(getContext()) {
            @Override
            public void start() {

            }

            @Override
            public String getMatchContent() {
                return mSearchContent;
            }
        });
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        showLoadingLayout();
        CustomCallback<BaseDTO<SearchInfo>> callback = new CustomCallback<BaseDTO<SearchInfo>>(getContext(), true) {

            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                SearchInfo info = response.body().getResult();

                // Page 1 replaces the list, so rows from an earlier search are removed before new
                // ones are added.
                if (mPage == 1) {
                    mRecyclerView.clearItemViews();
                }

                if (info != null) {
                    List<CaseHelpBean> caseHelpBeens =  info.getCaseHelps();
                    //数据
                    if (!ListUtil.isEmpty(caseHelpBeens)) {
                        mRecyclerView.addItemViews(R.layout.item_search_case_help_view, caseHelpBeens, 10);
                        showSuccessLayout();
                    } else {
                        //无数据
                        if (mPage == 1) {
                            showEmptyLayout();
                        }
                    }

                    mRecyclerView.notifyDataSetChanged();
                } else if (mPage == 1) {
                    showEmptyLayout();
                }

                // mPage advances even for an empty page or a null result. Example: after page 1
                // succeeds mPage is 2, so the next load-more asks for page 2.
                mPage++;
            }

            @Override
            public void onFail(String error) {
                // A failed first page shows the error state. A failed later page keeps its rows
                // and sets the footer to CLICK_LOAD; mPage is unchanged, so the retry asks for the
                // same page.
                if (mPage == 1) {
                    showErrorLayout();
                } else {
                    mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        };

        // The arguments are the search text, type 8, the page number and a page size of 10;
        // SearchDoctorFragment passes its own type in the same slot.
        ApiManager.getInitialize(SearchService.class).search(mSearchContent, 8, mPage,
                10)
                .enqueue(callback);

    }

    @Override
    public View getStatusLayout() {
        return mRecyclerView;
    }
}
