/*
 * Shows a paged list of one user's fans. initView reads the user id from the arguments and picks
 * the title and empty-state text by whether that id belongs to the logged-in user. It also wires
 * load-more to the presenter with the current mPage. Results come back through showFansData, which
 * clears the list for the first page, appends items and advances mPage. Between initView and
 * onDestroy the fragment listens on the event bus: a login event reloads from page one, and a
 * follow-state event updates matching rows in place.
 */
package com.syralio.app.activity.my.fans;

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

/**
 * @function 我的粉丝fragment
 */
@Instrumented
public class FansFragment extends Fragment implements IFragment, FansContract.View {

    //页面标题控件
    private CommonTitle mCommonTitle;
    //粉丝列表控件
    private CustomRecyclerView mRecyclerView;
    //要查看粉丝的用户ID
    private String mStrUserId = "";
    //当前第几页
    private int mPage = 1;
    //容器
    private ViewContainer mViewContainer;
    //是否刚登录
    private boolean mLoginSuccess = false;
    /**
     * Set only through setPresenter, called from FansPresenter's constructor. initData checks it
     * for null before calling start, while the load-more listener and the login handler call it
     * directly.
     */
    FansContract.Presenter mPresenter;

    public static FansFragment newInstance() {

        return new FansFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fans, container, false);
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Reads the bundle FansActivity builds under USER_ID; the id falls back to "" when the key
        // is absent.
        mStrUserId = bundle.getString(FansActivity.USER_ID, "");
        mCommonTitle = (CommonTitle) getView().findViewById(R.id.fragement_fans_title);
        mRecyclerView = (CustomRecyclerView) getView().findViewById(R.id.recycler_my_fans);
        mViewContainer = (ViewContainer) getView().findViewById(R.id.fragment_fans_content_layout);
        View mView = mViewContainer.setContainerEmptyView(R.layout.empty_attention_fans);
        TextView mTvTips = (TextView) mView.findViewById(R.id.tv_empty_attention_fans_tips);
        // If the viewed id equals the logged-in user's reg user id, the page uses the "my fans"
        // title and the self empty tip. Otherwise, including an empty id, it uses the other-user
        // title and tip.
        if (mStrUserId.equals(UserUtils.getInstance().getUser().getRegUserId())) {
            mCommonTitle.setTitleText(getResources().getString(R.string.mine_fans));
            mTvTips.setText(getResources().getString(R.string.empty_fans_self_tips));
        } else {
            mTvTips.setText(getResources().getString(R.string.empty_fans_other_tips));
            mCommonTitle.setTitleText(getResources().getString(R.string.other_fans));
        }
        //添加监听
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // mPage has already been advanced by showFansData, so after page 1 arrives (mPage
                // becomes 2) the next scroll-triggered load asks for page 2.
                mPresenter.loadFans(mStrUserId, mPage);
            }
        });
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                //跳转到公开主页doctorhome

                AttentionBean mAttentionBean = (AttentionBean) adapter.getItemObject(position);
                // Each row's object is an AttentionBean, and a click opens the home page of that
                // bean's hospUser reg user id.
                DoctorHomeActivity.show(getContext(), mAttentionBean.getHospUser().getRegUserId());
            }
        });
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers run
        // only between those two calls.
        EventBusManager.register(this);
    }

    @Override
    public void initData() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 登录成功
     *
     * @param mLoginSuccessEvent
     */
    public void onEventMainThread(LoginSuccessEvent mLoginSuccessEvent) {
        // Resetting mPage to 1 and raising the flag makes the next showFansData clear the old rows
        // before start reloads page 1.
        mLoginSuccess = true;
        mPage = 1;
        mPresenter.start();
    }

    /**
     * Keeps the follow state of displayed fans in step with changes made on other screens, without
     * reloading the list.
     */
    public void onEventMainThread(AttentionOperationEvent mAttentionFanEvent) {
        if (mAttentionFanEvent != null) {
            List<RecyclerInfo> mAdapterList = mRecyclerView.getAdapterList();
            for (RecyclerInfo recyclerInfo : mAdapterList) {
                AttentionBean mAttentionBean = (AttentionBean) recyclerInfo.getObject();
                // Rows are matched by sourceUserId against the event's reg user id, and the
                // event's attention type is copied in. The list is refreshed once per matching
                // row.
                if (mAttentionBean.getSourceUserId().equals(mAttentionFanEvent.getRegUserId())) {
                    mAttentionBean.setAttentionType(mAttentionFanEvent.getAttentionType());
                    mRecyclerView.notifyDataSetChanged();
                }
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
    public void showFansData(List<AttentionBean> data) {
        //若登录成功或者是第一页，清除原有data数据
        if (mPage == 1 || mLoginSuccess) {
            // The flag is one-shot: only the first result after a login event clears it.
            mLoginSuccess = false;
            // The first page replaces all existing rows; later pages skip this block and only
            // append.
            mRecyclerView.clearItemViews();
            //data为空或长度为0
            if (ListUtil.isEmpty(data)) {
                //移除recyclerview,显示无数据
                mRecyclerView.setVisibility(View.GONE);
                mViewContainer.showEmpty();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mViewContainer.showContent();
            }
        }
        // Items are appended for every result, including an empty one, using the item_fans layout.
        mRecyclerView.addItemViews(R.layout.item_fans, data, 10);
        mRecyclerView.notifyDataSetChanged();
        // Advances after every result, even an empty one, so mPage always names the next page to
        // request: after page 1 is shown, it is 2.
        mPage++;

    }

    @Override
    public void showFansErrorView() {
    }

    @Override
    public void badNetWork() {

    }

    @Override
    public void setPresenter(FansContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle and visibility override calls super first, then forwards the same state
        // to VdsAgent.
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
