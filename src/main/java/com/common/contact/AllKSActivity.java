/*
 * Shows a paged list of departments for the signed-in user's station, asking for 20 rows per
 * request and appending each page to the recycler view. onCreate builds the views, then makes the
 * first request. The load-more listener raises mPage and calls initData again, so mPage is the
 * only state shared between scrolling and the network callbacks. Tapping a row opens
 * MemberListActivity with that row's department id and name. Tapping the search bar logs an
 * analytics event and opens KsSearchActivity.
 */
package com.common.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.AllKsBean;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;

import java.util.List;

import retrofit2.Response;

/**
 * 全科室页面
 */

public class AllKSActivity extends BaseActivity {
    LinearLayout mLinearAllKS;
    CustomRecyclerView recyclerView;
    /**
     * Page number sent to the list request. It starts at 1, is raised by one on each load-more,
     * is lowered again when that load fails, and is never reset while this screen lives.
     */
    private int mPage = 1;

    /**
     * Starts this screen with a bare intent, because nothing is read from extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AllKSActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ks);
        // initView must run before initData, because the success callback adds rows to
        // recyclerView, which is only assigned in initView.
        initView();
        initData();
    }

    private void initView() {
        mLinearAllKS = (LinearLayout) findViewById(R.id.all_ks_search);
        recyclerView = (CustomRecyclerView) findViewById(R.id.activity_all_ks_recycle);
        // 1 = 纵向列表
        recyclerView.initListLayout(1, true, getResources().getColor(R.color.color_ddd));
        recyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast holds because initData only adds AllKsBean.ResultBean items to this
                // list.
                AllKsBean.ResultBean lNoticeDTO = (AllKsBean.ResultBean) adapter.getItemObject(position);
                // Concatenating with "" turns the id into a string, e.g. 12 becomes "12".
                MemberListActivity.show(AllKSActivity.this, "" + lNoticeDTO.getDeptId(), lNoticeDTO.getDeptName());
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The counter is raised before the request so initData asks for the next page.
                mPage++;
                initData();
            }
        });
        mLinearAllKS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(AllKSActivity.this, "keshinei_sousuo");
                KsSearchActivity.show(AllKSActivity.this);
            }
        });
    }

    private void initData() {
        // Sends the current user's station id, an empty string, the page as text and a page size
        // of "20", e.g. "2" and "20" on the first load-more.
        ApiManager.getInitialize(ContactApiService.class).allKs(UtilImplSet.getUserUtils().getUser().getStationId(), "", "" + mPage, "20").enqueue(new CustomCallback<BaseDTO<List<AllKsBean.ResultBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<AllKsBean.ResultBean>>> response) {

                Log.v(TAG, "response=====" + response);
                List<AllKsBean.ResultBean> listBeen = response.body().getResult();
                // Rows are appended rather than replaced, so the pages build up into one list.
                recyclerView.addItemViews(R.layout.item_all_ks, listBeen, 10);
            }

            @Override
            public void onFail(String message) {
                Log.v(TAG, "message=====" + message);
                // Only a failed load-more is rolled back, because a failed first load has no
                // earlier page to return to. For example, if page 3 fails, mPage goes back to 2,
                // the footer switches to its CLICK_LOAD status, and the next load asks for page 3
                // again.
                if (mPage > 1) {
                    mPage--;
                    recyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        });
    }

}
