/*
 * Shows morning paper entries page by page, opens an entry's detail on tap, and raises an entry's
 * click count when a read-count event arrives. onCreate sets up the title, the click and load-more
 * listeners, requests the first page and registers with the event bus. onDestroy unregisters it.
 * mPage advances only after a successful load, so a failed page is asked for again on the next
 * scroll.
 */
package com.syralio.app.module.home.recommend;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.InformationReadCountEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.MorningPaperBean;

import java.util.List;

import retrofit2.Response;

public class MorningPaperActivity extends BaseActivity {

    private CommonTitle mCtTitle;
    private CustomRecyclerView mRecyclerView;
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning_paper);
        mCtTitle = findViewById(R.id.ct_title);
        // 设置icon
        mCtTitle.getTitleText().setText("");
        mCtTitle.getTitleText().setBackgroundResource(R.drawable.icon_morning_paper_title);
        mCtTitle.getTitleText().getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mCtTitle.getTitleText().setHeight(UiUtil.dip2px(getContext(), 19));

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter customRecyclerAdapter, int position) {
                MorningPaperBean bean = (MorningPaperBean) customRecyclerAdapter.getItemObject(position);
                // The tapped item's object is cast to its bean, and the bean's id selects the
                // detail page.
                ARouterIntentUtils.showInfomationActivity(bean.getId());
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                loadData();
            }
        });
        // The first page is requested before registering for events, and later pages come from the
        // load-more listener.
        loadData();
        EventBusManager.register(this);
    }

    private void loadData() {
        ApiManager.getInitialize(InformationService.class).getMorningPaper(0, 0, mPage, 10).enqueue(
                new CustomCallback<BaseDTO<List<MorningPaperBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MorningPaperBean>>> response) {
                        List<MorningPaperBean> datas = response.body().getResult();
                        // New items are appended to the list, and 10 matches the page size sent in
                        // the request.
                        mRecyclerView.addItemViews(R.layout.item_morning_paper_view, datas, 10);
                        mRecyclerView.notifyDataSetChanged();
                        mPage ++;
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * Called by the event bus on the main thread. It compares the event's id string with each bean
     * id as a string, increments the count of the first match only and then stops.
     */
    public void onEventMainThread(InformationReadCountEvent event) {
        List<RecyclerInfo> list = mRecyclerView.getAdapterList();
        if (!ListUtil.isEmpty(list)) {
            for (RecyclerInfo recyclerInfo : list) {
                MorningPaperBean bean = (MorningPaperBean) recyclerInfo.getObject();
                if (event.getInformationId().equals(String.valueOf(bean.getId()))) {
                    bean.setClickCount(bean.getClickCount() + 1);
                    mRecyclerView.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events no longer reach this destroyed activity.
        EventBusManager.unregister(this);
    }
}
