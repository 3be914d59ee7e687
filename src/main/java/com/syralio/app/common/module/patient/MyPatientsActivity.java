/*
 * Lists the current user's patients page by page, ten per request, with pull-to-refresh and
 * load-more in a CustomRecyclerView. mCurrentPage is the shared state: a refresh resets it to 1,
 * load-more advances it before querying, and a failed later page steps it back. An empty first
 * page switches to the empty view and fetches a mini-program QR code into it. Tapping a row opens
 * PatientDetailActivity for that patient's id.
 */
package com.syralio.app.common.module.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerLoadMoreView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.syralio.app.common.R;
import com.syralio.app.common.module.patient.api.PatientInfo;
import com.syralio.app.common.module.patient.api.PatientService;
import com.syralio.app.common.module.patient.patientdetail.PatientDetailActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Desc: 我的患者列表
 */

public class MyPatientsActivity extends BaseActivity {

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MyPatientsActivity.class);
        context.startActivity(intent);
    }

    private CustomRecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPcfPullLayout;
    private ViewContainer mViewContainer;
    private ImageView mIvDoctorQr;
    /**
     * A 1-based page number sent as the page query; only the refresh listener resets it.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patients);
        initView();
        initClickListener();
        // Called after initClickListener so that the refresh listener is already registered when
        // the first refresh runs.
        mPcfPullLayout.autoRefresh();
    }

    private void initView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mPcfPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pcf_pull_layout);
        mViewContainer = (ViewContainer)findViewById(R.id.view_container);
        // The QR ImageView lives inside the empty-state layout installed here, so it is only
        // visible while the empty view is shown.
        mIvDoctorQr = (ImageView) mViewContainer.setContainerEmptyView(R.layout.empty_list_patients)
                .findViewById(R.id.iv_doctor_qr);
    }

    private void initClickListener() {
        mPcfPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the items before reloading page 1 keeps rows that are already shown
                // from appearing twice.
                mRecyclerView.clearItemViews();
                mCurrentPage = 1;
                queryMyPatients();
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                PatientInfo patientInfo = (PatientInfo)adapter.getItemObject(position); //获取用户数据
                if ( patientInfo != null ) {
                    PatientDetailActivity.show(getContext(), patientInfo.getId());
                }
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Incremented before the request is sent; onFail undoes the increment if that page
                // fails.
                mCurrentPage ++;
                queryMyPatients();
            }
        });
    }

    private void queryMyPatients() {
        PatientService service = ApiManager.getInitialize(PatientService.class);
        Call<BaseDTO<List<PatientInfo>>> call = service.queryPatients(mCurrentPage, 10);
        call.enqueue(new CustomCallback<BaseDTO<List<PatientInfo>>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<List<PatientInfo>>> response) {
                List<PatientInfo> patientList = response.body().getResult();
                // Ends the refresh spinner on every success, whether the request came from a
                // refresh or from load-more.
                mPcfPullLayout.refreshComplete();
                // Only an empty first page counts as having no patients; an empty later page still
                // goes through addItemViews.
                if ( mCurrentPage == 1 && ListUtil.isEmpty(patientList) ) { // 第一页为空
                    mViewContainer.showEmpty();
                    queryMiniAppQr();
                } else {
                    mViewContainer.showContent();
                    // The 10 matches the limit sent in queryPatients.
                    mRecyclerView.addItemViews(R.layout.item_patient_view, patientList, 10);
                }
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(String failMsg) {
                mPcfPullLayout.refreshComplete();
                // For example, if loading page 3 fails, mCurrentPage drops back to 2 and the
                // footer becomes tap-to-load, so the next load asks for page 3 again. A failed
                // page 1 keeps the value 1 and leaves the current content as it is.
                if ( mCurrentPage > 1 ) {
                    mCurrentPage --;
                    mRecyclerView.setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        });
    }

    private void queryMiniAppQr() {
        PatientService service = ApiManager.getInitialize(PatientService.class);
        Call<BaseDTO<String>> call = service.queryMiniCode();
        call.enqueue(new CustomCallback<BaseDTO<String>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<String>> response) {
                String qrUrl = response.body().getResult();
                // A null or empty URL leaves the QR image untouched.
                if ( !TextUtils.isEmpty(qrUrl) ) {
                    ImageLoader.load(getContext(), qrUrl, mIvDoctorQr);
                }
            }

            @Override
            public void onFail(String failMsg) {

            }
        });
    }
}
