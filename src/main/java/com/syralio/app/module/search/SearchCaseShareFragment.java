/*
 * Shows paged doctor-image search results as photo groups for the current search text, with match
 * highlighting and load-more paging. The flow matches the case-help list. initView sets a
 * one-column layout and the listeners. initData requests type 2 for the page in the inherited
 * mPage. Its callback clears the list on page 1, appends photo groups, and then advances mPage.
 * Tapping a row opens the image detail screen for that group's id.
 */
package com.syralio.app.module.search;

import android.view.View;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;

import retrofit2.Response;

public class SearchCaseShareFragment extends BaseSearchFragment {
    private MVPRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.activity_search_doctor_image;
    }

    @Override
    public void initView() {
        mRecyclerView = (MVPRecyclerView) mView.findViewById(R.id.recycler_view);
        // The list is configured before the listeners and presenter are attached.
        mRecyclerView.initListLayout(1, false);

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Each load-more calls initData again with the current mPage, so pages are fetched
                // in order as long as each success advances it.
                initData();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Rows hold the PhotoGroupBean objects added from getPhotoGroups in initData,
                // which makes this cast fit.
                ImageTagNew.ResultBean.PhotoGroupBean photoGroupBean = (ImageTagNew.ResultBean.PhotoGroupBean)
                        adapter.getItemObject(position);

                DoctorImageDetailActivity.show(getContext(), photoGroupBean.getId());
            }
        });

        // The presenter only returns the current search text for highlighting. It reads the field
        // on every call, so a new search text is used without resetting the presenter.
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
                SearchInfo searchInfo = response.body().getResult();

                // On page 1 the old rows are cleared first, so a new search replaces the previous
                // results.
                if (mPage == 1) {
                    mRecyclerView.clearItemViews();
                }
                if (searchInfo != null) {
                    //数据
                    if (!ListUtil.isEmpty(searchInfo.getPhotoGroups())) {
                        // The success state is set before the rows are appended here; the order
                        // does not change which rows end up in the list.
                        showSuccessLayout();
                        mRecyclerView.addItemViews(R.layout.item_doctor_pic_square_view, searchInfo.getPhotoGroups(),
                                10);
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

                // The page counter moves on after any successful reply, including an empty one.
                // Example: a third successful load leaves mPage at 4.
                mPage++;
            }

            @Override
            public void onFail(String error) {
                // The first page failing shows the error state. A later page failing only sets the
                // footer to CLICK_LOAD and keeps mPage, so tapping retries that same page.
                if (mPage == 1) {
                    showErrorLayout();
                } else {
                    mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        };

        // Requests type 2 with the search text, the current page and ten results per page.
        ApiManager.getInitialize(SearchService.class).search(mSearchContent, 2, mPage,
                10)
                .enqueue(callback);

    }

    @Override
    public View getStatusLayout() {
        // The status layouts from the base fragment are tied to this list view.
        return mRecyclerView;
    }
}
