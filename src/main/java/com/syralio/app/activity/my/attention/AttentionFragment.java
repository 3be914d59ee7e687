/*
 * Shows one user's followed accounts as a paged list inside a container with an empty state, and
 * acts as the view for AttentionContract. mPage is the next page to request: load-more asks the
 * presenter for it, and each delivered page increments it. A login event resets mPage to 1 and
 * reloads. Page 1, or the first page after login, clears the list and switches between the empty
 * view and content. Follow changes posted elsewhere arrive through the event bus and update
 * matching rows in place.
 */
package com.syralio.app.activity.my.attention;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IFragment;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.util.UserUtils;

import java.util.List;

@Instrumented
public class AttentionFragment extends Fragment implements IFragment, AttentionContract.View {

    private CommonTitle mCommonTitle;
    private AttentionContract.Presenter mPresenter;
    private ViewContainer mViewContainer;
    private CustomRecyclerView mRecyclerView;
    /**
     * Next page number to request; starts at 1 and rises by one for each page delivered.
     */
    private int mPage = 1;
    private String mStrUserId;
    /**
     * Marks that the next delivered page follows a login and must replace the current rows.
     */
    private boolean mLoginSuccess = false;

    public static AttentionFragment newInstance() {
        return new AttentionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attention, container, false);
    }

    @Override
    public void initView() {
        // An absent id reads as an empty string, so the equals call below cannot throw on it.
        mStrUserId = getArguments().getString(AttentionActivity.USER_ID, "");

        mCommonTitle = (CommonTitle) getView().findViewById(R.id.fragement_attention_title);
        mViewContainer = (ViewContainer) getView().findViewById(R.id.fragment_attention_content_layout);
        mRecyclerView = (CustomRecyclerView) getView().findViewById(R.id.recycler_my_attention);

        View viewEmpty = mViewContainer.setContainerEmptyView(R.layout.empty_attention_fans);
        TextView tvEmptyTips = (TextView) viewEmpty.findViewById(R.id.tv_empty_attention_fans_tips);
        // Comparing with the logged-in user's id picks the own-list title and empty tip; any other
        // id gets the other-user variants.
        if (mStrUserId.equals(UserUtils.getInstance().getUser().getRegUserId())) {
            mCommonTitle.setTitleText(getResources().getString(R.string.mine_attention));
            tvEmptyTips.setText(getResources().getString(R.string.empty_attention_self_tips));
        } else {
            tvEmptyTips.setText(getResources().getString(R.string.empty_attention_other_tips));
            mCommonTitle.setTitleText(getResources().getString(R.string.other_attention));
        }

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Requests mPage, which already points past the last delivered page; for example,
                // after pages 1 and 2 arrive it is 3.
                mPresenter.loadAttention(mStrUserId, mPage);
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                AttentionBean attentionBean = (AttentionBean) adapter.getItemObject(position);
                // Rows whose getHospUser() is null open nothing on click.
                if (attentionBean.getHospUser() != null) {
                    DoctorHomeActivity.show(getContext(), attentionBean.getHospUser().getRegUserId());
                }
            }
        });

        // Paired with the unregister in onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        // Without a bound presenter nothing loads; AttentionPresenter's constructor binds itself
        // through setPresenter.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        mLoginSuccess = true;
        //从头开始加载
        mPage = 1;
        // Reloads page 1 through the presenter; mLoginSuccess makes showAttentionData clear the
        // old rows when the page arrives.
        mPresenter.start();
    }

    /**
     * Updates every row whose target user id equals the event's user id, not just the first, and
     * redraws only those rows.
     */
    public void onEventMainThread(AttentionOperationEvent event) {
        if (event == null) {
            return;
        }
        List<RecyclerInfo> recyclerInfoList = mRecyclerView.getAdapterList();
        for (int i = 0; i < recyclerInfoList.size(); i++) {
            AttentionBean attentionBean = (AttentionBean) recyclerInfoList.get(i).getObject();
            if (attentionBean.getTargetUserId().equals(event.getRegUserId())) {
                attentionBean.setAttentionType(event.getAttentionType());
                mRecyclerView.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showProgress() {
        DialogManager.getInitialize().showLoadingDialog(getContext());
    }

    @Override
    public void hideProgress() {
        DialogManager.getInitialize().dismissLoadingDialog(getContext());
    }

    @Override
    public void badNetWork() {

    }

    @Override
    public void showAttentionData(List<AttentionBean> attentionList) {
        //如果是从头开始加载或者登录成功，需要显示Empty View
        if (mPage == 1 || mLoginSuccess) {
            mLoginSuccess = false;
            mRecyclerView.clearItemViews();
            if (ListUtil.isEmpty(attentionList)) {
                mRecyclerView.setVisibility(View.GONE);
                mViewContainer.showEmpty();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mViewContainer.showContent();
            }
        }

        // Later pages are appended after the existing rows without clearing.
        mRecyclerView.addItemViews(R.layout.item_attention, attentionList, 10);
        mRecyclerView.notifyDataSetChanged();

        mPage++;
    }

    @Override
    public void showAttentionErrorView() {

    }

    @Override
    public void setPresenter(AttentionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Each lifecycle override below only forwards the change to VdsAgent after the super call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
