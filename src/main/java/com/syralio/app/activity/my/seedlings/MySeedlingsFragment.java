/*
 * Shows the user's seedling screen and acts as the view side of MySeedingsContract: a header view
 * with banner, sign-in and lottery status sits above a list of task groups. The presenter,
 * supplied through setPresenter, is started on every resume and pushes its results back through
 * the View callbacks. Most sign outcomes and bus events simply ask it to reload seedling info.
 * Each load rebuilds the list and scrolls toward mScollToPostion, which the "id" argument can set
 * to 1. A scroll listener finishes that scroll in a second step and switches the title bar between
 * two color styles once the header has scrolled far enough.
 */
package com.syralio.app.activity.my.seedlings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dd.ShadowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.MySeedlingInfo;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.api.bean.TaskGroupBean;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IFragment;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.activity.SeedlingsWebActivity;
import com.syralio.app.event.GetSeedlingBoxEvent;
import com.syralio.app.recycleitemview.HeadMySeedlingsView;

import java.util.List;

@Instrumented
public class MySeedlingsFragment extends Fragment implements IFragment, MySeedingsContract.View {
    private final String TAG = MySeedlingsFragment.class.getSimpleName();
    /**
     * Set by setPresenter; onResume and initView check it for null, but the other callbacks and
     * the event handler call it directly, so it must be set before any of them run.
     */
    private MySeedingsContract.Presenter mPresenter;
    /**
     * Adapter position the list scrolls to after each successful load; it stays 0 unless the "id"
     * argument is "1".
     */
    private int mScollToPostion = 0;
    private CustomRecyclerView mRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Set when moveToPosition had to scroll to a target below the visible range; the next
     * onScrolled call clears it and makes the final adjustment.
     */
    private boolean move;
    /**
     * 40dp converted to pixels in initView; the gap onScrolled leaves above the target item when
     * that item starts far enough down.
     */
    private int mTaskViewHeight = 0;
    private CommonTitle mCommonTitle;
    private ShadowLayout mShadowLayout;
    /**
     * Running sum of vertical scroll deltas; it is only written to the log.
     */
    private int mDistance;
    /**
     * Pixel height of the header background; once the header's top has moved up by this much, the
     * title bar switches to its white style.
     */
    private int mTitleBarChangeScrollHeight;
    /**
     * Header placed above the task groups; it receives the seedling info, banner, sign and lottery
     * updates.
     */
    HeadMySeedlingsView headMySeedlingsView;
    public static final int CONTINUOUS_SIGN_PERIOD = 7;

    public MySeedlingsFragment() {
    }

