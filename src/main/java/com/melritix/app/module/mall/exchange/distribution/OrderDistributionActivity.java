/*
 * Shows the tracking entries for one order. The id is read from the intent. A vertical
 * RecyclerView is set up with an OrderDistributionAdapter, and the track list for that id is
 * requested. A non-null result is appended to the adapter. Failures leave the list empty with no
 * message. There is no refresh path, so the request runs once for each initView call.
 */
package com.melritix.app.module.mall.exchange.distribution;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.adapter.OrderDistributionAdapter;
import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.BaseMallBean;
import com.melritix.app.module.mall.api.bean.OrderTrackBean;
import com.melritix.app.module.manager.TitleBarManager;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

import retrofit2.Response;

public class OrderDistributionActivity extends AppCompatActivity implements IActivity {

    /**
     * Read only by this activity; the detail screen's key happens to hold the same literal.
     */
    private static final String ID_KEY = "id_key";

    private RecyclerView mRecyclerView;

    public static void show(Context context, String id) {
        Intent intent = new Intent(context, OrderDistributionActivity.class);
        intent.putExtra(ID_KEY, id);
        context.startActivity(intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.mall_activity_distribution;
    }

    @Override
    public void initView() {
        // This is the id passed to show; the detail screen passes its own launch id.
        String orderNumber = getIntent().getStringExtra(ID_KEY);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TitleBarManager.newInstance(this).setmTvTitle(R.string.mall_distribution_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound before the request starts, so the callback only has to append data;
        // it is final so the callback can reach it.
        final OrderDistributionAdapter adapter = new OrderDistributionAdapter(R.layout.mall_layout_order_distribution);
        adapter.bindToRecyclerView(mRecyclerView);

        ApiManager.getInitialize(MallService.class).getOrderTrackList(orderNumber)
                .enqueue(new CustomCallback<BaseMallBean<List<OrderTrackBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseMallBean<List<OrderTrackBean>>> response) {
                        List<OrderTrackBean> list = response.body().getResult();
                        // A null result adds nothing, and a non-null list is appended to any
                        // existing rows rather than replacing them.
                        if (list != null) {
                            adapter.addData(list);
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    @Override
    public void initData() {

    }
}
