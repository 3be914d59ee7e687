/*
 * Lists the messages of one service session, ten per page, through the message-port service that
 * ARouter looks up by path. initView injects the session id from the launching intent, and the
 * adapter's load-more callback re-enters initData, which requests page mPage for that session. On
 * success the items are appended and mPage advances. On failure the page is kept, so a retry
 * repeats it.
 */
package com.app.patient.module.service;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.patient.R;
import com.app.patient.adapter.PatientServiceMessageAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.arouter.method.IMessagePortService;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

import retrofit2.Response;

/**
 * 服务会话消息列表
 */
@Route(path = "/patient/messageService")
public class PatientServiceMessageActivity extends AppCompatActivity implements IActivity {

    /**
     * Filled from the intent extra "id" by ARouter.getInstance().inject; stays 0 when the extra is
     * missing.
     */
    @Autowired(name = "id")
    protected int mSessionId;

    private RecyclerView mRecyclerView;
    private PatientServiceMessageAdapter mAdapter;

    /**
     * Page index sent with each request; it begins at the int default of 0 and rises by one per
     * successful load.
     */
    private int mPage;

    @Override
    public int onCreateView() {
        return R.layout.patient_fragment_service_message_list;
    }

    @Override
    public void initView() {
        // Injection runs first so mSessionId is set before any request reads it.
        ARouter.getInstance().inject(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PatientServiceMessageAdapter(R.layout.patient_view_item_service_message);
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
        // The service is resolved by the route path "/message/port" on every call rather than kept
        // in a field.
        IMessagePortService messagePortService = (IMessagePortService) ARouter.getInstance()
                .build("/message/port").navigation();
        messagePortService.getMessageSessionList(this, mSessionId, mPage, 10,
                new CustomCallback<BaseDTO<List<MessageSessionInfo>>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<MessageSessionInfo>>> response) {
                        List<MessageSessionInfo> list = response.body().getResult();
                        mAdapter.addData(list);
                        // Fewer than 10 items means there is no further page, so the adapter stops
                        // offering load-more.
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
