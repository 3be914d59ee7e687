/*
 * Shows one case-help question, identified by the routed id, together with either its answers or,
 * for the asker's own request in certain states, a list of doctors to invite. initView binds the
 * views and shows a loading or error layout; initData then injects the id, builds the presenter
 * and asks it for the detail. The detail arrives in queryCaseDetailSuccess, which binds the
 * header, title and status views and then asks for answers or invitees; those results come back
 * through the IView callbacks and are added to the recycler list. EventBus events from other
 * screens update likes, comment counts, new answers and invites in place, and a scroll listener
 * moves the status view and fades in the top title.
 */
package com.syralio.app.casehelp.module.question;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.CaseHelpQuestionDetailFooterInfo;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.event.CaseHelpAnswerAdoptedEvent;
import com.syralio.app.casehelp.event.CaseHelpAnswerPraiseEvent;
import com.syralio.app.casehelp.event.CaseHelpAnswerSuccessEvent;
import com.syralio.app.casehelp.event.CaseHelpCommentEvent;
import com.syralio.app.casehelp.event.CaseHelpInviteEvent;
import com.syralio.app.casehelp.event.CaseHelpReleaseSuccess;
import com.syralio.app.casehelp.view.CaseHelpQuestionDetailAnswerEditView;
import com.syralio.app.casehelp.view.CaseHelpQuestionDetailHeadView;
import com.syralio.app.casehelp.view.CaseHelpQuestionDetailStatusView;
import com.syralio.app.casehelp.view.CaseHelpQuestionDetailTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DESC: 求助详情
 */
