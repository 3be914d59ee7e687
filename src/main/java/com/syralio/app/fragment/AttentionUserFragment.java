/*
 * Pages through the users the current user follows. Each load-more event asks the presenter for
 * page mPage, and showAttentionData appends the returned page and then advances mPage. On page 1
 * it also clears the list and chooses the empty or success layout. Tapping an entry that carries a
 * hospital user opens that doctor's home screen.
 */
package com.syralio.app.fragment;

import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.activity.my.attention.AttentionContract;
import com.syralio.app.activity.my.attention.AttentionPresenter;
import com.syralio.app.util.UserUtils;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

/**
 * 关注的人
 */

public class AttentionUserFragment extends com.renvitor.base.BaseFragment implements AttentionContract.View {

    private CustomRecyclerView mRecyclerView;

    /**
     * Next page to request. It starts at 1 and only ever grows, by one for each page delivered.
     */
    private int mPage = 1;

    private AttentionContract.Presenter mPresenter;

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // The builder wraps mRecyclerView, so initView must have assigned it before this config is
        // requested.
        return createDefaultBuilder(mRecyclerView)
                .setDefaultEmptyImage(R.drawable.empty_state_user)
                .setDefaultEmptyText(R.string.empty_attention_user);
    }

    @Override
    public void initView() {
        mRecyclerView = (CustomRecyclerView) mView.findViewById(R.id.recycler_view);

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                mPresenter.loadAttention(UserUtils.getInstance().getUser().getRegUserId(),mPage);
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                AttentionBean attentionBean = (AttentionBean) adapter.getItemObject(position);
                // Entries without a hospital user do nothing when tapped.
                if( attentionBean.getHospUser() !=null ){
                    DoctorHomeActivity.show(getContext(),attentionBean.getHospUser().getRegUserId());
                }
            }
        });
    }

    @Override
    public void initData() {
        // The new presenter is not stored here, because mPresenter is only assigned in
        // setPresenter. The start call on the next line therefore needs setPresenter to have run
        // already.
        new AttentionPresenter(getActivity(), this,UserUtils.getInstance().getUser().getRegUserId());

        mPresenter.start();

        showLoadingLayout();
    }

    @Override
    public void showAttentionData(List<AttentionBean> data) {
        if(mPage == 1){
            mRecyclerView.clearItemViews();

            if( ListUtil.isEmpty( data ) ){
                showEmptyLayout();
            }else{
                showSuccessLayout();
            }
        }
        mRecyclerView.addItemViews(R.layout.item_attention, data,10);
        mRecyclerView.notifyDataSetChanged();

        // Example: the first delivery fills page 1 and sets mPage to 2, so the next load-more asks
        // for page 2. An empty first page still advances the counter.
        ++mPage;
    }

    @Override
    public void showAttentionErrorView() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setPresenter(AttentionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void badNetWork() {

    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_attention_recycler;
    }
}
