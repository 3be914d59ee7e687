/*
 * Displays the patient's service orders of one type as a pull-to-refresh, paged list driven by
 * PatientServiceListPresenter. initView injects mType, sets up the pull layout, the adapter, the
 * empty view and item taps, and registers for events. initData then builds the presenter, whose
 * constructor calls back setPresenter, which starts the first load. Pull-to-refresh and
 * ServiceDecideSuccessEvent both restart from page 1 through start, while load-more asks for the
 * next page; results come back through showList or showListFail.
 */
package com.app.patient.module.service.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.patient.R;
import com.app.patient.adapter.PatientServiceAdapter;
import com.app.patient.api.bean.CommonOrderBean;
import com.app.patient.api.bean.ServiceInfoBean;
import com.app.patient.event.ServiceDecideSuccessEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;

import java.util.List;

/**
 * 服务列表
 */
@Route(path = "/patient/serviceList")
public class PatientServiceListFragment extends BaseFragment
        implements PatientServiceListContract.IView, RefreshEnabled {

    /**
     * Order type that the presenter sends as the list filter; set by ARouter injection from the
     * "type" argument.
     */
    @Autowired(name = "type")
    protected int mType;

    private PtrClassicFrameLayout mLayoutPull;
    private RecyclerView mRecyclerView;

    private PatientServiceAdapter mAdapter;

    private PatientServiceListContract.IPresenter mPresenter;

    @Override
    public int onCreateView() {
        return R.layout.patient_fragment_service_list;
    }

    @Override
    public void initView() {
        // Sets mType, which initData passes to the presenter, so it has to run before initData.
        ARouter.getInstance().inject(this);
        mLayoutPull = (PtrClassicFrameLayout) mView.findViewById(R.id.layout_pull);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mLayoutPull.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // start resets the presenter to page 1, so a pull reloads the whole list.
                mPresenter.start();
            }
        }, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PatientServiceAdapter(R.layout.patient_view_item_service_list);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.patient_view_empty_service_list, mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadList();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceInfoBean serviceInfoBean = (ServiceInfoBean) adapter.getItem(position);
                // Taps on other order types do nothing, and neither do taps on items whose nested
                // order object is null.
                if (serviceInfoBean.getOrderType() == 1) {//解读报告
                    CommonOrderBean bean = serviceInfoBean.getConsultationReportVO();
                    if (bean != null) {
                        ARouterIntentUtils.showReportDetail(String.valueOf(bean.getId()));
                    }
                } else if (serviceInfoBean.getOrderType() == 3) {//图文咨询
                    CommonOrderBean bean = serviceInfoBean.getConsultationImageTextVO();
                    if (bean != null) {
                        int[] param = new int[]{20, 6, 5};
                        if (LogicUtil.orEqual(bean.getStatus(), param)) {
                            // 若订单已完结，则直接跳往详情
                            ARouterIntentUtils.showDiagnoseDetail(String.valueOf(bean.getId()));
                        } else {
                            // Every other status opens the consultation chat, identified by the
                            // order's uid and id.
                            ARouterIntentUtils.showPatientImService(bean.getUid(), bean.getId());
                        }
                    }
                }
            }
        });

        // Pairs with the unregister in onDestroy; while registered, onEventMainThread reloads the
        // list after an affirm or refuse.
        EventBusManager.register(this);
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        // The presenter is not stored here: its constructor calls setPresenter on this view, which
        // keeps it and starts the first load.
        new PatientServiceListPresenter(getContext(), this, mType);
    }

    @Override
    public void setPresenter(PatientServiceListContract.IPresenter presenter) {
        mPresenter = presenter;
        // The request is enqueued asynchronously, so the adapter receives the presenter on the
        // next line before any result can arrive.
        mPresenter.start();
        mAdapter.setPresenter(mPresenter);
    }

    @Override
    public void showList(List<ServiceInfoBean> list, int page, boolean isLast) {
        DialogManager.getInitialize().dismissLoadingDialog(getContext());
        mLayoutPull.refreshComplete();
        // Page 1 replaces the whole data set, which also covers a refresh after a decision, and it
        // leaves the load-more state untouched. Later pages are appended and update the load-more
        // state; for example, a second page of 4 items is appended and ends load-more.
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
            if (isLast) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showListFail() {
        // Stops the pull indicator and marks a pending load-more as failed. Any loading dialog is
        // left as it is.
        mLayoutPull.refreshComplete();
        mAdapter.loadMoreFail();
    }

    @Override
    public void affirmSuccess() {
        // Only the affirm path reaches this; a refusal posts the event without a toast.
        ToastUtil.shortToast(R.string.patient_toast_service_affirm_success);
    }

    /**
     * Posted after any successful affirm or refuse in PatientServiceListPresenter; restarting from
     * page 1 reloads the list with the updated statuses.
     */
    public void onEventMainThread(ServiceDecideSuccessEvent event) {
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the destroyed fragment from receiving decision events.
        EventBusManager.unregister(this);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        mLayoutPull.setEnabled(enabled);
    }
}