    public static MySeedlingsFragment newInstance() {
        return new MySeedlingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_seedlings, container, false);
    }

    /**
     * Starts the presenter on every resume, not only the first, so it runs again each time the
     * screen comes back.
     */
    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Looks up views through getView(), so it must run after onCreateView has inflated the layout.
     * The bus registration made here is paired with the unregister in onDestroy.
     */
    @Override
    public void initView() {
        EventBusManager.register(this);
        mTaskViewHeight = UiUtil.dip2px(getContext(), 40);
        if (getArguments() != null) {
            // A missing "id" argument defaults to "0", which leaves the scroll target at position
            // 0.
            String id = getArguments().getString("id", "0");
            if (id.equals("1")) {
                mScollToPostion = 1;
            }
        }
        mCommonTitle = (CommonTitle) getView().findViewById(R.id.fragment_my_seedlings_commontitle_title);
        mShadowLayout = (ShadowLayout) getView().findViewById(R.id.shadow_layout);
        mRecyclerView = (CustomRecyclerView) getView().findViewById(R.id.recycler_my_seedlings_task);
        // The cast assumes the list was given a LinearLayoutManager; moveToPosition and the scroll
        // listener rely on its visible-position queries.
        mLinearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.setOnScrollListener(new RecyclerViewListener());
        // Passing the list as parent with attachToRoot false gives the header the right layout
        // params without adding it to the list.
        headMySeedlingsView = (HeadMySeedlingsView) LayoutInflater.from(getActivity()).inflate(R.layout.head_my_seedlings, mRecyclerView, false);
        mRecyclerView.setHeadView(headMySeedlingsView);
        // The banner is requested once, when the views are set up, unlike start(), which runs on
        // every resume.
        if (mPresenter != null) {
            mPresenter.loadBanner();
        }
        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                getActivity().finish();
            }

            @Override
            public void rightOnClick() {
                onClickRightBtn();
            }

            @Override
            public void titleOnClick() {

            }
        });

        mTitleBarChangeScrollHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.my_seedlings_head_bg_height);

    }


    private void onClickRightBtn() {
        UmengBaseHelpr.onEvent(getContext(), "hemiao_detail");
        SeedlingsWebActivity.show(getContext());
    }

    /**
     * All three sign outcomes reload seedling info, so the header and task list are rebuilt from
     * fresh data whatever the result; the message given to alreadySign is not used.
     */
    @Override
    public void signSuccess() {
        mPresenter.loadSeedling();
    }

    @Override
    public void alreadySign(String msg) {
        mPresenter.loadSeedling();
    }

    @Override
    public void signStatusChange(SignLotteryBean data) {
        headMySeedlingsView.setSignStatus(data);
    }

    @Override
    public void signError() {
        mPresenter.loadSeedling();
    }

    /**
     * Rebuilds the list from scratch. Old item views are cleared, then one TaskGroupBean is added
     * for each non-empty list: type 0 for the sprog list and 1 for the daily list. An empty list
     * adds no group.
     */
    @Override
    public void loadSeedlingSuccess(MySeedlingInfo info) {
        info.getTaskList();
        headMySeedlingsView.setView(info);
        if (mRecyclerView != null) {
            mRecyclerView.clearItemViews();
        }
        if (ListUtil.isNotEmpty(info.getSprogTaskList())) {
            mRecyclerView.addItemView(R.layout.my_seedlings_task_view, new TaskGroupBean(0, info.getSprogTaskList()));
        }
        if (ListUtil.isNotEmpty(info.getDailyTaskList())) {
            mRecyclerView.addItemView(R.layout.my_seedlings_task_view, new TaskGroupBean(1, info.getDailyTaskList()));
        }
        mRecyclerView.notifyDataSetChanged();
        // The scroll comes after notifyDataSetChanged so that the target position exists in the
        // rebuilt data.
        moveToPosition(mScollToPostion);
    }

    /**
     * Errors are only logged; the header and list keep their previous content.
     */
    @Override
    public void loadSeedlingError(String msg) {
        Log.v(TAG, "msg----" + msg);
    }

    @Override
    public void badNetWork() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void showBannerView(List<BannerBean> list) {
        headMySeedlingsView.refreshLoopData(list);
    }

    @Override
    public void hideBannerView() {
        headMySeedlingsView.hideBannerView();

    }

    /**
     * getString needs an attached fragment, so results that arrive after detach are dropped.
     */
    @Override
    public void showLotteryStatus(SignLotteryBean bean) {
        if(!isAdded()){
            return;
        }
        // Any remaining draw shows the plain lottery text; with zero draws, the text is formatted
        // with the fixed amount 50.
        if (bean.getDrawTimes() > 0) {
            headMySeedlingsView.setLotteryStatusText(getString(R.string.lottery));
        } else {
            int hemiao = 50;
            headMySeedlingsView.setLotteryStatusText(getString(R.string.lottery_sign_hemiao_buy, String.valueOf(hemiao)));
        }
    }

    @Override
    public void setPresenter(MySeedingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Delivered through the registration made in initView; each GetSeedlingBoxEvent triggers a
     * seedling reload.
     */
    public void onEventMainThread(GetSeedlingBoxEvent event) {
        mPresenter.loadSeedling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Brings adapter position n to the top of the list. Only the on-screen case can finish at
     * once. A target below the screen is only scrolled into view at the bottom edge, so move hands
     * the rest of the work to onScrolled.
     */
    private void moveToPosition(int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // getChildAt indexes visible children, hence n - firstItem; the child's top is exactly
            // the distance needed to reach the list top.
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void showErrorLotteryStatus() {

    }

    /**
     * Runs on every scroll event: first any pending second step of moveToPosition, then the title
     * bar style check.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The second step always targets position 1, the only nonzero value mScollToPostion is
            // given. move is cleared first so that the scrollBy calls below, which fire onScrolled
            // again, do not repeat the step.
            if (move) {
                move = false;
                //获取要置顶的项（位置1）在当前屏幕的位置
                int n = 1 - mLinearLayoutManager.findFirstVisibleItemPosition();
                // The range check skips the adjustment when position 1 is not among the laid-out
                // children, where getChildAt would return null.
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRecyclerView.getChildAt(n).getTop();
                    //最后的移动
                    if (top > mTaskViewHeight) {
                        // Example: at 3x density mTaskViewHeight is 120px; a target whose top is
                        // 300px scrolls by 180px and stops 120px below the list top, while a top
                        // of 100px scrolls by the full 100px.
                        mRecyclerView.scrollBy(0, top - mTaskViewHeight);
                    } else {
                        mRecyclerView.scrollBy(0, top);
                    }
                }
            }

            mDistance += dy;
            Log.v("distance", mDistance + "");
            // The header's top goes negative as it scrolls up, so its absolute value is the
            // distance scrolled. The style flips once that reaches mTitleBarChangeScrollHeight and
            // flips back when the header returns below it.
            if (Math.abs(headMySeedlingsView.getTop()) >= mTitleBarChangeScrollHeight) {
                mCommonTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                mCommonTitle.getLeftImageView().setImageResource(R.drawable.icon_back_gray);
                mCommonTitle.getRightTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_55_109_255));
                mCommonTitle.getTitleText().setTextColor(ContextCompat.getColor(getActivity(), R.color.rgb_41_47_67));
                // The shadow is shown only together with the white title style.
                mShadowLayout.setVisibility(View.VISIBLE);
            } else {
                mCommonTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rgb_0_185_144));
                mCommonTitle.getLeftImageView().setImageResource(R.drawable.icon_back_white);
                mCommonTitle.getRightTextView().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                mCommonTitle.getTitleText().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                mShadowLayout.setVisibility(View.GONE);

            }

        }
    }
}
