/*
 * Lists case-help questions filtered by the user's interest-department labels, ten per page, with
 * pull-to-refresh and load-more. mPage is the next page to fetch. A refresh resets it to 1 and
 * clears the rows, load-more fetches the current page, and only a successful response advances it.
 * After interest departments are chosen, an EventBus event triggers a refresh. The registration
 * made in initView is undone in onDestroy.
 */
package com.syralio.app.casehelp.module.list;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.event.SelectInterestDepartmentsSuccessEvent;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.module.interest.AttentDepartmentBubbleManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.util.List;

import retrofit2.Response;

@Route(path = "/caseHelp/list")
public class CaseHelpListActivity extends Activity implements IActivity {

    private CommonTitle mCtTitle;
    private PtrClassicFrameLayout mPullLayout;
    private CustomRecyclerView mRecyclerView;

    private AttentDepartmentBubbleManager mAttentDepartmentBubbleManager;
    /**
     * The page the next request asks for, starting at 1. It is advanced only in onSuccess.
     */
    private int mPage = 1;

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_list;
    }

    @Override
    public void initView() {

        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        mAttentDepartmentBubbleManager = AttentDepartmentBubbleManager.newInstance();
        // Anchors the interest-department bubble under the title's right text, and the
        // right-button taps are forwarded to the same manager.
        mAttentDepartmentBubbleManager.showAsDropDown(mCtTitle.getRightTextView());//设置显示关注科室气泡
        mCtTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                mAttentDepartmentBubbleManager.onClickRightBtn();
            }

            @Override
            public void titleOnClick() {

            }
        });

        // 刷新
        mPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {

            @Override
            public void onRefresh() {
                // Resets to the first page and drops the existing rows before fetching, so the
                // refreshed list is not appended after stale data.
                mPage = 1;
                mRecyclerView.clearItemViews();
                initData();
            }
        }, false);


        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                final CaseHelpBean bean = (CaseHelpBean) adapter.getItemObject(position);
                ARouterIntentUtils.showCaseHelpQuestionDetail(bean.getId());
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Fetches whatever mPage holds now. After pages 1 and 2 have loaded, mPage is 3.
                initData();
            }
        });

        // Registers for events such as SelectInterestDepartmentsSuccessEvent and is paired with
        // the unregister in onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {

        DialogManager.getInitialize().showLoadingDialog(CaseHelpListActivity.this);

        // The stored interest labels are sent with every page, so a refresh picks up newly chosen
        // departments.
        String userInterestIds = SPManager.getInitialize().getUserInterestDepartmentsLabels();
        // Requests page mPage with a page size of 10. A loading dialog is shown on every call,
        // including load-more.
        ApiManager.getInitialize(CaseHelpService.class).loadCaseHelpList(userInterestIds, 4, 0, mPage, 10).enqueue(new CustomCallback<BaseDTO<List<CaseHelpBean>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<CaseHelpBean>>> response) {

                // Advancing only on success means a failed page is requested again on the next
                // load. For example, if page 2 fails, mPage stays 2.
                mPage++;
                DialogManager.getInitialize().dismissLoadingDialog(CaseHelpListActivity.this);
                mPullLayout.refreshComplete();
                List<CaseHelpBean> result = response.body().getResult();
                // Passes the same 10 as the request's page size.
                mRecyclerView.addItemViews(R.layout.case_help_item_main_view, result, 10);
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                // On failure the dialog and the refresh indicator are still closed, and mPage is
                // left unchanged.
                DialogManager.getInitialize().dismissLoadingDialog(CaseHelpListActivity.this);
                mPullLayout.refreshComplete();
            }
        });
    }

    /**
     * 选择关注科室气泡 事件
     */
    public void onEventMainThread(SelectInterestDepartmentsSuccessEvent event) {
        // Starts a pull refresh, which resets mPage to 1 and reloads with the newly saved interest
        // labels.
        mPullLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
