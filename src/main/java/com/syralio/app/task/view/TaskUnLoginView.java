/*
 * Inflates the task_unlogin layout, shows a one-column list of banners fetched from BannerService,
 * and opens a banner's URL in a web activity when it is tapped. The constructor runs its steps in
 * a fixed order: inflate, then initView, then loadData. initView needs the inflated views to find
 * the recycler, and loadData's callback writes into that recycler.
 */
package com.syralio.app.task.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.BannerService;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.task.R;

import java.util.List;

import retrofit2.Response;

public class TaskUnLoginView extends LinearLayout {

    public TaskUnLoginView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also ends here, so every instance starts a banner request as
     * soon as it is created.
     */
    public TaskUnLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.task_unlogin, this);
        initView();
        loadData();
    }

    private void initView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.task_banner_recycler);
        mRecyclerView.initListLayout(1, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The item's object is cast to BannerBean; the items added here all come from the
                // banner list in loadData.
                BannerBean bannerBean = (BannerBean) adapter.getAdapterList().get(position).getObject();
                String h5Url = bannerBean.getUrl();
                ActivityShowManager.startWebActivity(getContext(), h5Url);
            }
        });
    }

    private CustomRecyclerView mRecyclerView;


    /**
     * The request runs asynchronously through enqueue, and the list changes only inside the
     * callback, after the view is built.
     */
    public void loadData() {
        ApiManager.getInitialize(BannerService.class).getBannerList("2", "1", "3", "10")
                .enqueue(new CustomCallback<BaseDTO<List<BannerBean>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<BannerBean>>> response) {
                        List<BannerBean> bannerList = response.body().getResult();
                        // An empty result adds nothing, but notifyDataSetChanged below still runs,
                        // so the list is refreshed either way.
                        if (!ListUtil.isEmpty(bannerList)) {
                            mRecyclerView.addItemViews(R.layout.item_task_banner, bannerList, 10);
                        }
                        mRecyclerView.notifyDataSetChanged();
                    }

                    // A failed request is ignored; the list keeps whatever it showed before.
                    @Override
                    public void onFail(String msg) {
                    }
                });
    }
}
