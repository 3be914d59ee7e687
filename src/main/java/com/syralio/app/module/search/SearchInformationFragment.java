/*
 * Lists search results for the inherited mSearchContent as a paged list in an MVPRecyclerView,
 * asking SearchService.search for ten items per page with the fixed value 3 and the inherited
 * mPage. initView must run before initData, because initData writes into mRecyclerView. The
 * load-more listener calls initData again, and each successful response advances mPage, so the
 * next call fetches the following page. Each returned item gets a row layout chosen from its type
 * and image view type, and tapping a row hands its bean to MainColumnUtil.columnClick.
 */
package com.syralio.app.module.search;

import android.view.View;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainColumnBean;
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
import com.syralio.app.util.MainColumnUtil;

import java.util.List;

import retrofit2.Response;

public class SearchInformationFragment extends BaseSearchFragment {

    /**
     * Set in initView; it holds the rows and is also the view returned by getStatusLayout.
     */
    private MVPRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.activity_search_information;
    }

    @Override
    public void initView() {
        mRecyclerView = (MVPRecyclerView) mView.findViewById(R.id.recycler_view);
        mRecyclerView.initListLayout(1, false);
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more reuses initData, and because the previous success advanced mPage, this
                // asks for the next page.
                initData();
            }
        });
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MainColumnBean.ResultBean data = (MainColumnBean.ResultBean) adapter.getItemObject(position);
                MainColumnUtil.columnClick(getContext(), data);
            }
        });
        // This presenter supplies only the current search text through getMatchContent. Its start
        // does nothing, because initData does the loading here.
        mRecyclerView.setPresenter(new SearchMatchPresenter(getContext()) {
            @Override
            public String getMatchContent() {
                return mSearchContent;
            }

            @Override
            public void start() {

            }
        });
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        showLoadingLayout();
        ApiManager.getInitialize(SearchService.class).search(mSearchContent, 3, mPage, 10).enqueue(new CustomCallback<BaseDTO<SearchInfo>>(getContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                SearchInfo result = response.body().getResult();
                // The first page replaces whatever the list held, and later pages append to the
                // rows already shown.
                if(mPage == 1){
                    mRecyclerView.clearItemViews();
                }
                if(result != null && !ListUtil.isEmpty(result.getHospInfos())){
                    showSuccessLayout();
                    List<MainColumnBean.ResultBean> hospInfos = result.getHospInfos();
                    for (int i = 0; i < hospInfos.size(); i++) {
                        MainColumnBean.ResultBean resultBean = hospInfos.get(i);
                        // Every returned result is flagged as recommended before it is bound to a
                        // row.
                        resultBean.setIsRecommend(true);
                        // Type 1 maps image view type 1, 2, and 3 or 4 to three layouts; type 2
                        // maps 1 to the type-one layout and 3 or 5 to the video layout. Any other
                        // combination adds no row, yet the item still counts in the size passed to
                        // the footer below.
                        if(1 == resultBean.getType()){
                            if(resultBean.getImgViewType() == 1){
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_one, resultBean);
                            }else if(resultBean.getImgViewType() == 2){
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_two, resultBean);
                            }else if(resultBean.getImgViewType() == 3 ||
                                    resultBean.getImgViewType() == 4){
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_three_four, resultBean);
                            }
                        }else if(2 == resultBean.getType()){
                            if(resultBean.getImgViewType() == 1){
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_one, resultBean);
                            }else if(resultBean.getImgViewType() == 3){
                                mRecyclerView.addItemView(R.layout.item_main_home_view_video, resultBean);
                            }else if(resultBean.getImgViewType() == 5){
                                mRecyclerView.addItemView(R.layout.item_main_home_view_video, hospInfos.get(i));
                            }
                        }
                    }
                    // The footer status comes from the number of results returned, not rows added,
                    // together with the page size of 10 used in the request.
                    mRecyclerView.footLoadMoreStatus(result.getHospInfos().size(), 10);
                    mRecyclerView.notifyDataSetChanged();
                }else{
                    // An empty or null result on a later page leaves the rows already shown in
                    // place.
                    if(mPage == 1){
                        showEmptyLayout();
                    }
                }
                // mPage advances after every successful response, including an empty one.
                mPage++;
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure leaves mPage unchanged. On page 1 it shows the error layout; on a
                // later page it sets the footer to CLICK_LOAD, so a retry requests the same page.
                if(mPage == 1){
                    showErrorLayout();
                }else{
                    mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        });
    }

    @Override
    public View getStatusLayout() {
        return mRecyclerView;
    }
}
