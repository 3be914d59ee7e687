/*
 * Shows banner entries as a paged recycler list, fetching one page of LIMIT_COUNT items per
 * request and appending it to the list. Each load-more callback calls initData again to fetch the
 * next page. mPage is shared between requests and advances only after a successful response.
 * getScrollView hands the list to HeadScrollContainer through HeadScrollContent.
 */
package com.syralio.app.fragment;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BannerService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.util.HeadScrollContainer;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class MainHomeRecommendFragment extends BaseFragment implements HeadScrollContainer.HeadScrollContent {

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    /**
     * The next page to request, starting at 1. Example: the first call asks for page 1 and on
     * success moves to 2, so the next load-more asks for page 2.
     */
    private int mPage = 1;
    private static final int LIMIT_COUNT = 5;

    @Override
    public int onCreateView() {
        return R.layout.fragment_main_home_recommend;
    }

    @Override
    public void initView() {
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent), 7, true);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Item objects are cast to BannerBean, so the adapter must hold only the banner
                // items added in initData. Only an item with a showType of 1 opens its url.
                UmengBaseHelpr.onEvent(getActivity(),"banner");
                BannerBean bannerBean = (BannerBean) adapter.getItemObject(position);
                if ("1".equals(String.valueOf(bannerBean.getShowType()))) {
                    WebBridgeActivity.show(getContext(), bannerBean.getUrl());
                }
            }
        });
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        ApiManager.getInitialize(BannerService.class, true).getBannerList("2", String.valueOf(mPage), "4", String.valueOf(LIMIT_COUNT)).enqueue(new CustomCallback<BaseDTO<List<BannerBean>>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<List<BannerBean>>> response) {
                List<BannerBean> list = response.body().getResult();
                // The LIMIT_COUNT used as the request size is passed along with the new items. A
                // failed request leaves mPage unchanged, so the next load retries the same page.
                mRecyclerView.addItemViews(R.layout.item_main_home_recommend_view, list, LIMIT_COUNT);
                mRecyclerView.notifyDataSetChanged();
                mPage++;
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public CustomRecyclerView getScrollView() {
        return mRecyclerView;
    }
}
