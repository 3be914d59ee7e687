/*
 * Shows a paged list of service evaluations, fetched ten at a time from the patient API into a
 * quick adapter bound to a RecyclerView. initView points the adapter's load-more listener back at
 * initData, so each scroll to the end requests the page held in mPage. A successful reply appends
 * the items, advances mPage and tells the adapter whether more pages may exist. A failure marks
 * the load-more as failed and leaves mPage alone, so the next attempt asks for the same page
 * again.
 */
package com.app.patient.module.service;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.patient.R;
import com.app.patient.adapter.PatientServiceEvaluateAdapter;
import com.app.patient.api.PatientService;
import com.app.patient.api.bean.EvaluateBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

import retrofit2.Response;

/**
 * 服务评价界面
 */
@Route(path = "/patient/messageEvaluate")
public class PatientServiceEvaluateActivity extends Activity implements IActivity {

    private RecyclerView mRecyclerView;
    private PatientServiceEvaluateAdapter mAdapter;

    /**
     * Next page to request, starting at 1; only a successful load advances it.
     */
    private int mPage = 1;

    @Override
    public int onCreateView() {
        return R.layout.patient_activity_service_evaluate;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PatientServiceEvaluateAdapter(R.layout.patient_view_item_service_evaluate);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, mRecyclerView);
    }

    @Override
    public void initData() {
        ApiManager.getInitialize(PatientService.class).evaluateList(mPage, 10)
                .enqueue(new CustomCallback<BaseDTO<List<EvaluateBean>>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<EvaluateBean>>> response) {
                        List<EvaluateBean> list = response.body().getResult();
                        mAdapter.addData(list);
                        // A short page means the server has no more rows. For example, 7 items
                        // ends load-more, while exactly 10 keeps it on, so one more request
                        // follows; if that returns 0 items, this branch ends loading.
                        if (list.size() < 10) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        mPage++;
                    }

                    @Override
                    public void onFail(String msg) {
                        mAdapter.loadMoreFail();
                    }
                });
    }
}
