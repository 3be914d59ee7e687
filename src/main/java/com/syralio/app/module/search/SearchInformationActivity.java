/*
 * Shows a paged list of information items matching a search text, and passes a tapped item to
 * MainColumnUtil.columnClick. initView reads the text from the intent, wires reload and load-more
 * to initData and gives the list a presenter that returns the text. initData asks the search
 * service for the current page of type 3, marks each item as recommended and picks a row layout
 * from its type and image view type. Only mPage carries over between calls; it starts at 1 and
 * advances after each successful response.
 */
package com.syralio.app.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MainColumnBean;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.util.MainColumnUtil;

import java.util.List;

import retrofit2.Response;

/**
 * 搜索信息
 */
public class SearchInformationActivity extends FragmentActivity implements IActivity {
    private int mPage = 1;
    private MVPRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;
    private String mContent;

    public static void show(Context context, String content) {
        Intent intent = new Intent(context, SearchInformationActivity.class);
        intent.putExtra("info_key", content);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_information;
    }

    @Override
    public void initView() {
        mContent = getIntent().getStringExtra("info_key");

        mViewContainer = (ViewContainer) findViewById(R.id.view_container);
        mRecyclerView = (MVPRecyclerView) findViewById(R.id.recycler_view);

        mViewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                initData();
            }
        });

        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, false);
        // Load-more and reload both request whatever page mPage holds, so a failed page is asked
        // for again.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                initData();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                //跳转到指定界面
                MainColumnBean.ResultBean resultBean = (MainColumnBean.ResultBean) adapter.getItemObject(position);
                // The tapped object is the ResultBean that initData added for that row.
                MainColumnUtil.columnClick(SearchInformationActivity.this, resultBean);
            }
        });

        // The empty start leaves loading to initData, and getMatchContent supplies the searched
        // text.
        mRecyclerView.setPresenter(new SearchMatchPresenter(this) {
            @Override
            public String getMatchContent() {
                return mContent;
            }

            @Override
            public void start() {
            }
        });
    }

    @Override
    public void initData() {
        //展示加载内容
        DialogManager.getInitialize().showLoadingDialog(this);
        // Requests 10 items of page mPage for type 3.
        ApiManager.getInitialize(SearchService.class).search(mContent, 3, mPage, 10).enqueue(new CustomCallback<BaseDTO<SearchInfo>>(getBaseContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(SearchInformationActivity.this);
                SearchInfo searchInfo = response.body().getResult();
                // A missing result or an empty list adds nothing, yet the content view is still
                // shown and the page still advances.
                if (null != searchInfo && !ListUtil.isEmpty(searchInfo.getHospInfos())) {
                    List<MainColumnBean.ResultBean> list = searchInfo.getHospInfos();
                    for (int i = 0; i < list.size(); i++) {
                        MainColumnBean.ResultBean mResultBean = list.get(i);
                        // Every returned item is flagged as recommended before its layout is
                        // chosen, even if no row ends up added for it.
                        mResultBean.setIsRecommend(true);
                        // For type 1, image view types 1, 2, and 3 or 4 use the one, two and
                        // three-four layouts. For type 2, view type 1 uses the one layout and 3 or
                        // 5 use the video layout. Any other pair adds no row.
                        if (1 == mResultBean.getType()) {
                            if (mResultBean.getImgViewType() == 1) {
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_one, mResultBean);
                            } else if (mResultBean.getImgViewType() == 2) {
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_two, mResultBean);
                            } else if (mResultBean.getImgViewType() == 3 || mResultBean.getImgViewType() == 4) {
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_three_four, mResultBean);
                            }
                        } else if (2 == mResultBean.getType()) {
                            if (mResultBean.getImgViewType() == 1) {
                                mRecyclerView.addItemView(R.layout.item_main_home_view_type_one, mResultBean);
                            } else if (mResultBean.getImgViewType() == 3) {
                                //video
                                mRecyclerView.addItemView(R.layout.item_main_home_view_video, mResultBean);
                            } else if (mResultBean.getImgViewType() == 5) {
                                //video
                                mRecyclerView.addItemView(R.layout.item_main_home_view_video, list.get(i));
                            }
                        }
                    }
                    // Load-more state gets the server's item count, not the rows added: a page of
                    // 10 where 2 items had no matching layout still reports 10 against the page
                    // size of 10.
                    mRecyclerView.footLoadMoreStatus(searchInfo.getHospInfos().size(), 10);
                    mRecyclerView.notifyDataSetChanged();
                }
                mViewContainer.showContent();
                mPage++;
            }

            @Override
            public void onFail(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(SearchInformationActivity.this);
                // The reload listener of the network state retries the same page, since mPage was
                // not advanced.
                mViewContainer.showNetwork();
            }
        });
    }
}
