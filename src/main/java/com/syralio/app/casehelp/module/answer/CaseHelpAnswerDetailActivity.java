/*
 * Shows one case-help answer: a header with the answer and its reward, a paged comment list with a
 * time line above each comment, and a bottom bar whose controls depend on who is viewing. initView
 * binds the views and injects the intent extras, then builds the presenter. Results come back
 * through the show* callbacks, which redraw the header and bottom bar from mAnswerBean. Praise and
 * collect taps update the checkboxes at once and are reverted on failure. EventBus events for new
 * comments and adoption also update the page; registration in initView is undone in onDestroy.
 */
package com.syralio.app.casehelp.module.answer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.CommonConfig;
import com.renvitor.base.activity.LoginCallbackActivity;
import com.renvitor.base.dialogview.CustomTextPromptDialogView;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersTouchListener;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.api.bean.CommentRewardBean;
import com.syralio.app.casehelp.event.CaseHelpAnswerAdoptedEvent;
import com.syralio.app.casehelp.event.CaseHelpAnswerCollectEvent;
import com.syralio.app.casehelp.event.CaseHelpAnswerPraiseEvent;
import com.syralio.app.casehelp.event.CaseHelpCommentEvent;
import com.syralio.app.casehelp.manager.CaseHelpManager;
import com.syralio.app.casehelp.view.CaseHelpAnswerDetailHeadLayout;
import com.talbetix.imchat.chatview.ChatUtil;
import com.noober.background.BackgroundLibrary;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

@Route(path = "/caseHelp/answerDetail")
public class CaseHelpAnswerDetailActivity extends Activity implements IActivity, CaseHelpAnswerDetailContract.IView, View.OnClickListener {

    private CommonTitle mCtTitle;
    private PtrClassicFrameLayout mPullRefreshLayout;
    private CustomRecyclerView mRecyclerView;
    private LinearLayout mLlAskAnswer;
    private LinearLayout mLlComment;
    private TextView mTvComment;
    /**
     * This bar is for the questioner or the answerer, while mLlOtherOperation holds a second copy
     * of the praise and collect controls for everyone else. The set*Checked and set*Count helpers
     * write to both copies so they never disagree.
     */
    private LinearLayout mLlCommentOperation;
    private CheckBox mCbCommentPraise;
    private TextView mTvCommentPraiseCount;
    private RelativeLayout mRlCommentCollect;
    private CheckBox mCbCommentCollect;
    private TextView mTvCommentCollectCount;
    private LinearLayout mLlOtherOperation;
    private FrameLayout mFlOtherPraise;
    private CheckBox mCbOtherPraise;
    private TextView mTvOtherPraiseCount;
    private FrameLayout mFlOtherCollect;
    private CheckBox mCbOtherCollect;
    private TextView mTvOtherCollectCount;
    private TextView mTvAdopt;
    /**
     * Inflated in initView and installed as the recycler's head view; it also supplies the title
     * text shown in the top bar after scrolling.
     */
    private CaseHelpAnswerDetailHeadLayout mHeadLayout;

