/*
 * Shows a paged list of photo groups matching a search text, and opens the detail screen for a
 * tapped group. show passes only the text. initView reads it, wires reload and load-more to
 * initData and gives the list a presenter that returns it. initData requests the next page of
 * search type 2 and appends the photo groups. Page state lives in mPage, which starts at 1 and
 * advances only after a successful response.
 */
package com.syralio.app.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.api.bean.SearchInfo;
import com.syralio.app.api.services.SearchService;
import com.syralio.app.doctorimage.module.detail.DoctorImageDetailActivity;

import retrofit2.Response;

/**
 * 搜索图片
 */
public class SearchDoctorImageActivity extends FragmentActivity implements IActivity {
    private int mPage = 1;
    private MVPRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;
    private String mContent;

    /**
     * Only the text is passed, because initData always searches with type 2.
     */
    public static void show(Context context, String content) {
        Intent intent = new Intent(context, SearchDoctorImageActivity.class);
        intent.putExtra("info_key", content);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_doctor_image;
    }

    @Override
    public void initView() {
        mContent = getIntent().getStringExtra("info_key");

        mViewContainer = (ViewContainer) findViewById(R.id.view_container);
        mRecyclerView = (MVPRecyclerView) findViewById(R.id.recycler_view);

        // Reload after a network failure and load-more both call initData, which requests whatever
        // page mPage holds.
        mViewContainer.setOnReloadListener(new ViewContainer.OnReLoadListener() {
            @Override
            public void onReload() {
                initData();
            }
        });
        
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, false);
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
                ImageTagNew.ResultBean.PhotoGroupBean photoGroup = (ImageTagNew.ResultBean.PhotoGroupBean) adapter.getItemObject(position);
                // Each item object is a photo group, and its id selects the detail that is shown.
                DoctorImageDetailActivity.show(SearchDoctorImageActivity.this, photoGroup.getId());
            }
        });

        // The empty start leaves all loading to initData, and getMatchContent gives the presenter
        // the searched text.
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
        // Requests 10 items of page mPage for type 2 and appends them after what earlier pages
        // added.
        ApiManager.getInitialize(SearchService.class).search(mContent, 2, mPage, 10).enqueue(new CustomCallback<BaseDTO<SearchInfo>>(getBaseContext(), true) {
            @Override
            public void onSuccess(Response<BaseDTO<SearchInfo>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(SearchDoctorImageActivity.this);
                SearchInfo searchInfo = response.body().getResult();
                if (null != searchInfo) {
                    // Uses the same 10 as the requested page size.
                    mRecyclerView.addItemViews(R.layout.item_doctor_pic_square_view, searchInfo.getPhotoGroups(), 10);
                    mRecyclerView.notifyDataSetChanged();
                }
                // Content is shown and the page advances even when the body carries no result.
                mViewContainer.showContent();
                mPage++;
            }

            @Override
            public void onFail(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(SearchDoctorImageActivity.this);
                // The reload listener of the network state retries the same page, since mPage was
                // not advanced.
                mViewContainer.showNetwork();
            }
        });
    }
}
