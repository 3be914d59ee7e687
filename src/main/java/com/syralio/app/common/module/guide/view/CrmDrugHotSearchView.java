/*
 * Fetches the drug hot search terms (type 1) for the user's department and shows them as items in
 * a grid. Tapping an item opens the doctor tools search with the pharmacy guide title and that
 * item's content. The view hides itself when the result is empty, and while attached it fetches
 * again on each login event.
 */
package com.syralio.app.common.module.guide.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.common.R;
import com.syralio.app.common.module.guide.api.bean.CrmHotSearchVO;
import com.syralio.app.common.module.guide.api.service.GuideService;

import java.util.List;

import retrofit2.Response;

/**
 * @Desc 药品热门搜索
 */
public class CrmDrugHotSearchView extends LinearLayout {

    private Context mContext;
    private CustomRecyclerView mGridview;

    public CrmDrugHotSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflation has to come before initView, which looks up the grid inside the inflated
        // layout.
        inflate(context, R.layout.crm_view_drug_hot_search, this);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mGridview.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                Object itemObject = adapter.getItemObject(position);
                // Only CrmHotSearchVO items navigate; any other item object is ignored.
                if (itemObject instanceof CrmHotSearchVO) {
                    ARouterIntentUtils.showDoctorToolActivity("/common/DoctorToolsSearch", 0, getResources().getString(R.string.common_pharmacy_guide_title), ((CrmHotSearchVO) itemObject).getContent());
                }
            }
        });
    }

    private void initView() {
        mGridview = findViewById(R.id.gridview);
        // The grid is configured once here; each refresh only replaces its item views.
        mGridview.initGridLayout(2, true, 15);
    }

    private void initData() {
        // Registered in onAttachedToWindow; onDetachedFromWindow unregisters.
        queryDrugHotSearch();
    }

    /**
     * 查询热门搜索
     */
    private void queryDrugHotSearch() {
        ApiManager.getInitialize(GuideService.class)
                .queryHotSearch(1, UtilImplSet.getUserUtils().getUser().getHlDeptId())
                .enqueue(new CustomCallback<BaseDTO<List<CrmHotSearchVO>>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<CrmHotSearchVO>>> response) {
                        List<CrmHotSearchVO> result = response.body().getResult();
                        if (ListUtil.isNotEmpty(result)) {
                            setVisibility(VISIBLE);
                            // Clearing first makes a repeat fetch, such as the one after login,
                            // replace the items instead of appending to them.
                            mGridview.clearItemViews();
                            mGridview.addItemViews(R.layout.crm_item_drug_hot_search, result);
                            mGridview.notifyDataSetChanged();
                        } else {
                            // When isNotEmpty is false the whole view is hidden, and the old items
                            // stay in the grid.
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    /**
     * Runs on the main thread for each posted LoginSuccessEvent, fetching again with the new
     * user's department id.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        queryDrugHotSearch();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached view receives no login events.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }
}
