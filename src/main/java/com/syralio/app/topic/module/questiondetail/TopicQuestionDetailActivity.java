/*
 * Shows one question: a header view with the question details and sort choice, a paged answer
 * list, a share button, a follow button and a button to write an answer. initView reads the
 * question id, wires views and listeners, then builds TopicQuestionDetailPresenter; mPresenter is
 * assigned only in setPresenter and must be set before initData calls start and getAnswerList. The
 * presenter's results come back through showDetail, showList, showListFail, showEmpty and
 * showAttention. mTopicQuestionDetailInfo is the shared state: null until showDetail, and clicks
 * and most event handlers do nothing while it is null. The onEventMainThread handlers keep counts
 * in step with other screens; the activity is registered with the event bus in initView and
 * unregistered in onDestroy.
 */
package com.syralio.app.topic.module.questiondetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.renvitor.base.Constants;
import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.bean.QuestionLabelsInfo;
import com.renvitor.base.api.bean.TopicAnswerInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.event.CommentRemoveEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.helper.PageStatisticsHelper;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.topic.R;
import com.syralio.app.topic.event.TopicAnswerDraftSaveEvent;
import com.syralio.app.topic.event.TopicAnswerInfoChangeEvent;
import com.syralio.app.topic.event.TopicAnswerReleaseSuccessEvent;
import com.syralio.app.topic.event.TopicAnswerRemoveSuccessEvent;
import com.syralio.app.topic.event.TopicQuestionInfoChangeEvent;
import com.syralio.app.topic.module.answer.AnswerEditActivity;
import com.syralio.app.topic.module.answerdetail.TopicAnswerDetailActivity;
import com.syralio.app.topic.view.DialogSortView;
import com.syralio.app.topic.view.TopicQuestionDetailHeadView;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * Description：问题话题页面
 */
@Route(path = "/h5/question")
public class TopicQuestionDetailActivity extends FragmentActivity implements IActivity, TopicQuestionDetailContract.View {

    private static final int SHARE_CONTENT_COUNT = 100;

    private CommonTitle mCtTitle;
    private PtrClassicFrameLayout mPullRefreshLayout;
    private CustomRecyclerView mRvTopic;
    private DoctorStatusLayoutManager mStatusLayoutManager;
    private TopicQuestionDetailHeadView mHeadView;
    private FrameLayout mFlRelease;
    private FrameLayout mFlAttention;
    private TextView mTvReleaseAnswer;
    private AttentionView mAttentionView;

    private TopicQuestionDetailContract.Presenter mPresenter;
    /**
     * Null until the first showDetail; follow counts and answer counts are changed locally on this
     * object and then broadcast with TopicQuestionInfoChangeEvent.
     */
    private TopicQuestionDetailInfo mTopicQuestionDetailInfo;

    /**
     * Filled from the "id" extra by the ARouter injector; initView also overwrites it when the
     * extras bundle holds "id".
     */
    @Autowired(name = "id")
    int routeId;

    /**
     * Question id used for the presenter, share link, draft key, statistics tags and answer editor
     * lookups.
     */
    private int mQuestionId;
    private boolean mIsCollect;

