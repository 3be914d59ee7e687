/*
 * Shows the ranking list in a custom recycler view, pinning the last entry from the server as a
 * header row and showing the rest as items. initData builds the presenter, which registers itself
 * through setPresenter and starts loading at once. Results come back through showData,
 * showDataEmpty or showDataError. The same header view is reused across reloads, such as those
 * started by setType.
 */
package com.syralio.app.casehelp.module.ranking;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.renvitor.base.BaseFragment;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StatusBarUtils;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.RankingBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 描述：排行榜界面
 */

public class CaseHelpRankingFragment extends BaseFragment implements CaseHelpRankingContract.IView {

    private CaseHelpRankingPresenter mPresenter;
    private CustomRecyclerView mRecyclerView;
    private CaseHelpItemRankingView headView;

    @Override
    public int onCreateView() {
        return R.layout.case_help_fragment_leader_board;
    }

    @Override
    public void initView() {
        findView();
    }

    private void findView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initData() {
        // Arguments must carry an int under "type" and a serializable CrunchiesType under
        // "secondType"; a missing "type" reads as 0.
        int type = getArguments().getInt("type");
        RankingBean.CrunchiesType secondType = (RankingBean.CrunchiesType) getArguments().getSerializable("secondType");
        // The presenter is not stored here: its constructor hands itself back through setPresenter
        // and requests data immediately.
        new CaseHelpRankingPresenter(mContext, this, type, secondType);
    }

    /**
     * 描述：切换类型
     */
    public void setType(int type) {
        // mPresenter is set only once initData has run, so this must not be called earlier; the
        // presenter stores the new type and reloads.
        mPresenter.setType(type);
    }

    @Override
    public void showData(List<RankingBean> result) {
        // Clears old rows and any footer left by an earlier empty state, so each reload starts
        // from a bare list.
        mRecyclerView.clearItemViews();
        if (mRecyclerView.getFootView() != null) {
            mRecyclerView.removeItemView(mRecyclerView.getFootView());
        }
        // Requires a non-empty list, which the presenter guarantees. The last element becomes the
        // header: for five entries, index 4 is shown on top and the other four below.
        RankingBean bean = result.get(result.size() - 1);
        // The header is inflated and styled only once, then rebound with new data on later
        // reloads.
        if (headView == null) {
            headView = (CaseHelpItemRankingView) LayoutInflater.from(mContext).inflate(R.layout.case_help_item_ranking, mRecyclerView, false);
            headView.initView();
            headView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rgb_243_245_248));
            headView.setPadding(0, 0, 0, DensityUtil.dip2px(10));
            mRecyclerView.setHeadView(headView);
            headView.findViewById(R.id.line).setVisibility(View.GONE);
        }
        bean.setHead(true);
        headView.setData(bean);
        // Removing the header entry changes the caller's list, so only the remaining entries
        // become rows; a one-element result leaves it empty and falls into the empty-state footer.
        result.remove(bean);
        if (ListUtil.isEmpty(result)) {
            showDataEmpty();
        } else {
            mRecyclerView.setFootView(null);
            mRecyclerView.addItemViews(R.layout.case_help_item_ranking, result);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void showDataEmpty() {
        //add footview
        CaseHelpRankingFooterView footView = (CaseHelpRankingFooterView) LayoutInflater.from(mContext).inflate(R.layout.case_help_ranking_footer_view, mRecyclerView, false);
        mRecyclerView.setFootView(footView);
        // The footer fills the screen height minus two 95dp amounts and the status bar. On a
        // 1920px-high screen at density 3 with a 72px status bar, that is 1920 - 285 - 285 - 72 =
        // 1278px.
        int height = DensityUtil.getScreenHeight() - DensityUtil.dip2px(95) - DensityUtil.dip2px(95) - StatusBarUtils.getHeight(mContext);

        // The cast holds because inflating with the recycler view as parent, without attaching,
        // gives the footer layout params generated by the recycler view.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) footView.getLayoutParams();
        params.height = height;
        footView.setLayoutParams(params);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showDataError() {

    }

    @Override
    public void setPresenter(CaseHelpRankingContract.IPresenter presenter) {
        // The cast ties this view to CaseHelpRankingPresenter, because setType needs a method the
        // contract interface lacks.
        this.mPresenter = (CaseHelpRankingPresenter) presenter;
    }
}