@Route(path = "/caseHelp/questionDetail")
public class CaseHelpQuestionDetailActivity extends FragmentActivity implements
        IActivity,
        CaseHelpQuestionDetailContract.IView, FoldViewCallback {
    /**
     * Created in initData from mCaseId, so it exists only after the route id has been injected.
     */
    private CaseHelpQuestionDetailPresenter mPresenter;
    private RelativeLayout mRootContentView, mRlRewrite;
    private PtrClassicFrameLayout mPcfPullLayout;
    private CustomRecyclerView mRecyclerView;
    /**
     * yDistance is the running sum of vertical scroll deltas since the last reset; topTitleHeight
     * is read from a dimension in initListener and caps how far the status view is offset.
     */
    private int mCurrentPage = 1, yDistance, topTitleHeight;

    private CaseHelpQuestionDetailTitleView mTitleBar;
    private TextView mTvTitleTop;
    private CaseHelpQuestionDetailStatusView mStatusView;
    private CaseHelpQuestionDetailHeadView mQuestionDetailHeadView;
    private CaseHelpQuestionDetailAnswerEditView mAnswerEditView;
    private ImageView mIvSolvedLabel;
    @Autowired(name = "id")
    int mCaseId;
    private DoctorStatusLayoutManager mStatusLayoutManager;
    /**
     * Last loaded detail; showAnswerList and queryInvitationSuccess dereference it without a null
     * check, so they rely on queryCaseDetailSuccess having stored it first.
     */
    private CaseHelpBean mCaseHelpBean;
    /**
     * The latest invite event from this screen for each doctor, keyed by regUserId. inviteSuccess
     * and inviteError answer through the view of the doctor their request was for, so each event
     * is stored before inviteSubmit is called.
     */
    private final Map<String, CaseHelpInviteEvent> mInviteEvents = new HashMap<String, CaseHelpInviteEvent>();

    @Override
    public void setPresenter(CaseHelpQuestionDetailContract.IPresenter presenter) {

    }

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_question_detail;
    }

    @Override
    public void initView() {
        mRootContentView = (RelativeLayout) findViewById(R.id.root_content_view);
        mTitleBar = (CaseHelpQuestionDetailTitleView) findViewById(R.id.title_bar);
        mPcfPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pcf_pull_layout);
        mTvTitleTop = (TextView) findViewById(R.id.tv_title_top);
        mStatusView = (CaseHelpQuestionDetailStatusView) findViewById(R.id.status_view);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mRlRewrite = (RelativeLayout) findViewById(R.id.rl_rewrite);
        mAnswerEditView = (CaseHelpQuestionDetailAnswerEditView) findViewById(R.id.answer_edit_view);
        // Inflated with the recycler as parent but not attached, so it gets the recycler's layout
        // params and is then installed as the list header.
        mQuestionDetailHeadView = (CaseHelpQuestionDetailHeadView) LayoutInflater.from(this).inflate(R.layout.case_help_question_detail_head_view, mRecyclerView, false);
        mIvSolvedLabel = (ImageView) findViewById(R.id.iv_solved_label);
        mRecyclerView.setHeadView(mQuestionDetailHeadView);
        EventBusManager.register(this);
        //界面加载失败 界面
        mStatusLayoutManager = new DoctorStatusLayoutManager(mRootContentView);
        // Retry from the error layout requests the detail again through the presenter built in
        // initData.
        mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
            @Override
            public void onRefresh() {
                mPresenter.queryCaseDetail();
            }
        });
        // Without network the error layout shows at once and the title content is hidden;
        // otherwise the loading layout stays until the detail arrives.
        if (NetWorkUtil.isAvailable(this)) {
            mTitleBar.setTitleContentVisibility(View.VISIBLE);
            mStatusLayoutManager.showLoadingLayout();
        } else {
            mStatusLayoutManager.showErrorLayout();
            mTitleBar.setTitleContentVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {
        // Injection must come before the presenter is built, because the presenter receives
        // mCaseId by value on the next line.
        ARouter.getInstance().inject(this);
        EventBusManager.register(this);
        mPresenter = new CaseHelpQuestionDetailPresenter(this, this, mCaseId);
        mPresenter.queryCaseDetail();
        // Pull-to-refresh restarts paging, reloads the detail and zeroes yDistance together with
        // the scroll to the top, so the scroll tracking starts again from zero.
        mPcfPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mPresenter.queryCaseDetail();
                yDistance = 0;
                mRecyclerView.scrollTo(0, 0);
            }
        }, false);
        // Needs mRecyclerView, so initView must already have run.
        initListener();
        // Sends a tracking key built from the case id, e.g. id 42 gives
        // "ACTIVITY_helpQuestion_click_42".
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("ACTIVITY_helpQuestion_click_" + mCaseId);
    }


    private void initListener() {
        topTitleHeight = getResources().getDimensionPixelOffset(R.dimen.case_help_question_detail_top_title);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // yDistance only adds deltas, so it tracks total scroll only while every delta is
                // seen. Up to 5 px the status view sits at 0 and the title is hidden; between 5
                // and topTitleHeight the view follows the scroll and the title alpha rises
                // linearly, e.g. with topTitleHeight 120 and yDistance 30 the view moves to 30 and
                // alpha is 0.25; beyond that both are clamped.
                yDistance += dy;
                if (yDistance <= 5) {
                    mStatusView.setY(0);
                    mTvTitleTop.setAlpha(0f);
                } else if (yDistance > 5 && yDistance <= topTitleHeight) {
                    mStatusView.setY(yDistance);
                    float alpha = (float) yDistance / topTitleHeight;
                    mTvTitleTop.setAlpha(alpha);
                } else {
                    mStatusView.setY(topTitleHeight);
                    mTvTitleTop.setAlpha(1f);
                }
            }
        });
    }

    @Override
    public void resetStatusView() {
        // Puts the scroll-linked views back to their unscrolled state and zeroes yDistance, which
        // has to stay in step with the list position because the listener only adds deltas.
        mStatusView.setY(0);
        yDistance = 0;
        mTvTitleTop.setAlpha(0f);
        mRecyclerView.scrollTo(0, 0);
    }

    @Override
    public void resetPtrlayoutMarginTop(int topMargin) {
        // The cast requires the pull layout's parent to be a RelativeLayout; setting the params
        // again makes the new margin take effect in a relayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPcfPullLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mPcfPullLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void queryCaseDetailSuccess(final CaseHelpBean caseHelpBean) {
        // The bean is stored and bound only inside the callback, after the status manager has
        // switched layouts.
        mStatusLayoutManager.showSuccessLayout(new DoctorStatusLayoutManager.Callback() {
            @Override
            public void callBack() {
                // Stored first because showAnswerList and queryInvitationSuccess, reached through
                // the presenter calls below, read mCaseHelpBean.
                mCaseHelpBean = caseHelpBean;
                loadDatas(caseHelpBean);
                // Clears items left from any earlier load before the next request fills the list.
                mRecyclerView.clearItemViews();
                mRecyclerView.notifyDataSetChanged();
                // The asker gets the invitation list when the check status is not 2 and the auth
                // status is 20 or 30; every other case, including other users, gets the first page
                // of answers.
                if (UtilImplSet.getUserUtils().isSelf(caseHelpBean.getHospUser()) &&
                        !LogicUtil.orEqual(caseHelpBean.getCheckStatus(), new int[]{2}) &&
                        LogicUtil.orEqual(caseHelpBean.getAuthStatus(), new int[]{20, 30})
                        ) {//对应自己发表的求助
                    mPresenter.queryInvitationList(mCaseHelpBean.getOperDeptId());
                } else {
                    mPresenter.loadAnswerList(true);
                }
            }
        });

    }

    private void loadDatas(CaseHelpBean bean) {
        // Timers started by an earlier bind are cleared before the views are initialised again, as
        // happens on each refresh.
        clearTimers();
        mTvTitleTop.setText(bean.getTitle());
        mTitleBar.initData(bean);
        mStatusView.initData(bean);
        mQuestionDetailHeadView.initData(bean, this);
        mAnswerEditView.initData(bean);
        isCheckPass(bean);
        showSolvedLabel(bean);
    }

    private void showSolvedLabel(CaseHelpBean bean) {
        // The solved label shows only for auth status 50; a null bean hides it.
        if (bean != null && LogicUtil.orEqual(bean.getAuthStatus(), new int[]{50})) {
            mIvSolvedLabel.setVisibility(View.VISIBLE);
        } else {
            mIvSolvedLabel.setVisibility(View.GONE);
        }
    }

    /**
     * For the asker only, chooses between the rewrite bar and the title-bar edit button: check
     * status 2 shows the bar, whose click opens the editor with the case id as a string, status 0
     * shows the edit button, and any other status hides both. For other users it returns before
     * touching either view, so both keep their current visibility.
     */
    private void isCheckPass(final CaseHelpBean caseHelpBean) {
        if (caseHelpBean == null) {
            return;
        }
        int checkStatus = caseHelpBean.getCheckStatus();
        if (!UtilImplSet.getUserUtils().isSelf(caseHelpBean.getHospUser())) {
            return;
        }
        mRlRewrite.setVisibility(View.GONE);
        mTitleBar.setEditVisibility(View.GONE);
        if (checkStatus == 2) {
            mRlRewrite.setVisibility(View.VISIBLE);
            mRlRewrite.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ARouterIntentUtils.showCaseHelpEdit(String.valueOf(caseHelpBean.getId()));
                }
            });
        } else if (checkStatus == 0) {
            mTitleBar.setEditVisibility(View.VISIBLE);
        }
    }

    @Override
    public void completeRefresh() {
        mPcfPullLayout.refreshComplete();
    }


    /**
     * 回答列表展示
     */
    @Override
    public void showAnswerList(boolean isRefresh, List<AnswerBean> list) {
        // A refresh replaces the list and takes the header avatars from this first page; later
        // pages are appended.
        if (isRefresh) {
            mRecyclerView.clearItemViews();
            mQuestionDetailHeadView.setAnswerDoctorAvatars(list);
        }
        // Answers are linked to the loaded case only for a logged-in user; an empty or null page
        // skips this.
        if (!ListUtil.isEmpty(list) && UtilImplSet.getUserUtils().isLogin(this, false)) {
            for (AnswerBean bean : list) {
                bean.setCaseHelpBean(mCaseHelpBean);
            }
        }
        // 10 is the page size handed to the list.
        mRecyclerView.addItemViews(R.layout.case_help_item_answer_view, list, 10);
        // The footer marks the last page: for the asker with auth status 20, 30 or 40, a non-empty
        // page shorter than 10 adds the footer and turns load-more off. E.g. 7 answers add it,
        // exactly 10 do not and load-more stays on, and an empty page adds nothing.
        if (UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser()) && //自己问的求助
                LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(), new int[]{20, 30, 40}) &&
                ListUtil.isNotEmpty(list) && list.size() < 10) { //已是最后一页，显示底部提示
            CaseHelpQuestionDetailFooterInfo info = new CaseHelpQuestionDetailFooterInfo();
            info.setCaseHelpId(mCaseHelpBean.getId());
            info.setDepartmentId(mCaseHelpBean.getOperDeptId());
            info.setType("answer_footer");
            mRecyclerView.addItemView(R.layout.case_help_item_question_detail_answer_footer, info);
            mRecyclerView.getCustomAdapter().setIsShowLoadMore(false);
        }
        mRecyclerView.notifyDataSetChanged();
        // The load-more listener is set only once the adapter holds items; it asks the presenter
        // for the next page with refresh false.
        if (!ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
            mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    mPresenter.loadAnswerList(false);
                }
            });
        }
    }

    /**
     * 可邀请医生列表展示
     */
    @Override
    public void queryInvitationSuccess(List<InviteBean> list) {
        // Each invitee is flagged as belonging to this screen, the flag
        // onEventMainThread(CaseHelpInviteEvent) checks before submitting; list must be non-null
        // since size() is read directly.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).setCaseHelpDetail(true);
        }
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.case_help_item_invite, list, 10);
        // For the asker, adds the invitation footer, turns load-more off and requests the doctors
        // already invited so updateList can mark them.
        if (UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser())) {
            CaseHelpQuestionDetailFooterInfo info = new CaseHelpQuestionDetailFooterInfo();
            info.setCaseHelpId(mCaseHelpBean.getId());
            info.setDepartmentId(mCaseHelpBean.getOperDeptId());
            info.setType("invitation_footer");
            mRecyclerView.addItemView(R.layout.case_help_item_question_detail_answer_footer, info);
            mRecyclerView.getCustomAdapter().setIsShowLoadMore(false);
            mPresenter.loadInvitedList(mCaseId);//查看求助详情，获取已经邀请的医生列表
        }
        mRecyclerView.notifyDataSetChanged();

    }

    /**
     * 已邀请列表
     */
    @Override
    public void showInvitedList(List<InviteBean> list) {
        updateList(list);
    }

    /**
     * Marks each invite row whose regUserId appears in list as invited and refreshes that row,
     * comparing every adapter entry with every list entry; rows of other types are skipped, an
     * empty list changes nothing, and a row's regUserId must be non-null for equals.
     */
    private void updateList(List<InviteBean> list) {
        if (ListUtil.isEmpty(list)) {
            return;
        }
        int size = list.size();
        int adapterSize = mRecyclerView.getAdapterList().size();
        for (int i = 0; i < adapterSize; i++) {
            Object object = mRecyclerView.getAdapterList().get(i).getObject();
            if (!(object instanceof InviteBean)) {
                continue;
            }
            InviteBean bean = (InviteBean) object;
            for (int j = 0; j < size; j++) {
                InviteBean listBean = list.get(j);
                if (bean.getRegUserId().equals(listBean.getRegUserId())) {
                    bean.setInvite(true);
                    mRecyclerView.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void inviteSuccess(String regUserId) {
        // get returns null for a regUserId with no stored event, so this relies on
        // onEventMainThread having stored one for this doctor.
        mInviteEvents.get(regUserId).getView().updateAttention(true, getString(R.string.case_help_invite_success));
    }

    @Override
    public void inviteError(String regUserId, String message) {
        // An empty message falls back to the generic network error text.
        if (StringUtil.isEmpty(message)) {
            message = getString(R.string.network_error_next);
        }
        mInviteEvents.get(regUserId).getView().updateAttention(false, message);
    }

    public void onEventMainThread(CaseHelpInviteEvent mEvent) {
        InviteBean inviteBean = mEvent.getInviteBean();
        // Invite events from items not flagged by queryInvitationSuccess are ignored, so invites
        // from other screens are not submitted here; a newer event for the same doctor replaces
        // the stored one.
        if (!inviteBean.isCaseHelpDetail()) {
            return;
        }
        mInviteEvents.put(inviteBean.getRegUserId(), mEvent);
        mPresenter.inviteSubmit(mEvent.getInviteBean().getRegUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the screen, the asker's request with no answers reloads the invited list so
        // the invite rows are marked again; the null check covers a restart before the detail has
        // loaded.
        if (mCaseHelpBean != null) {
            if (UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser()) && mCaseHelpBean.getAnswerCount() == 0) {//对应自己发表的求助
                mPresenter.loadInvitedList(mCaseId);
            }
        }
    }

    public void onEventMainThread(CaseHelpAnswerAdoptedEvent event) {//已经有回答，被采纳之后的事件
        // Triggers the pull layout's refresh instead of updating a single row.
        mPcfPullLayout.autoRefresh();
    }

    public void onEventMainThread(CaseHelpAnswerPraiseEvent event) {//点赞
        // Copies the like state and count from the event onto each listed answer with the same id
        // and refreshes that row, found by indexOf in the adapter list.
        List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
        if (ListUtil.isEmpty(adapterList)) {
            return;
        }
        for (RecyclerInfo info : adapterList) {
            if (!(info.getObject() instanceof AnswerBean)) {
                continue;
            }
            AnswerBean object = (AnswerBean) info.getObject();
            if (object.getId() != event.getAnswerBean().getId()) {
                continue;
            }
            object.setIsLike(event.getAnswerBean().getIsLike());
            object.setLikeCount(event.getAnswerBean().getLikeCount());
            mRecyclerView.notifyItemChanged(adapterList.indexOf(info));
        }
    }

    public void onEventMainThread(CaseHelpReleaseSuccess success){
        // Closes the detail once the release-success event arrives.
        finish();
    }

    public void onEventMainThread(CaseHelpAnswerSuccessEvent event) {
        AnswerBean answerBean = event.getAnswerBean();
        if (answerBean != null) {
            // A new answer goes in as the first list item, the list scrolls to it and its author
            // joins the header avatars; a null answer is ignored.
            mRecyclerView.addItemView(0, R.layout.case_help_item_answer_view, answerBean);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.notifyDataSetChanged();
            mQuestionDetailHeadView.setOneAnswerDoctorAvatars(answerBean);
        }
    }

    public void onEventMainThread(CaseHelpCommentEvent event) {
        List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
        if (ListUtil.isEmpty(adapterList)) {
            return;
        }
        for (RecyclerInfo info : adapterList) {
            if (!(info.getObject() instanceof AnswerBean)) {
                continue;
            }
            AnswerBean object = (AnswerBean) info.getObject();
            CommentBean commentBean = event.getCommentBean();
            if (object.getId() == commentBean.getAnswerId()) {
                // Each event adds exactly one to the matching answer's count, e.g. 3 becomes 4,
                // instead of reloading it.
                object.setCommentCount(object.getCommentCount() + 1);
                mRecyclerView.notifyItemChanged(adapterList.indexOf(info));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cleared and both this activity and the header view are taken off the event
        // bus, so no event reaches them after destruction.
        clearTimers();
        EventBusManager.unregister(this);
        EventBusManager.unregister(mQuestionDetailHeadView);
    }

    private void clearTimers() {
        mStatusView.clearTimers();
        mAnswerEditView.clearTimers();
    }
}