    private PageStatisticsHelper mPageStatisticsHelper;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an Activity.
     */
    public static void show(Context context, int questionId) {
        Intent intent = new Intent(context, TopicQuestionDetailActivity.class);
        intent.putExtra("id", questionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_topic_question_detail;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // The id is read with default 0; for example show(ctx, 42) gives mQuestionId 42 and
        // routeId 42, while an intent without "id" leaves mQuestionId at 0.
        mQuestionId = getIntent().getIntExtra("id", 0);
        if (bundle.containsKey("id")) {
            routeId = bundle.getInt("id");
            mQuestionId = routeId;
        }

        LinearLayout llRoot = findViewById(R.id.ll_root);
        mCtTitle = findViewById(R.id.ct_title);
        mPullRefreshLayout = findViewById(com.renvitor.base.R.id.pull_layout);
        mRvTopic = findViewById(R.id.rv_topic);
        mFlRelease = findViewById(R.id.fl_release_answer);
        mTvReleaseAnswer = findViewById(R.id.tv_release_answer);
        mFlAttention = findViewById(R.id.fl_attention);
        mAttentionView = findViewById(R.id.attention_view);
        // The status layout wraps the pull layout; its onRefresh is the retry action offered from
        // the error layout.
        mStatusLayoutManager = new DoctorStatusLayoutManager(mPullRefreshLayout);
        mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
            @Override
            public void onRefresh() {
                // Retry only reloads when the network is up; otherwise it just toasts and keeps
                // the current layout.
                if (NetWorkUtil.isAvailable(TopicQuestionDetailActivity.this)) {
                    mStatusLayoutManager.showLoadingLayout();
                    mPresenter.start();
                    getAnswerList(true, false);
                } else {
                    ToastUtil.showNetworkError();
                }
            }
        });
        // The title bar starts blank and only shows the question title once the header's title
        // scrolls out of view.
        mCtTitle.setTitleText("");
        mCtTitle.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until the detail has loaded, since title and labels come
                // from it.
                if (mTopicQuestionDetailInfo == null) {
                    return;
                }
                // For id 42 the link is the base share URL followed by "/h5/question?id=42".
                String shareUrl = getShareUrl() + mQuestionId;
                String title = getString(R.string.topic_xiao_he) + " | " + mTopicQuestionDetailInfo.getTitle();
                String context;
                // With labels, the share text is formatted from the first label's name and the
                // click count; with none, the title is reused as the text.
                if (!ListUtil.isEmpty(mTopicQuestionDetailInfo.getQuestionLabels())) {
                    context = getString(R.string.topic_format_question_shear_content,
                            mTopicQuestionDetailInfo.getQuestionLabels().get(0).getLabelName(),
                            String.valueOf(mTopicQuestionDetailInfo.getClickCount()));
                } else {
                    context = title;
                }
                new SharePopupwindowActivity(TopicQuestionDetailActivity.this, llRoot, title, context
                        , Constants.ImgDefaultUrl.SHARE_TOPIC_QUESTION, shareUrl, String.valueOf(mQuestionId), "12", true)
                        .isShowGroupChat(true).show();
            }
        });
        // Pull-to-refresh reloads both the question detail and the first page of answers with the
        // current sort.
        mPullRefreshLayout.init(mRvTopic, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.start();
                getAnswerList(true, false);
            }
        }, false);
        mRvTopic.initListLayout(1);
        mRvTopic.getItemAnimator().setChangeDuration(500);
        mRvTopic.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header is adapter position 0. When its scrolled-off height reaches the
                // title's offset inside it, the title bar takes the header's title; for example
                // topicTitleTop 120 and header top -150 give 150 ≥ 120, so the title is shown,
                // while -80 blanks it again.
                View childAt = mRvTopic.getLayoutManager().findViewByPosition(0);
                if (childAt != null && childAt instanceof TopicQuestionDetailHeadView) {
                    TopicQuestionDetailHeadView head = (TopicQuestionDetailHeadView) childAt;
                    int top = Math.abs(childAt.getTop());
                    int topicTitleTop = head.getTopicTitleTop();
                    if (top < topicTitleTop) {
                        mCtTitle.setTitleText("");
                    } else {
                        // The title is set only while blank, so repeated scroll events do not
                        // rewrite it each frame.
                        String topicTitle = mCtTitle.getTitleText().getText().toString();
                        if (TextUtils.isEmpty(topicTitle)) {
                            mCtTitle.setTitleText(head.getTopicTitleText());
                        }
                    }
                }
            }
        });
        mRvTopic.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                if (mTopicQuestionDetailInfo == null) {
                    return;
                }
                // Only answer items open the answer detail; the header and the empty-view item
                // (null object) are ignored.
                Object itemObj = adapter.getItemObject(position);
                if (itemObj instanceof TopicAnswerInfo) {
                    TopicAnswerInfo topicAnswerInfo = (TopicAnswerInfo) adapter.getItemObject(position);
                    TopicAnswerDetailActivity.show(TopicQuestionDetailActivity.this, topicAnswerInfo.getId(), Constants.From.TOPIC_QUESTION);
                }
            }
        });
        mRvTopic.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page, not a refresh, using the sort currently chosen
                // in the header.
                getAnswerList(false, false);
            }
        });
        // Inflating with the list as parent but not attached gives the header proper layout
        // params; setHeadView adds it to the list below.
        mHeadView = (TopicQuestionDetailHeadView) LayoutInflater.from(this).inflate(R.layout.head_topic_question_detail_view,
                mRvTopic, false);
        // Runs once before the first draw, when the list's top is known, and shifts the header up
        // by that amount; returning false skips that single draw pass.
        mCtTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mCtTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                int top = mRvTopic.getTop();
                mHeadView.offsetTop(-top);
                return false;
            }
        });
        mRvTopic.setHeadView(mHeadView);
        // Must run after mQuestionId is read, because the draft key includes the question id.
        initReleaseAnswerView();
        mFlRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is opened only after the detail has loaded, passing the question id
                // as a string and its title.
                if (mTopicQuestionDetailInfo != null) {
                    AnswerEditActivity.show(TopicQuestionDetailActivity.this, String.valueOf(mTopicQuestionDetailInfo.getId())
                            , mTopicQuestionDetailInfo.getTitle());
                }
            }
        });
        mFlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards run in order: logged in, detail loaded, then the button accepting a new
                // click.
                if (!UtilImplSet.getUserUtils().isLogin(TopicQuestionDetailActivity.this, true)) {
                    return;
                }
                if (mTopicQuestionDetailInfo == null) {
                    return;
                }
                if (!mAttentionView.canStartClick()) {
                    return;
                }
                boolean isAttention;
                // attentionType 1 means already followed, so a tap on 1 requests unfollow and any
                // other value requests follow.
                if (mTopicQuestionDetailInfo.getAttentionType() == 1) {
                    isAttention = false;
                } else {
                    isAttention = true;
                }
                // The button shows the requested state and a progress indicator before the server
                // answers; showAttention restores the old state on failure.
                initAttentionView(isAttention);
                mAttentionView.showProgress(true);
                mPresenter.setAttention(isAttention);
                UtilImplSet.getmUploadBigDataUtils().uploadBigData("question_guanzhu_" + mQuestionId);
            }
        });
        // The presenter is built last so that all views and listeners it may touch already exist.
        new TopicQuestionDetailPresenter(this, this, mQuestionId);
        // Every onEventMainThread method below receives events only while registered; onDestroy
        // unregisters.
        EventBusManager.register(this);
        // Page-time statistics are started and stopped in onStart and onStop.
        mPageStatisticsHelper = new PageStatisticsHelper("question_page_time ", String.valueOf(mQuestionId));

        UtilImplSet.getmUploadBigDataUtils().uploadBigData("ACTIVITY_topicQuestion_click_" + mQuestionId);
    }

    @Override
    public void initData() {
        // The answer list is requested even without network; its failure reaches showListFail,
        // which skips the toast while the error layout is showing.
        if (NetWorkUtil.isAvailable(this)) {
            mStatusLayoutManager.showLoadingLayout();
            mPresenter.start();
        } else {
            showNetworkErrorLayout();
        }
        getAnswerList(true, false);
    }

    private String getShareUrl() {
        return SystemApiManager.getBaseShareUrl() + "/h5/question?id=";
    }

    @Override
    public void setPresenter(TopicQuestionDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLabelList(List<QuestionLabelsInfo> list) {
        mHeadView.showLabelList(list);
    }

    @Override
    public void showDetail(TopicQuestionDetailInfo detailInfo) {
        // Switches to content, ends any pull-to-refresh and reveals the share icon that
        // showNetworkErrorLayout hides.
        mStatusLayoutManager.showSuccessLayout();
        mPullRefreshLayout.refreshComplete();
        mCtTitle.getRightImageView().setVisibility(View.VISIBLE);
        this.mTopicQuestionDetailInfo = detailInfo;
        mHeadView.showDetail(detailInfo);
        // Sort codes match getAnswerList: HOT is 2, TIME and any other value are 1.
        mHeadView.setSortClickListener(new DialogSortView.SortClickListener() {
            @Override
            public void onSortClick(DialogSortView.Sort sort) {
                int rateTag;
                switch (sort) {
                    case HOT:
                        rateTag = 2;
                        break;
                    case TIME:
                    default:
                        rateTag = 1;
                }
                mPresenter.getAnswerList(false, rateTag, true);
            }
        });
        // The follow button reflects the server's state: attentionType 1 is shown as followed.
        initAttentionView(detailInfo.getAttentionType() == 1);
        // Other screens showing this question update their copy from this event.
        EventBusManager.postEvent(new TopicQuestionInfoChangeEvent(mTopicQuestionDetailInfo));
    }

    @Override
    public void showCollect(boolean isCollected) {

    }


    /**
     * 初始化 回答问题View
     */
    private void initReleaseAnswerView() {
        // A non-empty saved draft for this question changes the button text to the edit variant.
        String answerDraft = SPManager.getString(SPManager.ANSWER_DRAFT_KEY + mQuestionId);
        if (!TextUtils.isEmpty(answerDraft)) {
            mTvReleaseAnswer.setText(R.string.topic_release_answer_edit);
        } else {
            mTvReleaseAnswer.setText(R.string.topic_release_answer);
        }
    }

    /**
     * 初始化关注按钮的图标和文字
     */
    private void initAttentionView(boolean isCollected) {
        // Sets icon and text for followed (true) or not followed (false).
        mAttentionView.setTextVisible(true);
        Drawable drawable;
        if (isCollected) {
            drawable = getResources().getDrawable(R.drawable.icon_comment_collected);
            mAttentionView.setText(R.string.topic_already_collect);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_comment_not_collect);
            mAttentionView.setText(R.string.topic_attention_problem);
        }
        // setCompoundDrawables uses the drawable's bounds as given, so bounds are set to its
        // minimum size first or nothing would be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAttentionView.getTvAttention().setCompoundDrawables(drawable, null, null, null);
        // Converts 5dp to pixels for the gap between icon and text.
        mAttentionView.getTvAttention().setCompoundDrawablePadding(UiUtil.dip2px(this, 5.0F));
        mAttentionView.getTvAttention().setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void showList(boolean isRefresh, List<TopicAnswerInfo> list) {
        // A refresh clears every item, including any empty-view item, before the new page is
        // added.
        if (isRefresh) {
            mRvTopic.clearItemViews();
        }
        int size = list.size();
        // start is the list size before appending, so item i is notified at start + i; with 10
        // items and 3 new, positions 10, 11 and 12 are updated.
        int start = mRvTopic.getAdapterList().size();
        for (int i = 0; i < size; i++) {
            TopicAnswerInfo topic = list.get(i);
            topic.setPostion(6);
            mRvTopic.addItemView(R.layout.item_topic_answer_view, topic);
            mRvTopic.notifyItemChanged(start + i);
        }
        // 设置加载更多状态
        mRvTopic.footLoadMoreStatus(size, 10);
        // The header's sort view is refreshed after each successful page.
        mHeadView.refreshSortView();
    }

    @Override
    public void showListFail(boolean isRefresh) {
        if (isRefresh) {
            mHeadView.changeSort();
        }
        // 状态为 3 时不做toast提示
        if (mStatusLayoutManager.getStatus() != StatusLayoutManager.STATUS_ERROR) {
            ToastUtil.showNetworkError();
        }
    }

    @Override
    public void showAttention(final boolean isSuccess, final boolean isAttention, final String message) {
        // Attention results that arrive before the detail has loaded are dropped.
        if (mTopicQuestionDetailInfo == null) {
            return;
        }
        // On success the local state takes the requested value at once. The visible update waits
        // for the button animation to finish.
        if (isSuccess) {
            // On failure attentionType keeps its old value, which the callback below uses to undo
            // the button's early change.
            mTopicQuestionDetailInfo.setAttentionType(isAttention ? 1 : 0);
        }
        // The toast, button state and count change are delayed until the button's animation
        // callback fires.
        mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
            @Override
            public void callBack() {
                if (isSuccess) {
                    if (isAttention) {
                        ToastUtil.shortToast(R.string.base_collect_success);
                    } else {
                        ToastUtil.shortToast(R.string.base_cancel_collect_success);
                    }
                } else {
                    mAttentionView.toastFail(message);
                    initAttentionView(mTopicQuestionDetailInfo.getAttentionType() == 1);
                    return;
                }
                initAttentionView(isAttention);
                // The follow count moves by one locally; for example 7 becomes 8 on follow and 6
                // on unfollow.
                int attentionCount = mTopicQuestionDetailInfo.getAttentionCount();
                if (isAttention) {
                    attentionCount++;
                } else {
                    attentionCount--;
                }
                mTopicQuestionDetailInfo.setAttentionCount(attentionCount);
                mHeadView.initAttentionCount();
                // 发送事件通知其他界面更新
                EventBusManager.postEvent(new TopicQuestionInfoChangeEvent(mTopicQuestionDetailInfo));
            }
        });
    }

    @Override
    public void showEmpty() {
        // The empty state is a single item with a null object, which the item-click listener
        // ignores.
        mRvTopic.clearItemViews();
        mRvTopic.addItemView(R.layout.item_topic_answer_empty_view, null);
        mRvTopic.notifyDataSetChanged();
    }

    /**
     * Maps the header's sort to a rate tag, TIME to 1 and any other sort to 2, and forwards the
     * request to the presenter.
     */
    public void getAnswerList(boolean isRefresh, boolean isUserAction) {
        int rateTag;
        switch (mHeadView.getSort()) {
            case TIME:
                rateTag = 1;
                break;
            default:
                rateTag = 2;
        }
        mPresenter.getAnswerList(isRefresh, rateTag, isUserAction);
    }

    ////////////// 事件监听 //////////////////////

    /**
     * 发布回答成功，刷新回答总数和回答列表
     */
    public void onEventMainThread(TopicAnswerReleaseSuccessEvent event) {
        if (mTopicQuestionDetailInfo == null) {
            return;
        }
        // The answer count is raised locally, then the first page is reloaded so the new answer
        // appears in its sorted place.
        mTopicQuestionDetailInfo.setAnswerCount(mTopicQuestionDetailInfo.getAnswerCount() + 1);
        mHeadView.initCommentCount();
        getAnswerList(true, false);
        // The release button text is re-read from the stored draft for this question.
        initReleaseAnswerView();
        // 发送事件通知其他界面更新
        EventBusManager.postEvent(new TopicQuestionInfoChangeEvent(mTopicQuestionDetailInfo));
    }

    /**
     * 删除答案，刷新答案总数
     */
    public void onEventMainThread(TopicAnswerRemoveSuccessEvent event) {
        if (mTopicQuestionDetailInfo == null) {
            return;
        }
        mTopicQuestionDetailInfo.setAnswerCount(mTopicQuestionDetailInfo.getAnswerCount() - 1);
        mHeadView.initCommentCount();
        // Finds the first answer whose id matches the removed one.
        List<RecyclerInfo> adapterList = mRvTopic.getAdapterList();
        for (RecyclerInfo recyclerInfo : adapterList) {
            if (!(recyclerInfo.getObject() instanceof TopicAnswerInfo)) {
                continue;
            }
            TopicAnswerInfo info = (TopicAnswerInfo) recyclerInfo.getObject();
            if (info.getId() == event.getAnswerId()) {
                // 删除Item 更新UI
                adapterList.remove(recyclerInfo);
                mRvTopic.notifyDataSetChanged();
                break;
            }
        }
        // When nothing is left, the empty-state item is shown instead.
        if (ListUtil.isEmpty(adapterList)) {
            showEmpty();
        }
        // 发送事件通知其他界面更新
        EventBusManager.postEvent(new TopicQuestionInfoChangeEvent(mTopicQuestionDetailInfo));
    }

    /**
     * 评论成功，刷新对应回答的评论数
     */
    public void onEventMainThread(CommentSuccessEvent event) {
        // Only the first answer with the matching id gets its comment count raised by one; the
        // method returns right after.
        List<RecyclerInfo> data = mRvTopic.getAdapterList();
        for (RecyclerInfo info : data) {
            if (!(info.getObject() instanceof TopicAnswerInfo)) {
                continue;
            }
            TopicAnswerInfo topicAnswerInfo = (TopicAnswerInfo) info.getObject();
            if (topicAnswerInfo.getId() == event.getId()) {
                topicAnswerInfo.setCommentCount(topicAnswerInfo.getCommentCount() + 1);
                mRvTopic.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 评论删除后，刷新对应回答的评论数
     */
    public void onEventMainThread(CommentRemoveEvent event) {
        // 只处理回复id为0的删除事件
        if (event.getReplyId() != 0) {
            return;
        }
        // Same search as for added comments, but the count is lowered by one.
        List<RecyclerInfo> data = mRvTopic.getAdapterList();
        for (RecyclerInfo info : data) {
            if (!(info.getObject() instanceof TopicAnswerInfo)) {
                continue;
            }
            TopicAnswerInfo topicAnswerInfo = (TopicAnswerInfo) info.getObject();
            if (topicAnswerInfo.getId() == event.getId()) {
                topicAnswerInfo.setCommentCount(topicAnswerInfo.getCommentCount() - 1);
                mRvTopic.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 保存到草稿箱更新提示
     */
    public void onEventMainThread(TopicAnswerDraftSaveEvent event) {
        initReleaseAnswerView();
    }

    /**
     * 问题信息更改后更新当前问题数据
     */
    public void onEventMainThread(TopicQuestionInfoChangeEvent event) {
        // The event applies its changes to this screen's copy of the question.
        event.update(mTopicQuestionDetailInfo);
    }

    /**
     * 回答信息更改后，更新该界面的回答列表item
     */
    public void onEventMainThread(TopicAnswerInfoChangeEvent event) {
        // A negative index means no answer in the list matched, so nothing is redrawn; otherwise
        // only that item is.
        int index = event.update(mRvTopic.getAdapterList());
        if (index >= 0) {
            mRvTopic.notifyItemChanged(index);
        }
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // After a login only the question detail is requested again; the answer list is left as
        // is.
        mPresenter.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the share SDK so its share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void showNetworkErrorLayout() {
        // The share icon is hidden while the error layout is shown; showDetail makes it visible
        // again.
        mStatusLayoutManager.showErrorLayout();
        mCtTitle.getRightImageView().setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPageStatisticsHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPageStatisticsHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so no events reach a destroyed activity.
        EventBusManager.unregister(this);
    }
}
