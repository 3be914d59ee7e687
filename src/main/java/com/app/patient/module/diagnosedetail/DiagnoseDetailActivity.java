/*
 * Shows a diagnosis order's details and lets the user confirm or refuse it. The order id arrives
 * as the routed "id" extra, and each pull-to-refresh asks the presenter for the detail. The
 * success callback fills the header, rebuilds the image list and sets the bottom bar from the
 * order status. Confirming goes straight to the presenter; on success the page opens the IM
 * service screen and closes. Refusing goes through a reason dialog, and on success the page
 * reloads so the new status shows. Tapping an image opens a full-screen gallery of all the order's
 * images.
 */
package com.app.patient.module.diagnosedetail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.patient.R;
import com.app.patient.api.bean.CommonOrderBean;
import com.app.patient.api.bean.ServiceInfoBean;
import com.app.patient.bean.MultiPleItemBean;
import com.app.patient.manager.PatientManager;
import com.app.patient.view.PatientOrderDetailHeaderView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BigMultiImagesActivity;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/patient/diagnoseDetail")
public class DiagnoseDetailActivity extends FragmentActivity implements IActivity
        , DiagnoseDetailContract.IView, View.OnClickListener {


    /**
     * 订单id
     */
    @Autowired(name = "id")
    String mId;

    PatientOrderDetailHeaderView mHeaderView;


    RecyclerView mRecyclerView;
    TextView mTvDeadlineTime;
    LinearLayout mLlBottomContainer;
    TextView mTvServiceCanceled;
    LinearLayout mLlWaitingConfirm;
    TextView mTvRefuse;
    TextView mTvConfirm;
    PtrClassicFrameLayout mPcfPullLayout;

    /**
     * 订单详情bean
     */
    CommonOrderBean mCommonOrderBean;

    DiagnoseDetailPresenter mPresenter;
    /**
     * Backing list of the adapter; initPics clears and refills it in place, so the adapter keeps
     * seeing the same list.
     */
    List<MultiPleItemBean> mListItems;
    BaseQuickAdapter<MultiPleItemBean, BaseViewHolder> mAdapter;
    Context mContext;
    CommonTitle mCommonTitle;


    @Override
    public int onCreateView() {
        return R.layout.patient_activity_diagnose_detail;
    }

    @Override
    public void initView() {
        // Fills mId from the routed extras; this must run before any request uses the id.
        ARouter.getInstance().inject(this);
        mContext = this;



        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvDeadlineTime = (TextView) findViewById(R.id.tv_deadline_time);
        mLlBottomContainer = (LinearLayout) findViewById(R.id.ll_bottom_container);
        mTvServiceCanceled = (TextView) findViewById(R.id.tv_service_canceled);
        mLlWaitingConfirm = (LinearLayout) findViewById(R.id.ll_waiting_confirm);
        mTvRefuse = (TextView) findViewById(R.id.tv_refuse);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mPcfPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pcf_pull_layout);

        // Listeners are set only after the views are bound, and initData uses mRecyclerView, so
        // initView must run before initData.
        initListener();
    }

    private void initListener() {
        mTvConfirm.setOnClickListener(this);
        mTvRefuse.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter = new DiagnoseDetailPresenter(this, this);

        mListItems = new ArrayList<>();
        mAdapter = new DiagnoseContentAdapter(mListItems);

        // The header is inflated against the recycler view without attaching it, then added to the
        // adapter so it scrolls above the images.
        mHeaderView = (PatientOrderDetailHeaderView) LayoutInflater.from(this)
                .inflate(R.layout.patient_view_order_detail_header, mRecyclerView, false);
        mHeaderView.setOrderTypeName(getString(R.string.patient_diagnose));
        mAdapter.addHeaderView(mHeaderView);

        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiPleItemBean item = mAdapter.getItem(position);
                // Returns early when the position has no item.
                if (item == null) {
                    return;
                }
				//判断，图片类型处理
                if (item.getItemType() == MultiPleItemBean.TYPE_IMG) {
                    if (mCommonOrderBean != null && ListUtil.isNotEmpty(mCommonOrderBean.getImageUrls())) {
                        List<String> urls = mCommonOrderBean.getImageUrls();
                        // initPics adds one image item per URL in getImageUrls order, so the
                        // clicked position is passed as the starting index into those same URLs.
                        BigMultiImagesActivity.show(mContext, position, urls.toArray(new String[0]));
                    }
                }

            }
        });

        // Each pull-to-refresh reloads the detail for mId; the result comes back through
        // onOrderDetailSuccess or onOrderDetailFail.
        mPcfPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.queryOrderDetail(mId);
            }
        },true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar setting is applied again after returning from
        // another screen.
        SystemBarTintManager.clearStatusBarTranslucent(this);
    }

    @Override
    public void setPresenter(@NonNull DiagnoseDetailContract.IPresenter presenter) {

    }


    @Override
    public void onOrderDetailSuccess(@NonNull ServiceInfoBean bean) {

        // The nested order bean is kept for image clicks and for confirming; it may be null, and
        // initPics and setStatusDisplay both ignore a null bean.
        mCommonOrderBean = bean.getConsultationImageTextVO();

        mPcfPullLayout.refreshComplete();
        // The header takes the whole response bean, while the list and the status bar use only the
        // nested order.
        mHeaderView.initData(bean);
        //初始化图片
        initPics(mCommonOrderBean);
        //设置订单状态显示
        setStatusDisplay(mCommonOrderBean);

    }

    @Override
    public void onOrderDetailFail() {
        // Only the refresh indicator is stopped, so a failed reload leaves the previous content on
        // screen.
        mPcfPullLayout.refreshComplete();
    }

    @Override
    public void onConfirmService() {
        ToastUtil.shortToast(R.string.patient_service_time_prompt);
        // Opens the IM service screen with the uid and id of the last loaded order, then closes
        // this page.
        ARouterIntentUtils.showPatientImService(mCommonOrderBean.getUid(), mCommonOrderBean.getId());
        finish();
    }

    @Override
    public void onRefuseService() {
        // Starts a refresh so the detail is reloaded and the status after the refusal is shown.
        mPcfPullLayout.autoRefresh();
    }

    /**
     * 初始化患者描述图片
     *
     * @param bean
     */
    private void initPics(CommonOrderBean bean) {
        if (bean == null) {
            return;
        }
        // Cleared every time so a refresh replaces the old images instead of adding to them.
        mListItems.clear();
        List<String> imageUrls = bean.getImageUrls();
        if (ListUtil.isNotEmpty(imageUrls)) {
            for (String url : imageUrls) {
                MultiPleItemBean item = new MultiPleItemBean(MultiPleItemBean.TYPE_IMG);
                item.setImgUrl(url);
                mListItems.add(item);
            }
        }
        // Notified even when there are no URLs, so an order without images shows an empty list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(@NonNull View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            //确认服务
            mPresenter.confirmService(mId);
        } else if (id == R.id.tv_refuse) {
            //拒绝服务
            PatientManager.serviceRefuse(this, new BaseDialogUtils.EditDialogCallBack() {
                @Override
                public void clickSure(Dialog dialog, String content) {
                    // Only reached with a reason that passed serviceRefuse's length check; the
                    // dialog is dismissed right after this returns.
                    mPresenter.refuseService(mId, content);
                }

                @Override
                public void clickCancle() {
                }
            });
        }
    }

    /**
     * 设置订单状态显示
     *
     * @param bean
     */
    public void setStatusDisplay(CommonOrderBean bean) {
        if (bean == null) {
            return;
        }
        // Everything is hidden first so a refresh that changes the status leaves no controls from
        // the previous status.
        mLlBottomContainer.setVisibility(View.GONE);
        mLlWaitingConfirm.setVisibility(View.GONE);
        mTvDeadlineTime.setVisibility(View.GONE);
        mTvServiceCanceled.setVisibility(View.GONE);
        mTvDeadlineTime.setVisibility(View.GONE);
        int status = bean.getStatus();
        // Status 20 shows the bottom bar with the deadline and the confirm and refuse buttons; 5
        // or 6 shows the cancelled notice; any other status, such as 30, leaves the bottom bar
        // hidden.
        if (status == 20) {
            //待确认
            mLlBottomContainer.setVisibility(View.VISIBLE);
            mTvDeadlineTime.setVisibility(View.VISIBLE);
            mLlWaitingConfirm.setVisibility(View.VISIBLE);
        } else if (LogicUtil.orEqual(status, new int[]{5, 6})) {
            //服务已取消
            mLlBottomContainer.setVisibility(View.VISIBLE);
            mTvServiceCanceled.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 条目详情适配器
     */
    class DiagnoseContentAdapter extends BaseMultiItemQuickAdapter<MultiPleItemBean, BaseViewHolder> {

        /**
         * Each item type is bound to its own row layout, and the type comes from
         * MultiPleItemBean.getItemType.
         */
        DiagnoseContentAdapter(List<MultiPleItemBean> data) {
            super(data);
            addItemType(MultiPleItemBean.TYPE_IMG, R.layout.patient_item_order_detail_pic);
            addItemType(MultiPleItemBean.TYPE_TXT, R.layout.patient_item_explain_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiPleItemBean item) {
            switch (item.getItemType()) {
                case MultiPleItemBean.TYPE_IMG:
                    Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_pic));
                    break;
                case MultiPleItemBean.TYPE_TXT:
                    //TODO 模拟数据
                    helper.setText(R.id.tv_explain_time, "2019-06-19 10:30")
                            .setText(R.id.tv_explain_content, "鲁大师课荆防颗粒收到了开发及拉开圣诞节鲁大师课荆防颗粒收到了开发及拉开圣诞节鲁大师课荆防颗粒收到了开发及拉开圣诞节"
                            + "鲁大师课荆防颗粒收到了开发及拉开圣诞节鲁大师课荆防颗粒收到了开发及拉开圣诞节鲁大师课荆防颗粒收到了开发及拉开圣诞节"
                            + "鲁大师课荆防颗粒收到了开发及拉开圣诞节鲁大师课荆防颗粒收到了开发及拉开圣诞节鲁大师课荆防颗粒收到了开发及拉开圣诞节");
                    break;
                default:
                    break;
            }
        }
    }
}
