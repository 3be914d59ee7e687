/*
 * A doctor list page that works in one of two modes, chosen by whether it has a station id. With
 * no station id it waits for a typed key. With a station id it loads that station's doctors
 * straight away. initData creates the presenter, which calls back into setPresenter. searchKey
 * restarts the presenter and then loads page 1, load-more asks for the next page with the same
 * key, and showSuccess either replaces or appends rows. Dragging the list posts
 * CaseHelpCloseInputEvent so the host activity can hide the keyboard.
 */
package com.syralio.app.casehelp.module.invite.search.doctor;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.event.CaseHelpCloseInputEvent;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorContract;
import com.syralio.app.casehelp.module.invite.BaseInviteDoctorFragment;

import java.util.List;

public class CaseHelpSearchDoctorFragment extends BaseInviteDoctorFragment implements CaseHelpSearchDoctorContract.IView {

    /**
     * initData reads this from the "tab" argument, and each searchKey call overwrites it;
     * newInstance never puts "tab", so it starts as null there.
     */
    @Autowired(name = "tab")
    protected String mSearchKey;

    @Autowired(name = "info_key")
    protected String mStationId;

    private CaseHelpSearchDoctorContract.IPresenter mPresenter;

    /**
     * The argument keys match the ones initData reads; a null or empty stationId selects
     * name-search mode.
     */
    public static CaseHelpSearchDoctorFragment newInstance(int id, int groupId, String stationId) {
        Bundle bundle = new Bundle();
        CaseHelpSearchDoctorFragment fragment = new CaseHelpSearchDoctorFragment();
        bundle.putInt("id", id);
        bundle.putInt("group_id_key", groupId);
        bundle.putString("info_key", stationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void initStatusLayoutManager() {
        super.initStatusLayoutManager();
        // This runs after the base class has built the status layouts, so the empty layout already
        // exists when its text is recoloured.
        TextView tvStatusEmpty = mStatusLayoutManager.getEmptyLayout().findViewById(R.id.tv_status_empty_content);
        tvStatusEmpty.setTextColor(ContextCompat.getColor(mContext, R.color.rgb_164_172_180));
    }

    @Override
    public void initData() {
        super.initData();
        // Read straight from the arguments. Pages built by CaseHelpInviteSearchActivity carry no
        // "info_key", so the value is null for them.
        mStationId = getArguments().getString("info_key");
        mSearchKey = getArguments().getString("tab");
        // The presenter's constructor calls setPresenter on this view and then start(), so the
        // invited list begins loading from here.
        mPresenter = new CaseHelpSearchDoctorPresenter(getContext(), this, mCaseHelpId, mDepartmentId, mStationId);
        if (StringUtil.isEmpty(mStationId)) {
            // The list reads the key through getMatchContent each time it asks for it, so later
            // searchKey calls are picked up; a null key is reported as "".
            mRecyclerView.setPresenter(new SearchMatchPresenter(getContext()) {
                @Override
                public String getMatchContent() {
                    return mSearchKey == null ? "" : mSearchKey;
                }

                @Override
                public void start() {

                }
            });
        } else {
            // In station mode the presenter ignores the name and queries by station and
            // department, so mSearchKey may still be null at this point.
            mPresenter.loadSearchByName(mSearchKey);
        }
    }

    @Override
    public void initViewClickListener() {
        super.initViewClickListener();
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // The presenter advances its page after every accepted success, so this asks for
                // the next page under the same key.
                mPresenter.loadSearchByName(mSearchKey);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once when a drag begins, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventBusManager.postEvent(new CaseHelpCloseInputEvent());
                }
            }
        });
    }

    @Override
    public void showSuccess(List<InviteBean> data, boolean loadMore) {
        showSuccessLayout();
        // The presenter passes loadMore=false only for a non-empty first page, so a new search
        // replaces the old rows instead of adding to them.
        if (!loadMore) {
            mRecyclerView.clearItemViews();
        }
        mRecyclerView.addItemViews(R.layout.case_help_item_invite, data, 10);
        updateList();
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Repeats the last key through searchKey, which restarts the presenter so the request
        // begins again at page 1.
        searchKey(mSearchKey);
    }

    public void searchKey(String searchKey) {
        mSearchKey = searchKey;
        // start() resets paging to page 1 and marks replies to earlier requests as outdated, so
        // this has to run before the new load.
        mPresenter.start();
        // Without a station, an empty key clears the list without any request.
        if (StringUtil.isEmpty(searchKey) && StringUtil.isEmpty(mStationId)) {
            mRecyclerView.clearItemViews();
            mRecyclerView.notifyDataSetChanged();
        } else {
            mPresenter.loadSearchByName(mSearchKey);
        }
    }

    @Override
    public void setPresenter(BaseInviteDoctorContract.IPresenter presenter) {
        super.setPresenter(presenter);
        // The cast assumes the presenter implements the doctor-search contract;
        // CaseHelpSearchDoctorPresenter passes itself here from its constructor.
        mPresenter = (CaseHelpSearchDoctorContract.IPresenter) presenter;
    }
}
