/*
 * Shows a paged book list with pull-to-refresh. A pull resets mCurrentPage to 1, clears the rows
 * and queries again; a load-more increments mCurrentPage and queries. queryReadingpartBooks asks
 * for 10 books of the current page and appends them. A tap on a book routes to its detail by id.
 * mCurrentPage is the state shared by the refresh, load-more and failure paths.
 */
package com.syralio.app.common.module.readingpart.list;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.FlushHomeHotSearchEvent;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.common.R;
import com.syralio.app.common.module.readingpart.api.ReadingPartyService;
import com.syralio.app.common.module.readingpart.api.bean.HospBook;

import java.util.List;

import retrofit2.Response;

public class ReadingPartyBookListFragment extends BaseFragment implements RefreshEnabled {

    private PtrClassicFrameLayout mPcfPullLayout;
    private ViewContainer mViewContainer;
    private CustomRecyclerView mRecyclerView;

    /**
     * The 1-based page of the latest request; the refresh listener, the load-more listener and
     * onFail all change it.
     */
    private int mCurrentPage = 1;

    @Override
    public int onCreateView() {
        return R.layout.fragment_reading_party_book_list;
    }

    @Override
    public void initView() {
        mPcfPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pcf_pull_layout);
        mViewContainer = (ViewContainer) mView.findViewById(R.id.view_container);
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
        mPcfPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                // Clearing before the query keeps the new page-1 results from being appended after
                // the old rows.
                mRecyclerView.clearItemViews();
                queryReadingpartBooks();
                // A FlushHomeHotSearchEvent is posted on every pull, whatever the query's outcome.
                EventBusManager.postEvent(new FlushHomeHotSearchEvent());
            }
        }, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records a page view each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("home_dianzishu_pv");
        }
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Advances the page before querying; if that query fails, onFail steps it back.
                mCurrentPage++;
                queryReadingpartBooks();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Rows hold HospBook objects, so the cast gives the tapped book, and its id goes
                // to the detail route.
                HospBook info = (HospBook) adapter.getItemObject(position);
                ARouterIntentUtils.showReadingpartDetail(info.getId());
                UmengBaseHelpr.onEvent(getContext(), "book_item");
            }
        });
    }

    @Override
    public void initData() {

    }

    private void queryReadingpartBooks() {
        // The same page size of 10 is passed to addItemViews on success, so a change to the page
        // size belongs in both places.
        ApiManager.getInitialize(ReadingPartyService.class).queryBooks(mCurrentPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<HospBook>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospBook>>> response) {
                        List<HospBook> information = response.body().getResult();
                        // A null or empty page adds nothing and leaves the current rows as they
                        // are.
                        if (!ListUtil.isEmpty(information)) {
                            mRecyclerView.addItemViews(R.layout.reading_party_item_book_view, information, 10);
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed load-more gives back its page so the next load-more asks for it again.
                        if (mCurrentPage > 1) {
                            // For example, a load-more from page 2 to 3 that fails sets
                            // mCurrentPage back to 2, and the footer offers a tap to load again.
                            mCurrentPage--;
                            mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh indicator in the completion callback;
                        // load-more requests reach it too.
                        mPcfPullLayout.refreshComplete();
                    }
                });
    }

    @Override
    public void setRefreshEnabled(boolean isEnabled) {
        // May be called before initView has set the pull layout, which the null check covers.
        if (mPcfPullLayout != null) {
            mPcfPullLayout.setEnabled(isEnabled);
        }
    }
}
