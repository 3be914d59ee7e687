/*
 * Builds the head item of a question detail list. initData fills the title, rich-text body,
 * collect count, ask time, department, share bar, empty prompt, divider and answer header from one
 * CaseHelpBean. Visibility is chosen from the auth status, the check status, the answer count and
 * whether the viewer posted the question. When the WebView finishes its page, the body is either
 * shown whole or, after 50 ms, measured and folded to the screen space left by the fixed parts.
 * The FoldViewCallback gets margin and status-view resets, and collect events keep the count text
 * current.
 */
package com.syralio.app.casehelp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.NativeLinkClickUtil;
import com.renvitor.base.util.StatusBarCompat;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.ShareIndexView;
import com.renvitor.base.view.business.RichTextWebview;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.syralio.app.casehelp.event.CaseHelpQuestionDetailCollectEvent;
import com.syralio.app.casehelp.module.question.FoldViewCallback;
import com.syralio.app.casehelp.view.dialogview.CaseHelpRankingTipDialogView;

import java.util.Calendar;
import java.util.List;

/**
 * 案例求助问题详情列表head view
 */
public class CaseHelpQuestionDetailHeadView extends CustomRecyclerItemView implements View.OnClickListener {
    private Context mContext;
    private CaseHelpBean mCaseHelpBean;
    private TextView mTvTitle;
    private RichTextWebview mWebView;
    private TextView mTvCollectCount;
    private TextView mTvAskTime;
    private TextView mTvDepartment;
    private LinearLayout mLlShareContainer;
    private LinearLayout mLlContentContainer;
    private TextView mTvSharePrompt;
    private LinearLayout mLlContentBelow;
    private ShareIndexView mShareView;
    private RelativeLayout mRlFold;
    private RelativeLayout mRlExpand;
    private View mDivider;
    private CaseHelpQuestionDetailAnswerHeadView mAnswerHeadView;
    private CaseHelpQuestionDetailEmptyView mEmptyView;

    /**
     * Stored by initData even when the bean is null; fold and getPtrLayoutMarginTop call it
     * directly, so initData must have run before any fold decision is made.
     */
    private FoldViewCallback mFoldViewCallback;
    /**
     * Container height applied by fold, computed in setFolderView; it stays 0 until that has run,
     * and a tap on rl_fold applies whatever value it holds.
     */
    private int mFoldHeight;
    /**
     * Cached natural height of the content container; initData resets it to 0 so the next
     * setFolderView measures it once, before folding makes getHeight return the clipped value.
     */
    private int mHeadViewContentHeight;