    private Context mContext;
    private CaseHelpAnswerDetailContract.IPresenter mPresenter;
    /**
     * Null until the first showAnswer call. The praise and collect helpers dereference it without
     * a check, so they rely on the answer having loaded.
     */
    private AnswerBean mAnswerBean;
    @Autowired(name = "id")
    protected int mId;
    @Autowired(name = "bool_key")
    protected boolean mIsFromRelease;
    private DoctorStatusLayoutManager mStatusLayoutManager;
    /**
     * Set once a comment page returns fewer than 10 items, meaning the whole list is on screen;
     * only then are live new comments appended.
     */
    private boolean mIsLoadFinish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_answer_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must come first so mId and mIsFromRelease hold the intent values before the presenter is
        // built and the analytics key is formed below.
        ARouter.getInstance().inject(this);
        mContext = this;
        mCtTitle = findViewById(R.id.ct_title);
        mPullRefreshLayout = findViewById(R.id.pull_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mLlAskAnswer = findViewById(R.id.ll_ask_answer);
        mLlComment = findViewById(R.id.ll_comment);
        mTvComment = findViewById(R.id.tv_comment);
        mLlCommentOperation = findViewById(R.id.ll_comment_operation);
        mCbCommentPraise = findViewById(R.id.cb_comment_praise);
        mTvCommentPraiseCount = findViewById(R.id.tv_comment_praise_count);
        mRlCommentCollect = findViewById(R.id.rl_comment_collect);
        mCbCommentCollect = findViewById(R.id.cb_comment_collect);
        mTvCommentCollectCount = findViewById(R.id.tv_comment_collect_count);
        mLlOtherOperation = findViewById(R.id.ll_other_operation);
        mFlOtherPraise = findViewById(R.id.fl_other_praise);
        mCbOtherPraise = findViewById(R.id.cb_other_praise);
        mTvOtherPraiseCount = findViewById(R.id.tv_other_praise_count);
        mFlOtherCollect = findViewById(R.id.fl_other_collect);
        mCbOtherCollect = findViewById(R.id.cb_other_collect);
        mTvOtherCollectCount = findViewById(R.id.tv_other_collect_count);
        mTvAdopt = findViewById(R.id.tv_adopt);

        // The title starts blank; the scroll listener fills it only once the header's own title
        // has scrolled out of view.
        mCtTitle.setTitleText("");

        // Pull-to-refresh reloads the whole page through mPresenter.start, not just the comments.
        mPullRefreshLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.start();
            }
        }, false);

        // The recycler is passed as parent only for layout params; attachToRoot is false because
        // setHeadView does the attaching.
        mHeadLayout = (CaseHelpAnswerDetailHeadLayout) LayoutInflater.from(this).inflate(R.layout.case_help_layout_answer_detail_head, mRecyclerView, false);
        mRecyclerView.setHeadView(mHeadLayout);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                TextView titleView = mHeadLayout.getTitleView();
                if (titleView != null) {
                    // The result is how far the header has scrolled past its title. For example,
                    // top -300 with padding 20 and title height 60 gives 300-20-60 = 220, so the
                    // title moves to the bar; top -50 gives -30, so the bar is cleared.
                    int top = Math.abs(mHeadLayout.getTop()) - mHeadLayout.getPaddingTop() - titleView.getHeight();
                    if (top > 0) {
                        mCtTitle.setTitleText(titleView.getText().toString());
                    } else {
                        mCtTitle.setTitleText("");
                    }
                }
            }
        });
        // The first comment page is requested only after the header reports its page finished, so
        // comments load after the answer content.
        mHeadLayout.setOnPageFinishListener(new CaseHelpAnswerDetailHeadLayout.OnPageFinishListener() {
            @Override
            public void onFinish() {
                mPresenter.loadComment(true);
            }
        });

        initRecyclerSticky();

        mTvAdopt.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mCbCommentPraise.setOnClickListener(this);
        mFlOtherPraise.setOnClickListener(this);
        mCbOtherPraise.setOnClickListener(this);
        mCbCommentCollect.setOnClickListener(this);
        mFlOtherCollect.setOnClickListener(this);
        mCbOtherCollect.setOnClickListener(this);

        CommonConfig.isDevelop();
        // Needed for both onEventMainThread handlers; onDestroy unregisters.
        EventBusManager.register(this);

        // On error, the status layout's retry reloads through the same start call as
        // pull-to-refresh.
        mStatusLayoutManager = new DoctorStatusLayoutManager(findViewById(R.id.layout_content));
        mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
            @Override
            public void onRefresh() {
                mPresenter.start();
            }
        });

        // The presenter is not stored here. mPresenter is assigned only in setPresenter, and every
        // listener above dereferences it, so that assignment has to happen before any of them
        // fires.
        new CaseHelpAnswerDetailPresenter(this, this, mId);
        //埋点大数据
        UtilImplSet.getmUploadBigDataUtils().uploadBigData("ACTIVITY_helpAnswer_click_"+mId);
        // When the page opens straight after a release, the prompt dialog appears 500 ms later
        // instead of inside initView.
        if (mIsFromRelease) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertPrompt();
                }
            }, 500);
        }
    }
    private void alertPrompt() {
        CustomTextPromptDialogView dialogTips = new CustomTextPromptDialogView(this).setBackImg(R.drawable.bg_custom_dialog_message)
               .setPromptText(R.string.case_help_answer_detail_dialog_prompt);
               dialogTips.show();
    }

    @Override
    public void setPresenter(CaseHelpAnswerDetailContract.IPresenter presenter) {
        // The presenter is stored before start so that the show* callbacks and listeners can reach
        // it. The loading layout then stays until showAnswer or showAnswerFail swaps it.
        mPresenter = presenter;
        mPresenter.start();
        mStatusLayoutManager.showLoadingLayout();
    }

    //时间列表
    private void initRecyclerSticky() {
        // Sticky mode is off, so each comment's time line scrolls away with its item instead of
        // pinning to the top.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter());
        decoration.setIsNeedSticky(false);
        new StickyRecyclerHeadersTouchListener(mRecyclerView, decoration);
        mRecyclerView.setStickyRecyclerHeadersAdapter(new StickyRecyclerHeadersAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.case_help_item_time_view, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
                // Positions outside the adapter list, such as a stale one after clearItemViews,
                // are ignored and the header is left unbound.
                if (position >= 0 && position < mRecyclerView.getAdapterList().size()) {
                    RecyclerInfo recyclerInfo = mRecyclerView.getAdapterList().get(position);
                    CommentBean bean = (CommentBean) recyclerInfo.getObject();
                    TextView tvTime = viewholder.itemView.findViewById(R.id.tv_time);
                    try {
                        // gmtCreate must match "yyyy-MM-dd HH:mm:ss". If parsing throws or returns
                        // null, the time text is left unchanged.
                        Calendar calendar = CalendarUtil.parse(bean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss");
                        if (calendar != null) {
                            String timeStr = ChatUtil.getMessageTime(calendar.getTimeInMillis());
                            tvTime.setText(timeStr);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public int getItemCount() {
                return ListUtil.isEmpty(mRecyclerView.getAdapterList()) ? 0 : mRecyclerView.getAdapterList().size();
            }

            @Override
            public long getHeaderId(int position) {
                // Using the position as the header id gives every comment its own header; headers
                // are not grouped by day.
                return position;
            }

            @Override
            public void stickyView(boolean move, View view, int position) {

            }
        });

        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void showAnswer(AnswerBean answerBean) {
        // Ends both the status layout and any pull-to-refresh, then redraws the header and the
        // role-dependent bottom bar from the new bean.
        mStatusLayoutManager.showSuccessLayout();
        mPullRefreshLayout.refreshComplete();
        mAnswerBean = answerBean;
        mHeadLayout.showAnswerContent(mAnswerBean);
        initBottom(mAnswerBean);
    }

    @Override
    public void showAnswerFail() {
        // The refresh indicator is stopped here too, or a failed pull-to-refresh would keep
        // spinning.
        mPullRefreshLayout.refreshComplete();
        mStatusLayoutManager.showErrorLayout();
    }

    @Override
    public void showAdoptSuccess() {
        // The adopted event is also received by this activity's own handler, which marks the bean
        // adopted and redraws the header and bottom bar.
        DialogManager.onEvaluate(this);
        CaseHelpAnswerAdoptedEvent event = new CaseHelpAnswerAdoptedEvent(mAnswerBean);
        EventBusManager.postEvent(event);
    }

    @Override
    public void showPraiseSuccess(boolean isLike) {
        // The count comes from the stored value, so likeCount 5 becomes 6 for a like and 4 for an
        // unlike. The checkboxes are set first because setPraiseCount reads mCbCommentPraise to
        // store isLike.
        int count = mAnswerBean.getLikeCount() + (isLike ? 1 : -1);
        setPraiseChecked(isLike);
        setPraiseCount(count);
        CaseHelpAnswerPraiseEvent event = new CaseHelpAnswerPraiseEvent(mAnswerBean);
        EventBusManager.postEvent(event);
    }

    @Override
    public void showPraiseFail(boolean isLike) {
        // The tap had already moved the box to isLike, so failure puts both copies back to the
        // opposite state; the count was never changed.
        setPraiseChecked(!isLike);
        toastNetworkError();
    }

    private void setPraiseCount(int count) {
        mAnswerBean.setLikeCount(count);
        // isLike comes from the checkbox rather than a parameter, which is why callers set the
        // checkboxes before calling this.
        mAnswerBean.setIsLike(mCbCommentPraise.isChecked() ? 1 : 0);
        mTvCommentPraiseCount.setText(count + "");
        mTvOtherPraiseCount.setText(count + "");
        //点赞数大于零时显示点赞数
        if (mAnswerBean.getLikeCount() > 0) {
            mTvOtherPraiseCount.setText(StringUtil.getCountCharacter(mAnswerBean.getLikeCount()));
            mTvOtherPraiseCount.setVisibility(View.VISIBLE);
            mTvCommentPraiseCount.setText(StringUtil.getCountCharacter(mAnswerBean.getLikeCount()));
            mTvCommentPraiseCount.setVisibility(View.VISIBLE);
        } else {
            mTvOtherPraiseCount.setVisibility(View.GONE);
            mTvCommentPraiseCount.setVisibility(View.GONE);
        }
    }

    private void setPraiseChecked(boolean isChecked) {
        mCbCommentPraise.setChecked(isChecked);
        mCbOtherPraise.setChecked(isChecked);
    }

    @Override
    public void showCollectSuccess(boolean isCollect) {
        // The event carries the answer id and the new state, and is posted before the local count
        // changes.
        CaseHelpAnswerCollectEvent event = new CaseHelpAnswerCollectEvent(mAnswerBean.getId(), isCollect);
        EventBusManager.postEvent(event);
        // For example, collectCount 3 becomes 2 on uncollect and 4 on collect.
        int count = mAnswerBean.getCollectCount() + (isCollect ? 1 : -1);
        setCollectCount(count);
        setCollectChecked(isCollect);
        if (isCollect) {
            ToastUtil.shortToast(R.string.base_collect_success);
        } else {
            ToastUtil.shortToast(R.string.base_cancel_collect_success);
        }
    }

    @Override
    public void showCollectFail(boolean isCollect) {
        setCollectChecked(!isCollect);
        toastNetworkError();
    }

    private void setCollectCount(int count) {
        mAnswerBean.setCollectCount(count);
        if (mAnswerBean.getCollectCount() > 0) {
            mTvCommentCollectCount.setText(StringUtil.getCountCharacter(count));
            mTvCommentCollectCount.setVisibility(View.VISIBLE);
            mTvOtherCollectCount.setText(StringUtil.getCountCharacter(count));
            mTvOtherCollectCount.setVisibility(View.VISIBLE);
        } else {
            // Unlike the praise counts, the collect counts use INVISIBLE, which keeps their space
            // in the layout.
            mTvCommentCollectCount.setVisibility(View.INVISIBLE);
            mTvOtherCollectCount.setVisibility(View.INVISIBLE);
        }
    }

    private void setCollectChecked(boolean isChecked) {
        mCbCommentCollect.setChecked(isChecked);
        mCbOtherCollect.setChecked(isChecked);
    }

    @Override
    public void showCommentList(boolean isFirst, List<CommentBean> beans) {
        // The first page replaces the list; later pages are appended.
        if (isFirst) {
            mRecyclerView.clearItemViews();
        }
        // The page size is 10. An empty page or one with fewer than 10 items, for example 7, ends
        // paging; a full page of 10 leaves it open for another request.
        if (ListUtil.isEmpty(beans) || beans.size() < 10) {
            mIsLoadFinish = true;
        }
        if (!ListUtil.isEmpty(beans)) {
            for (CommentBean bean : beans) {
                // A comment counts as the answerer's when its commenter equals the answer's
                // regUserId; empty commenters are skipped.
                if (!TextUtils.isEmpty(bean.getCommenter()) && bean.getCommenter().equals(mAnswerBean.getRegUserId())) {
                    bean.setAnswerer(true);
                }
            }
            // Re-registered after each non-empty page; every further load asks for the next page
            // with isFirst false.
            mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    mPresenter.loadComment(false);
                }
            });
        }
        mRecyclerView.addItemViews(R.layout.case_help_item_answer_session_view,beans,10);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showReward(CommentRewardBean nodesBean) {
        mHeadLayout.showReward(nodesBean);
    }

    private void initBottom(AnswerBean answerBean) {
        // Everything is hidden first so a redraw, for example after adoption, never keeps controls
        // from the previous role.
        mTvAdopt.setVisibility(View.GONE);
        mLlAskAnswer.setVisibility(View.GONE);
        mLlCommentOperation.setVisibility(View.GONE);
        mLlOtherOperation.setVisibility(View.GONE);
        // A flag of 1 means the current user has liked or collected the answer.
        setPraiseChecked(mAnswerBean.getIsLike() == 1);
        setCollectChecked(mAnswerBean.getCollect() == 1);
        if (UtilImplSet.getUserUtils().isLogin(this,false)) {
            // The questioner sees the adopt button only while questionAuthStatus is 40. The
            // adoption handler sets it to 50, so the button goes away on redraw. The collect
            // control is hidden for the questioner and its count is not set.
            if (CaseHelpManager.isQuestioner(this, mAnswerBean)) {
                if (answerBean.getQuestionAuthStatus() == 40) {
                    mTvAdopt.setVisibility(View.VISIBLE);
                }
                mLlAskAnswer.setVisibility(View.VISIBLE);
                mTvComment.setText(R.string.case_help_question_again);
                mLlCommentOperation.setVisibility(View.VISIBLE);
                mRlCommentCollect.setVisibility(View.GONE);
                setPraiseCount(answerBean.getLikeCount());
            } else if (CaseHelpManager.isAnswerer(this, mAnswerBean)) {
                mLlAskAnswer.setVisibility(View.VISIBLE);
                mTvComment.setText(R.string.case_help_answer_again);
                mLlCommentOperation.setVisibility(View.VISIBLE);
                setCollectCount(answerBean.getCollectCount());
                setPraiseCount(answerBean.getLikeCount());
            } else {
                mLlOtherOperation.setVisibility(View.VISIBLE);
                setCollectCount(answerBean.getCollectCount());
                setPraiseCount(answerBean.getLikeCount());
            }
        } else {
            mLlOtherOperation.setVisibility(View.VISIBLE);
            setCollectCount(answerBean.getCollectCount());
            setPraiseCount(answerBean.getLikeCount());
        }
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        // Every click is routed through the login callback, and the action runs only inside
        // onLogin.
        UtilImplSet.getUserUtils().startLoginActivityCallback(mContext, new LoginCallbackActivity.LoginCallback() {
            @Override
            public void onLogin() {
                // If the user is still not logged in, the other bar's matching checkbox is flipped
                // and the click ends. The comment-bar checkboxes stay as the tap left them.
                if (!UtilImplSet.getUserUtils().isLogin(mContext,true)) {
                    if (v.getId() == R.id.cb_other_collect || v.getId() == R.id.fl_other_collect) {
                        mCbOtherCollect.setChecked(!mCbOtherCollect.isChecked());
                    } else if (v.getId() == R.id.cb_other_praise || v.getId() == R.id.fl_other_praise) {
                        mCbOtherPraise.setChecked(!mCbOtherPraise.isChecked());
                    }
                    return;
                }
                if (v.getId() == R.id.tv_adopt) {
                    // Adoption asks for confirmation first; the presenter is called only from the
                    // dialog's button.
                    CaseHelpManager.onAdoptDialog(mContext, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            mPresenter.onAdopt();
                        }
                    });
                } else if (v.getId() == R.id.ll_comment) {
                    // Opens the comment-release page for this answer id and passes whether the
                    // viewer is the answerer.
                    ARouterIntentUtils.showCaseHelpReleaseComment(mId, CaseHelpManager.isAnswerer(mContext, mAnswerBean));
                } else if (v.getId() == R.id.cb_comment_praise || v.getId() == R.id.cb_other_praise || v.getId() == R.id.fl_other_praise) {
                    CheckBox checkBox;
                    // A tap on a checkbox has already toggled it, while a tap on the frame toggles
                    // it here. Either way, isChecked is the requested new state, and the result
                    // comes back through showPraiseSuccess or showPraiseFail.
                    if (v.getId() == R.id.cb_comment_praise) {
                        checkBox = mCbCommentPraise;
                    } else {
                        checkBox = mCbOtherPraise;
                        if (v.getId() == R.id.fl_other_praise) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                    boolean isChecked = checkBox.isChecked();
                    Animation animUp = AnimationUtils.loadAnimation(mContext, R.anim.anim_click_praise);
                    checkBox.startAnimation(animUp);
                    mPresenter.setOnPraise(isChecked);
                } else if (v.getId() == R.id.cb_comment_collect || v.getId() == R.id.cb_other_collect || v.getId() == R.id.fl_other_collect) {
                    CheckBox checkBox;
                    // Follows the same toggle rule as praise; the outcome arrives through
                    // showCollectSuccess or showCollectFail.
                    if (v.getId() == R.id.cb_comment_collect) {
                        checkBox = mCbCommentCollect;
                    } else {
                        checkBox = mCbOtherCollect;
                        if (v.getId() == R.id.fl_other_collect) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                    boolean isChecked = checkBox.isChecked();
                    Animation animUp = AnimationUtils.loadAnimation(mContext, R.anim.anim_click_praise);
                    checkBox.startAnimation(animUp);
                    mPresenter.setOnCollect(isChecked);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * A new comment is appended only after the last page has loaded; otherwise it would sit ahead
     * of comments not yet fetched.
     */
    public void onEventMainThread(CaseHelpCommentEvent event) {
        CommentBean commentBean = event.getCommentBean();
        if (commentBean != null) {
            if (mIsLoadFinish) {
                mRecyclerView.addItemView(R.layout.case_help_item_answer_session_view, commentBean);
                mRecyclerView.notifyDataSetChanged();
                // Scrolls to the end of the list so the new comment is in view.
                mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapterList().size());
            }

        }
    }

    /**
     * The null check covers an event that arrives before the answer has loaded. Status 50 also
     * hides the adopt button when initBottom redraws.
     */
    public void onEventMainThread(CaseHelpAnswerAdoptedEvent event) {
        if (mAnswerBean != null) {
            mAnswerBean.setAdopt(1);
            mAnswerBean.setQuestionAuthStatus(50);
            mHeadLayout.showAnswerContent(mAnswerBean);
            initBottom(mAnswerBean);
        }
    }

    public void toastNetworkError() {
        // No network toast is shown while the status manager shows the error layout.
        if (mStatusLayoutManager.getStatus() != StatusLayoutManager.STATUS_ERROR) {
            ToastUtil.showNetworkError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so that events stop reaching a destroyed
        // activity.
        EventBusManager.unregister(this);
    }
}
