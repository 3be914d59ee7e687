/*
 * Shows hospital search results for the key set through searchKey and opens a hospital's
 * invite-doctor list when a row is tapped. searchKey hands a non-empty key to the presenter. The
 * presenter later calls showSuccess, showEmptyLayout or showErrorLayout on this view. An empty key
 * bumps the presenter's sequence through start() so late responses are ignored, and it clears the
 * list. mSearchKey holds the latest key for match highlighting and for reloads.
 */
package com.syralio.app.casehelp.module.invite.search.hospital;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.InviteHospital;
import com.syralio.app.casehelp.event.CaseHelpCloseInputEvent;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

public class CaseHelpSearchHospitalFragment extends BaseFragment implements CaseHelpSearchHospitalContract.IView {

    /**
     * The case-help id and department id are passed on unchanged to the invite-doctor list when a
     * hospital is tapped.
     */
    @Autowired(name = "id")
    protected int mCaseHelpId;
    @Autowired(name = "group_id_key")
    protected int mDepartmentId;

    private MVPRecyclerView mRecyclerView;
    private CaseHelpSearchHospitalContract.IPresenter mPresenter;
    /**
     * Holds the latest key, even an empty one. Both the match presenter and reloadData read it.
     */
    private String mSearchKey;

    @Override
    public int onCreateView() {
        return R.layout.case_help_fragment_invite_search_hospital;
    }

    @Override
    public void initView() {
        mRecyclerView = (MVPRecyclerView) mView.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initStatusLayoutManager() {
        super.initStatusLayoutManager();

        // Recolours the text of the empty layout set in createStatusLayoutConfig. super must run
        // first so that mStatusLayoutManager exists.
        View emptyView = mStatusLayoutManager.getEmptyLayout();
        TextView tvStatusEmptyContent = (TextView) emptyView.findViewById(R.id.tv_status_empty_content);
        tvStatusEmptyContent.setTextColor(ContextCompat.getColor(mContext, R.color.rgb_164_172_180));
    }

    @Override
    public void initData() {
        // Reads the same bundle keys the injector uses, so both fields are set here as well. A
        // missing key gives 0.
        mCaseHelpId = getArguments().getInt("id");
        mDepartmentId = getArguments().getInt("group_id_key");

        // The presenter's constructor calls setPresenter back on this view, so mPresenter ends up
        // as this same instance either way.
        mPresenter = new CaseHelpSearchHospitalPresenter(getContext(), this);
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return createDefaultBuilder(mRecyclerView).setEmptyLayout(R.layout.case_help_view_inivte_empty_text);
    }

    @Override
    public void initViewClickListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                InviteHospital hospital = (InviteHospital) adapter.getItemObject(position);
                // Opens the doctor list for the tapped hospital, passing on the ids received
                // through the arguments.
                ARouterIntentUtils.showInviteDoctorList(mCaseHelpId, mDepartmentId, hospital.getStationId(), hospital.getStationName());
            }
        });

        // Supplies the current search key as the content to match in rows. Its start() does
        // nothing.
        mRecyclerView.setPresenter(new SearchMatchPresenter(getContext()) {
            @Override
            public String getMatchContent() {
                return mSearchKey;
            }

            @Override
            public void start() {

            }
        });

        // 滑动关闭键盘
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag posts the event, not settling or idle states, so
                // the keyboard closes as soon as the user begins scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动
                    EventBusManager.postEvent(new CaseHelpCloseInputEvent());
                }
            }
        });

    }

    @Override
    public void showSuccess(List<InviteHospital> list) {
        showSuccessLayout();

        // Clears the old rows before adding, so each result set replaces the previous one rather
        // than being appended.
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.case_help_item_search_hospital, list);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(CaseHelpSearchHospitalContract.IPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // A reload repeats the last search only when a key exists, which avoids an empty request.
        if (!StringUtil.isEmpty(mSearchKey)) {
            searchKey(mSearchKey);
        }
    }

    /**
     * Entry point from outside this fragment. For example, typing "ab" searches, and clearing the
     * field back to "" cancels any pending "ab" result and clears the list.
     */
    public void searchKey(String key) {
        this.mSearchKey = key;
        if (!StringUtil.isEmpty(key)) {
            mPresenter.loadSearchByName(key);
        } else {
            // Bumping the presenter's sequence here makes any pending response for an earlier key
            // arrive stale, so it cannot refill the list after it has been cleared.
            mPresenter.start();
            mRecyclerView.clearItemViews();
            mRecyclerView.notifyDataSetChanged();
        }
    }
}