    public CaseHelpQuestionDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(Object o) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up only after inflation so findViewById can find them.
        initView();
    }

    @Override
    public void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.webView);
        mTvCollectCount = findViewById(R.id.tv_collect_count);
        mTvAskTime = findViewById(R.id.tv_ask_time);
        mTvDepartment = findViewById(R.id.tv_department);
        mLlShareContainer = findViewById(R.id.ll_share_container);
        mLlContentContainer = findViewById(R.id.ll_content_container);
        mTvSharePrompt = findViewById(R.id.tv_share_prompt);
        mLlContentBelow = findViewById(R.id.ll_content_below);
        mShareView = findViewById(R.id.share_view);
        mRlFold = findViewById(R.id.rl_fold);
        mRlFold.setOnClickListener(this);
        mRlExpand = findViewById(R.id.rl_expand);
        mRlExpand.setOnClickListener(this);
        mDivider = findViewById(R.id.divider);
        mAnswerHeadView = findViewById(R.id.answer_head_view);
        mEmptyView = findViewById(R.id.empty_view);
        // Registration lets onEventMainThread receive collect events; it happens on every initView
        // call.
        EventBusManager.register(this);
    }

    /**
     * Shows the ranking tip at most once per server day: the saved time (0 when absent) is
     * compared with the current server time, and on a new day the dialog is shown and the current
     * time is saved.
     */
    private void alert() {
        Long aLong = (Long) SPManager.getInitialize().readObject(
                "cash_help_ranking_dialog", 0l);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(aLong);
        long currentTime = SystemApiManager.getCurrentServiceTime();
        if (!DateHelper.isSameDay(aLong, currentTime)) {
            new CaseHelpRankingTipDialogView(getContext()).show();
            SPManager.getInitialize().saveObject("cash_help_ranking_dialog",
                    currentTime);
        }
    }

    public void initData(final CaseHelpBean caseHelpBean, FoldViewCallback foldViewCallback) {
        // The callback is stored before the null check, so a null bean keeps the previous content
        // but still replaces the callback.
        mFoldViewCallback = foldViewCallback;
        if (caseHelpBean == null) {
            return;
        }
        mCaseHelpBean = caseHelpBean;
        // Clearing the cached height and restoring WRAP_CONTENT lets a rebind measure the full new
        // content instead of the height folded for the previous bean.
        mHeadViewContentHeight = 0;
        mLlContentContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvTitle.setText(caseHelpBean.getTitle());
        // The client is installed before setContent loads the HTML, so onPageFinished makes the
        // fold decision for this content.
        setWebView();
        setContent();
        setShareInfo();
        setExtraInfo();
        // Must run before setDividerView, which reads the empty view's visibility.
        setEmptyView();
        setDividerView();
        setAnswerHeadView();
    }

    /**
     * 设置无回答情况下emptyview的显示
     */
    private void setEmptyView() {
        int status = mCaseHelpBean.getAuthStatus();
        int checkStatus = mCaseHelpBean.getCheckStatus();
        mEmptyView.setVisibility(GONE);
        // The empty prompt shows only on the poster's own question, when it was not rejected in
        // review (check status 2) and the auth status is 20 or 30; every other case leaves it
        // gone.
        if (UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser())
                && !LogicUtil.orEqual(checkStatus, new int[]{2})
                && LogicUtil.orEqual(status, new int[]{20, 30})) {
            mEmptyView.setVisibility(VISIBLE);
            mEmptyView.initData(mCaseHelpBean);
        }
    }

    /**
     * 设置分隔符的显示
     */
    private void setDividerView() {
        // The divider hides only when there are no answers and no empty prompt; zero answers with
        // the empty prompt visible still shows it.
        if (mCaseHelpBean.getAnswerCount() == 0
                && mEmptyView.getVisibility() == GONE) {
            mDivider.setVisibility(GONE);
        } else {
            mDivider.setVisibility(VISIBLE);
        }
    }

    private void setAnswerHeadView() {
        mAnswerHeadView.initData(mCaseHelpBean);
    }

    public void setAnswerDoctorAvatars(List<AnswerBean> answerBeans) {
        mAnswerHeadView.setDoctorsAvatar(answerBeans);
    }

    public void setOneAnswerDoctorAvatars(AnswerBean answerBean) {
        mAnswerHeadView.setOneDoctorAvatar(answerBean);
    }

    private void setWebView() {
        mWebView.setMyWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Rejected questions, expired ones with no answers (status 60) and other users'
                // questions with no answers keep the full content with no fold controls; only the
                // remaining cases go on to measure.
                if (mCaseHelpBean.getCheckStatus() == 2) {
                    hideFold(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (mCaseHelpBean.getAuthStatus() == 60 && mCaseHelpBean.getAnswerCount() == 0) {
                    hideFold(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (!UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser())
                        && mCaseHelpBean.getAnswerCount() == 0) {
                    hideFold(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // 等内容高度确定后再计算折叠
                    Handler mHandler = new Handler();
                    // The 50 ms delay lets the container take on the WebView's content height
                    // before setFolderView reads it; the fold is skipped if the user has already
                    // tapped expand.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mHasClickExpand) {
                                setFolderView();
                            }
                        }
                    }, 50);
                    // Returning skips the margin update below, because setFolderView calls
                    // getPtrLayoutMarginTop itself.
                    return;
                }
                // Only the side effect of reporting the pull-to-refresh margin through the
                // callback is used here.
                getPtrLayoutMarginTop();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link taps inside the content are reported with the question id and type "6";
                // returning true stops the WebView from loading the link itself.
                NativeLinkClickUtil.statistics(view.getContext(), String.valueOf(mCaseHelpBean.getId()), "6", url);
                return true;
            }
        });
    }

    /**
     * Set only by a tap on rl_expand and never cleared here, so once the user expands, later
     * delayed fold checks leave the content open.
     */
    private boolean mHasClickExpand;

    private void setContent() {
        mWebView.addContent(mCaseHelpBean.getContent()).show();
    }

    // 设置收藏数、提出时间和发出部门
    private void setExtraInfo() {
        setCollectCount(mCaseHelpBean.getCollectCount());
        mTvAskTime.setText(DateHelper.detailDateFormat(mCaseHelpBean.getGmtCreate()));
        mTvDepartment.setText(mCaseHelpBean.getOperDeptName());
    }

    /**
     * The number is formatted by StringUtil.getCountCharacter into the string resource; it is also
     * called from the collect event handler.
     */
    public void setCollectCount(int collectCount) {
        mTvCollectCount.setText(mContext.getString(R.string.case_help_question_detail_collect_count,
                StringUtil.getCountCharacter(collectCount)));
    }

    private void setShareInfo() {
        int status = mCaseHelpBean.getAuthStatus();
        // 是否是自己发出的
        if (UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser())) {
            if (mCaseHelpBean.getCheckStatus() == 2) {
                mLlShareContainer.setVisibility(View.GONE);
                return;
            } else {
                mLlShareContainer.setVisibility(View.VISIBLE);
                if (LogicUtil.orEqual(status, new int[]{20, 30, 40})) {
                    mTvSharePrompt.setText(R.string.case_help_share_spread_colleague);
                } else if (LogicUtil.orEqual(status, new int[]{60, 50})) {
                    mTvSharePrompt.setText(R.string.case_help_share);
                }
            }
        } else {
            // For other users the container's visibility is left as it is; only the prompt text
            // changes, for statuses 30/40 and 50/60.
            if (LogicUtil.orEqual(status, new int[]{30, 40})) {
                mTvSharePrompt.setText(R.string.case_help_share_help_or_spread);
            } else if (LogicUtil.orEqual(status, new int[]{50, 60})) {
                mTvSharePrompt.setText(R.string.case_help_share);
            }
        }
        ShareIndexView.ShareParams shareParams = new ShareIndexView.ShareParams();
        shareParams.sharetitle = mCaseHelpBean.getTitle();
        shareParams.shareDiscription = mCaseHelpBean.getContentSimple();
        shareParams.shareUrl = mCaseHelpBean.getH5Url();
        shareParams.shareImageUrl = getShareImg();
        // The context is cast to Activity, so this view must be inflated with an Activity context.
        mShareView.setShareParams((Activity) mContext, shareParams);
    }

    /**
     * The fold height is the screen height left after the status bar, title bar, pull-to-refresh
     * margin, bottom space, divider and answer header. For example, 1920 - 60 - 132 - 60 - 120 -
     * 24 - 144 = 1380. With a 100 px fold button, content of 1500 px exceeds 1480 and is folded to
     * 1380, while 1450 px is shown whole.
     */
    public void setFolderView() {
        int titleHeight = getDimen(R.dimen.case_help_question_detail_title_bar);
        int ptrLayoutMarginTop = getPtrLayoutMarginTop();
        int bottomFixHeight = getBottomFixHeight();
        int dividerHeight = getDividerHeight();
        int displayHeight = DisplayUtils.getDisplayPixelHeight(mContext);
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(mContext);
        int answerHeadHeight = getAnswerHeadViewHeight();
        int foldBtnHeight = getDimen(R.dimen.case_help_question_detail_fold_button);
        // Measured only while the cache is empty, since after a fold getHeight would return the
        // folded height.
        if (mHeadViewContentHeight <= 0) {
            mHeadViewContentHeight = mLlContentContainer.getHeight();
        }
        mFoldHeight = displayHeight - statusBarHeight - titleHeight - ptrLayoutMarginTop
                - bottomFixHeight - dividerHeight - answerHeadHeight;
        if (mHeadViewContentHeight > mFoldHeight + foldBtnHeight) {
            fold(mFoldHeight);
        } else {
            hideFold(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * rl_fold is the collapse control shown while expanded and rl_expand the one shown while
     * folded. The height is written into the existing LayoutParams object, and the callback is
     * told to reset its status view.
     */
    public void fold(int height) {
        mRlFold.setVisibility(GONE);
        mRlExpand.setVisibility(VISIBLE);
        ViewGroup.LayoutParams contentContainerParams = mLlContentContainer.getLayoutParams();
        contentContainerParams.height = height;
        mFoldViewCallback.resetStatusView();
    }

    public void expand() {
        mRlFold.setVisibility(VISIBLE);
        mRlExpand.setVisibility(GONE);
        ViewGroup.LayoutParams contentContainerParams = mLlContentContainer.getLayoutParams();
        contentContainerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Hides both controls for content that is not folded; the caller passes WRAP_CONTENT or a
     * fixed height.
     */
    public void hideFold(int height) {
        mRlFold.setVisibility(GONE);
        mRlExpand.setVisibility(GONE);
        ViewGroup.LayoutParams contentContainerParams = mLlContentContainer.getLayoutParams();
        contentContainerParams.height = height;
    }

    /**
     * Gives the content container all the space below the status bar, title bar and
     * pull-to-refresh margin, with the divider hidden and no fold controls.
     */
    private void setNoFolderView() {
        int titleHeight = getDimen(R.dimen.case_help_question_detail_title_bar);
        int ptrLayoutMarginTop = getPtrLayoutMarginTop();
        int displayHeight = DisplayUtils.getDisplayPixelHeight(mContext);
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(mContext);
        if (mHeadViewContentHeight <= 0) {
            mHeadViewContentHeight = mLlContentContainer.getHeight();
        }
        int height = displayHeight - statusBarHeight - titleHeight
                - ptrLayoutMarginTop;
        mDivider.setVisibility(View.GONE);
        hideFold(height);
    }

    /**
     * For an expired question (status 60) with no answers, weight 1 lets the block below the
     * content stretch over the rest of its parent; the cast requires a LinearLayout parent.
     */
    private void shareToBottom() {
        int status = mCaseHelpBean.getAuthStatus();
        // 已过期，无评论（无论哪一方查看都是一样的样式，故不需要判断用户类型）
        if (LogicUtil.orEqual(status, new int[]{60})
                && mCaseHelpBean.getAnswerCount() == 0) {
            LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams) mLlContentBelow.getLayoutParams();
            layoutParams.weight = 1;
        }
    }


    /**
     * 计算并回调下拉刷新布局的上边距
     */
    private int getPtrLayoutMarginTop() {
        int status = mCaseHelpBean.getAuthStatus();
        // The _20 margin applies when the viewer is not the poster, or is the poster at status 50;
        // every other case uses the default margin. The chosen value is both sent to the callback
        // and returned.
        if ((UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser()) &&
                LogicUtil.orEqual(status, new int[]{50})) ||
                (!UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser()))) {
            int marginTop = getDimen(R.dimen.case_help_question_detail_ptr_margin_top_20);
            mFoldViewCallback.resetPtrlayoutMarginTop(marginTop);
            return marginTop;
        } else {
            int marginTop = getDimen(R.dimen.case_help_question_detail_ptr_margin_top);
            mFoldViewCallback.resetPtrlayoutMarginTop(marginTop);
            return marginTop;
        }
    }

    private int getBottomFixHeight() {
        // Bottom space is reserved only when something follows the header: the empty prompt or at
        // least one answer.
        if (mEmptyView.getVisibility() == VISIBLE || mCaseHelpBean.getAnswerCount() > 0) {
            return getDimen(R.dimen.case_help_question_detail_bottom_fix_height);
        }
        return 0;
    }

    private int getDividerHeight() {
        if (mDivider.getVisibility() == VISIBLE) {
            return getDimen(R.dimen.case_help_question_detail_divider);
        }
        return 0;
    }

    private int getBottomAnswerEditHeight() {
        // The edit bar height counts only for other users while the question is at status 30 or
        // 40.
        if (!UtilImplSet.getUserUtils().isSelf(mCaseHelpBean.getHospUser()) &&
                LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(), new int[]{30, 40})) {
            return getDimen(R.dimen.case_help_question_detail_answer_edit_height);
        }
        return 0;
    }

    private int getAnswerHeadViewHeight() {
        // Uses a fixed dimension, not the measured height of the answer header.
        if (mAnswerHeadView.getVisibility() == VISIBLE) {
            return getDimen(R.dimen.case_help_question_detail_answer_head_height);
        }
        return 0;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.rl_fold) {
            // Reuses the height from the last setFolderView rather than measuring again.
            fold(mFoldHeight);
        } else if (id == R.id.rl_expand) {
            mHasClickExpand = true;
            expand();
        }
    }

    private int getDimen(int id) {
        return mContext.getResources().getDimensionPixelSize(id);
    }

    /**
     * Delivered by the event bus after registration in initView. The bean's count moves by one in
     * either direction, with no lower bound, and the text is redrawn, so initData must already
     * have set mCaseHelpBean.
     */
    public void onEventMainThread(CaseHelpQuestionDetailCollectEvent event) {
        if (event.isCollect()) {
            mCaseHelpBean.setCollectCount(mCaseHelpBean.getCollectCount() + 1);
        } else {
            mCaseHelpBean.setCollectCount(mCaseHelpBean.getCollectCount() - 1);
        }
        setCollectCount(mCaseHelpBean.getCollectCount());
    }

    private String getShareImg() {
        List<PhotoBean> photoList = mCaseHelpBean.getPhotos();
        // The share image is the small URL of the first photo, or null when there are no photos.
        if (ListUtil.isNotEmpty(photoList)) {
            return photoList.get(0).getSmallUrl();
        }
        return null;
    }
}
