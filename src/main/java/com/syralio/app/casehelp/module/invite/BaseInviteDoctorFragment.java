/*
 * Shows doctors who can be invited to a case-help question, a collapsible bar of those already
 * invited, and the result of each invite. Invite requests arrive as CaseHelpInviteEvents while the
 * fragment is started; each event is stored by doctor before the presenter submits it, so the
 * answer can be shown on that event's view. Every successful invite and every onStart reloads the
 * invited list, which refreshes the count, the bar and the invited marks on the main list.
 */
package com.syralio.app.casehelp.module.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dd.ShadowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.event.CaseHelpInviteEvent;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseInviteDoctorFragment extends BaseFragment implements BaseInviteDoctorContract.IView {

    private BaseInviteDoctorContract.IPresenter mPresenter;
    /**
     * Read from the fragment arguments in initData under id and group_id_key, so the arguments
     * must be set by then.
     */
    protected int mCaseHelpId;
    protected int mDepartmentId;
    public MVPRecyclerView mRecyclerView;
    private ShadowLayout mShadowBottom;
    private TextView mTvInviteCount;
    private ImageView mInviteArrow;
    private CustomRecyclerView mRecyclerViewUser;
    /**
     * The latest invite event for each doctor, keyed by regUserId. inviteSuccess and inviteError
     * answer through the view of the doctor their request was for.
     */
    private final Map<String, CaseHelpInviteEvent> mInviteEvents = new HashMap<String, CaseHelpInviteEvent>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public int onCreateView() {
        return R.layout.case_help_fragment_invite_doctor;
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // Needs mView already inflated, because the status layout wraps the main recycler view
        // inside it.
        return createDefaultBuilder(mView.findViewById(R.id.recycler_view))
                .setEmptyLayout(R.layout.case_help_view_inivte_empty_text);
    }

    @Override
    public void initView() {
        mRecyclerView = (MVPRecyclerView) mView.findViewById(R.id.recycler_view);
        mShadowBottom = (ShadowLayout) mView.findViewById(R.id.bottom_layout);
        mInviteArrow = (ImageView) mView.findViewById(R.id.invite_arrow);
        mTvInviteCount = (TextView) mView.findViewById(R.id.invite_count);
        mRecyclerViewUser = (CustomRecyclerView) mView.findViewById(R.id.recycler_view_user);
        mRecyclerViewUser.initListLayout(0, false);
        mRecyclerView.getCustomAdapter().setRecyclable(false);
    }

    @Override
    public void initData() {
        mCaseHelpId = getArguments().getInt("id");
        mDepartmentId = getArguments().getInt("group_id_key");
    }

    @Override
    protected void reloadData() {
        super.reloadData();

        // Reloading also refreshes the invited bar, not just the main list.
        mPresenter.loadInvitedList();
    }

    @Override
    public void initViewClickListener() {
        mInviteArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The arrow's selected state doubles as the expanded flag: selected shows the
                // invited-user list, unselected hides it.
                mInviteArrow.setSelected(!mInviteArrow.isSelected());
                if (mInviteArrow.isSelected()) {
                    mRecyclerViewUser.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerViewUser.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showInvitedList(List<InviteBean> dataInfos) {
        // A null list keeps whatever was last shown, while an empty one hides the bottom bar.
        if (dataInfos == null) {
            return;
        }
        if (ListUtil.isEmpty(dataInfos)) {
            mShadowBottom.setVisibility(View.GONE);
        } else {
            // Old invited items are cleared first so repeated reloads don't stack duplicates.
            mRecyclerViewUser.clearItemViews();
            // Counts every invited user, gathered by the presenter page by page.
            setInviteCount(dataInfos.size());
            mRecyclerViewUser.addItemViews(R.layout.case_help_item_invited_user, dataInfos);
            updateList();
            mShadowBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInvitedListError() {
        mShadowBottom.setVisibility(View.GONE);
    }

    public void updateList() {
        // Marks each main-list doctor whose regUserId appears in the invited list, comparing every
        // pair. For example, with doctors A, B and C listed and B invited, only B gets
        // setInvite(true). Marks are only ever set here, never cleared, and both lists are redrawn
        // even when either is empty.
        int size = 0;
        if (mRecyclerView.getAdapterList() != null) {
            size = mRecyclerView.getAdapterList().size();
        }
        int countUserList = mRecyclerViewUser.getAdapterList().size();
        if (size != 0 && countUserList != 0) {
            for (int i = 0; i < size; i++) {
                InviteBean iteminvite = (InviteBean) mRecyclerView.getAdapterList().get(i).getObject();
                for (int j = 0; j < countUserList; j++) {
                    InviteBean countInvite = (InviteBean) mRecyclerViewUser.getAdapterList().get(j).getObject();
                    if (iteminvite.getRegUserId().equals(countInvite.getRegUserId())) {
                        iteminvite.setInvite(true);
                    }
                }
            }
        }
        mRecyclerView.notifyDataSetChanged();
        mRecyclerViewUser.notifyDataSetChanged();
    }

    @Override
    public void inviteSuccess(String regUserId) {
        // The event that started this doctor's invite shows the outcome, and the reload then
        // updates the invited bar and marks.
        mInviteEvents.get(regUserId).getView().updateAttention(true, getString(R.string.case_help_invite_success));
        mPresenter.loadInvitedList();
    }

    @Override
    public void inviteError(String regUserId, String error) {
        if (StringUtil.isEmpty(error)) {
            error = getString(R.string.network_error_next);
        }
        mInviteEvents.get(regUserId).getView().updateAttention(false, error);
    }

    @Override
    public void setPresenter(BaseInviteDoctorContract.IPresenter presenter) {
        // Must be set before onStart, reloadData or any invite event, since those call the
        // presenter without a null check.
        mPresenter = presenter;
    }

    public void onEventMainThread(CaseHelpInviteEvent event) {
        // Events whose bean is flagged as case-help detail are skipped here. Storing before
        // submitting puts the event in place before the answer can arrive.
        InviteBean bean = event.getInviteBean();
        if (event.getInviteBean().isCaseHelpDetail() == false) {
            mInviteEvents.put(bean.getRegUserId(), event);
            mPresenter.inviteSubmit(bean.getRegUserId());
        }
    }

    private void setInviteCount(int count) {
        mTvInviteCount.setText(getString(R.string.case_help_invited_format, count));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering only between onStart and onStop means invite events are received only while
        // the fragment is started.
        EventBusManager.register(this);

        // The reload runs only while attached to an activity.
        if(getActivity() != null && isAdded()) {
            mPresenter.loadInvitedList();
        }

        // Each return to the screen starts with the invited-user list collapsed and the arrow
        // reset.
        if (mRecyclerViewUser.getVisibility() == View.VISIBLE) {
            mInviteArrow.setSelected(false);
            mRecyclerViewUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusManager.unregister(this);
    }


}
