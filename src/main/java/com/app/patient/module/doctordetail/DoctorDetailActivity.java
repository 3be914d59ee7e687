/*
 * Shows a doctor's profile as a list header above a paged list of patient evaluations. initView
 * first takes the route argument. It then builds the list and creates the presenter, and only
 * after that asks for the profile and the first page. The presenter answers through initHead,
 * initEvaluates and showEvaluatesFail. Scrolling to the end asks for the next page through the
 * adapter's load-more hook. The title bar turns transparent or white depending on scroll position.
 */
package com.app.patient.module.doctordetail;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.patient.R;
import com.app.patient.adapter.PatientEvaluateAdapter;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.app.patient.api.bean.EvaluateBean;
import com.app.patient.view.DoctorDetailHeadView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;

import java.util.List;

@Route(path = "/patient/doctorInfo")
public class DoctorDetailActivity extends Activity implements IActivity, DoctorDetailContract.IView {
    @Autowired(name = "id")
    protected String doctorId;

    private CommonTitle mCtTitle;
    private RecyclerView mRecyclerView;
    private DoctorDetailHeadView mViewHead;
    private BaseQuickAdapter<EvaluateBean, BaseViewHolder> mAdapter;
    private DoctorDetailPresenter mPresenter;

    @Override
    public int onCreateView() {
        return R.layout.patient_activity_doctor_detail;
    }

    @Override
    public void initView() {
        // Injection must run before doctorId is read further down, or the profile query would
        // receive null.
        ARouter.getInstance().inject(this);
        mCtTitle = findViewById(R.id.ct_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PatientEvaluateAdapter(R.layout.patient_view_item_evaluate);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mViewHead = new DoctorDetailHeadView(this);
        mAdapter.setHeaderView(mViewHead);
        // Keeps the profile header visible when the list is empty, so the no-comment view appears
        // below it instead of replacing it.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(R.layout.patient_item_no_comment, mRecyclerView);

        // The presenter keeps the page counter, so each load-more request asks for whichever page
        // comes next, or for the same page again after a failure.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.queryDoctorEvaluates();
            }
        }, mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View viewByPosition = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                // The title is transparent only while the first visible item's top edge is exactly
                // 0, as when the header sits unscrolled. A scroll of even one pixel makes it
                // white.
                if (viewByPosition.getTop() == 0) {
                    mCtTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    mCtTitle.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        // The constructor calls setPresenter on this view, which does nothing, so this assignment
        // is the one that holds the presenter. It must happen before any load-more callback can
        // use mPresenter.
        mPresenter = new DoctorDetailPresenter(this, this);
        mPresenter.queryDoctorDetail(doctorId);
        mPresenter.queryDoctorEvaluates();
    }

    @Override
    public void setPresenter(DoctorDetailContract.IPresenter presenter) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initHead(DoctorServiceInfo doctorServiceInfo) {
        mViewHead.init(doctorServiceInfo);
    }

    @Override
    public void initEvaluates(List<EvaluateBean> appraiseList, boolean isLast) {
        // addData appends each page to the rows already shown. loadMoreEnd stops further load-more
        // requests, while loadMoreComplete lets the next scroll to the end ask again.
        mAdapter.addData(appraiseList);
        if (isLast) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showEvaluatesFail() {
        // The footer offers a retry on tap; the presenter asks for the same page again.
        mAdapter.loadMoreFail();
    }
}
