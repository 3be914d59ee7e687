/*
 * Hosts the detail screen shared by image-library and post details, where a subclass supplies the
 * header content, the presenter and the two list fragments. onCreate inflates the layout, wires
 * every view in initView, asks the subclass for its presenter, then shows the loading or the
 * network-error state. The presenter calls back through the View methods to fill counts, the
 * comment/praise pager and the praise and collect states. The bottom bar switches between a
 * comment bar and a reply editor as the keyboard moves. Event-bus handlers sync comments, praise
 * and collection with other screens, and the subscription lasts from initView until onDestroy.
 */
package com.renvitor.base.module.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.event.CommentRemoveSuccessEvent;
import com.renvitor.base.event.CommentSuccessEvent;
import com.renvitor.base.event.DoctorImageCommentReplySuccessEvent;
import com.renvitor.base.event.DoctorImagePraiseFailEvent;
import com.renvitor.base.event.DoctorImagePraiseFakeEvent;
import com.renvitor.base.event.DoctorImagePraiseStatusEvent;
import com.renvitor.base.event.DoctorImageReplyEvent;
import com.renvitor.base.event.ImageTagCollectEvent;
import com.renvitor.base.event.ImageTagLibaryDeleEvent;
import com.renvitor.base.event.ImageTagUnCollectEvent;
import com.renvitor.base.event.InformationCollectionEvent;
import com.renvitor.base.event.InformationCommentEvent;
import com.renvitor.base.event.InformationPraiseEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.comment.bean.BaseCommentInfo;
import com.renvitor.base.module.comment.bean.BaseCommentReplyInfo;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.app.toolkit.utils.SystemUtil;

/**
 * 影像资料库和来发吧详情业务基类
 */
public abstract class BaseCommentDetailActivity extends BaseActivity implements View.OnClickListener,
        BaseCommentDetailContract.View{

    public static final int COMMENT_COUNT_MAX = 99; // 评论数最大值
    protected ImageView mBackImage;
    protected RelativeLayout mTitleLayout;
    private RelativeLayout mCommentCountLayout;
    private ViewPager mViewPager;
    protected FrameLayout mContentLayout;
    protected TextView mTvTitle;
    private PtrClassicFrameLayout mPullRefreshLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mCommentTabLayout;
    private View mCommentTabSelectedView;
    private LinearLayout mPraiseTabLayout;
    private View mPraiseTabSelectedView;
    protected ViewGroup mBottomLayout;
    protected LinearLayout mCommentLayout;
    protected EditText mReplyEdit;
    protected  LinearLayout mLlVideoLayout;
    protected TextView mCommentEditText;
    private TextView mCommentCountText;
    private TextView mCommentText;   //评论文字
    private TextView mPraiseText;    //赞文字
    private CheckBox mCommentPraiseCheck;
    private CheckBox mCommentCollectCheck;
    protected LinearLayout mReplyEditLayout;
    private TextView mSendButton;
    protected ImageView mShareImage;
    /**
     * Item id read from the "id" intent extra, defaulting to 0; it is sent as a string in the
     * comment, praise and collection events.
     */
    protected int mId;
    /**
     * Set the first time the comments area scrolls into view, so browseTask runs at most once for
     * this activity instance.
     */
    private boolean mIsBrowseTask;
    /**
     * Mirrors the collect checkbox; the click listener updates it and sends it to the presenter.
     */
    protected boolean mIsCollect;
    private boolean mIsStop; // 是否已经停止onStop
    /**
     * Wraps the pull-refresh layout and switches it between the loading, error and success states.
     */
    public DoctorStatusLayoutManager mStatusLayoutManager;
    private TextView mBtnRefresh;// 未联网时的刷新按钮
    // 发表评论的信息
    protected BaseCommentInfo mCommentInfo;
    // 回复评论的信息
    protected BaseCommentReplyInfo mCommentReplyInfo;
    protected BaseCommentDetailContract.Presenter mPresenter;
    private LinearLayout mPullContentLayout;
    protected ViewGroup mRootView;
    protected Context mContext;
    /**
     * Set to true while the reply editor targets a named comment or reply, and cleared after a
     * reply is sent.
     */
    protected boolean mIsReplayText;
    /** 影像资料库数据 */
    protected ImageTagNew.ResultBean.PhotoGroupBean mPhotoGroupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent so the root can be kept in mRootView for
        // subclasses before it becomes the content view.
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.activity_doctor_image_detail, null);
        setContentView(mRootView);
        mContext = this;
        // Views and listeners must exist before the subclass builds its presenter, because
        // setPresenter calls start() and the presenter's callbacks touch these views.
        initView();
        initPresenter();
        // With no network the error layout shows at once; its refresh callback retries later.
        if (NetWorkUtil.isAvailable(this)) {
            showLoadingLayout();
        } else {
            showNetworkErrorLayout();
        }
    }

    public void initView() {
        // A missing "id" extra yields 0.
        mId = getIntent().getIntExtra("id", 0);
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mLlVideoLayout = (LinearLayout) findViewById(R.id.ll_video_layout);
        mBackImage = (ImageView) findViewById(R.id.back_image);
        mTvTitle = (TextView) findViewById(R.id.base_title);
        mShareImage = (ImageView) findViewById(R.id.share_image);
        mPullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        mPullContentLayout = (LinearLayout) findViewById(R.id.pull_content_layout);
        mContentLayout = (FrameLayout) findViewById(R.id.content_layout);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mCommentTabLayout = (LinearLayout) findViewById(R.id.comment_tab_layout);
        mCommentTabSelectedView = findViewById(R.id.comment_tab_selected_view);
        mCommentText = (TextView) findViewById(R.id.comment_text);
        mPraiseTabLayout = (LinearLayout) findViewById(R.id.praise_tab_layout);
        mPraiseTabSelectedView = findViewById(R.id.praise_tab_selected_view);
        mPraiseText = (TextView) findViewById(R.id.praise_text);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);
        mReplyEditLayout = (LinearLayout) findViewById(R.id.reply_edit_layout);
        mReplyEdit = (EditText) findViewById(R.id.reply_edit);
        mSendButton = (TextView) findViewById(R.id.send_button);
        mCommentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        mCommentEditText = (TextView) findViewById(R.id.comment_edit_text);
        mCommentCountLayout = (RelativeLayout) findViewById(R.id.comment_count_layout);
        mCommentCountText = (TextView) findViewById(R.id.comment_count_text);
        mCommentPraiseCheck = (CheckBox) findViewById(R.id.comment_praise_check);
        mCommentCollectCheck = (CheckBox) findViewById(R.id.comment_collect_check);

        mBackImage.setOnClickListener(this);
        mShareImage.setOnClickListener(this);

        mStatusLayoutManager = new DoctorStatusLayoutManager(mPullRefreshLayout);
        // Retry from the status layout: online, it shows loading again and restarts the presenter;
        // offline, it only toasts, and toastNetworkError stays silent while the error layout is
        // showing.
        mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtil.isAvailable(BaseCommentDetailActivity.this)) {
                    mStatusLayoutManager.showLoadingLayout();
                    mPresenter.start();
                } else {
                    toastNetworkError();
                }
            }
        });

        mPullRefreshLayout.init(mPullContentLayout, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner must be stopped here or it would never end.
                if (networkErrorOpera()) {
                    mPullRefreshLayout.refreshComplete();
                    return;
                }
                // The adapter exists only after showViewPage has run, so a pull before the first
                // successful load just ends the refresh.
                if (mViewPager.getAdapter() != null) {
                    // Reloads the header data, then gets the fragments at positions 0 (comments)
                    // and 1 (praise) from the adapter and reloads each list; the spinner is
                    // stopped later, when showViewPage or pullRefreshComplete runs.
                    mPresenter.start();
                    ((BaseCommentFragment) ((FragmentPagerItemAdapter) mViewPager.getAdapter()).
                            instantiateItem(mViewPager, 0)).initData();
                    ((BasePraiseFragment) ((FragmentPagerItemAdapter) mViewPager.getAdapter()).
                            instantiateItem(mViewPager, 1)).initData();
                } else {
                    mPullRefreshLayout.refreshComplete();
                }
            }
        }, false);

        // The subclass header goes in at index 0, so it sits above the other app-bar children and
        // collapses with the app bar.
        final View contentView = initContentView();
        if (contentView != null) {
            mAppBarLayout.addView(contentView, 0);
        }

        // Runs once, just before the first draw, when the app bar has a measured height; the
        // listener removes itself first so later frames are not affected.
        mAppBarLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mAppBarLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // When the caller passes "bool_key" as true, the screen opens already scrolled to
                // the comment list.
                if (getIntent().getBooleanExtra("bool_key", false)) {
                    mCommentCountLayout.performClick();
                }
                // Returning false cancels this one drawing pass.
                return false;
            }
        });

        // Pull-to-refresh works only while the app bar is fully expanded (offset 0); any collapse
        // disables it, so an upward scroll is not taken as a refresh pull.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mPullRefreshLayout.setEnabled(verticalOffset == 0);
            }
        });

        // Tab clicks and page swipes both go through selectTab, so the tab highlight always
        // follows the current page: 0 is comments and 1 is praise.
        mCommentTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectTab(Tab.COMMENT);
                mViewPager.setCurrentItem(0);
            }
        });
        mPraiseTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectTab(Tab.PRAISE);
                mViewPager.setCurrentItem(1);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectTab(Tab.COMMENT);
                } else if (position == 1) {
                    selectTab(Tab.PRAISE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mCommentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The user must be logged in and must have passed the check; a user who is logged
                // in but unchecked gets the authentication dialog instead of the comment editor.
                if (UtilImplSet.getUserUtils().isLogin(getContext(), true)) {
                    if (UtilImplSet.getUserUtils().hasCheckPass()) {
                        onCommentEditClickListener();
                    } else {
                        DialogManager.onAuth(mContext, 0, R.string.dialog_auth_to_comment);
                    }
                }
            }
        });
        mCommentCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                scrollToComment();
            }
        });
        // Guesses the keyboard state from the bottom edge of the bottom bar: when the keyboard
        // opens the bar moves up and its bottom shrinks.
        mBottomLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // An unchanged bottom means some other layout pass, not a keyboard change.
                if (oldBottom == bottom) {
                    return;
                }
                // A bottom of 0 on either side means the bar has no real layout yet, so the
                // comparison would be meaningless.
                if (oldBottom == 0 || bottom == 0) {
                    // 尚无有效高度时显示评论栏
                    mReplyEditLayout.setVisibility(View.GONE);
                    mCommentLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // For example, a bottom that drops from 1800 to 1000 gives -800: the keyboard is
                // up and the reply editor shows; back to 1800 gives +800 and the comment bar
                // returns.
                if (bottom - oldBottom >= 0) {
                    // 软键盘收起
                    mReplyEditLayout.setVisibility(View.GONE);
                    mCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    // 软键盘出现
                    mReplyEditLayout.setVisibility(View.VISIBLE);
                    mCommentLayout.setVisibility(View.GONE);
                }
            }
        });
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends the text with whatever comment and reply targets the last
                // DoctorImageReplyEvent stored; either may be null.
                mPresenter.sendReply(mCommentInfo, mCommentReplyInfo, mReplyEdit.getText().toString());
            }
        });
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events during the whole life of the activity.
        EventBusManager.register(this);
    }

    /**
     * 初始化内容视图
     */
    protected abstract View initContentView();

    /**
     * 初始化Presenter
     */
    protected abstract void initPresenter();

    /**
     * 获取内容标题
     */
    protected abstract TextView getContentTitle();

    /**
     * 获取传递到评论Fragment的参数
     */
    protected abstract void getCommentBundle(Bundle bundle);

    /**
     * 获取评论列表的Fragment类
     */
    protected abstract Class<BaseCommentFragment> getCommentFragmentClass();

    /**
     * 获取点赞列表的Fragment类
     */
    protected abstract Class<BasePraiseFragment> getPraiseFragmentClass();

    /**
     * 评论列表编辑点击监听
     */
    protected abstract void onCommentEditClickListener();

    /**
     * 浏览任务
     */
    protected abstract void browseTask();

    /**
     * Scrolls to the comments by faking a nested fling on the app bar's behavior, with a velocity
     * equal to the app bar's height, which collapses it so the tab bar and pager come to the top.
     */
    private void scrollToComment() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        // The behavior comes from the layout params and can be null before one is attached; in
        // that case nothing scrolls.
        if (behavior != null) {
            behavior.onNestedFling(mCoordinatorLayout, mAppBarLayout, mViewPager, 0, mAppBarLayout.getHeight(),
                    false);
        }
    }

    private enum Tab {
        COMMENT,
        PRAISE
    }

    /**
     * Runs on every app-bar offset change once contentLoadSuccess has registered it; the offset is
     * negative while collapsing, so its absolute value is the scrolled distance.
     */
    private void onAppBarOffset(int offset) {
        offset = Math.abs(offset);
        TextView contentTitle = getContentTitle();
        if (contentTitle != null) {
            String titleStr = contentTitle.getText().toString();
            // The toolbar shows the content title only after the header title has scrolled fully
            // out of view; for example, top 40 and height 60 give a bottom of 100, so an offset of
            // 150 shows it and 80 clears it.
            if (contentTitle.getTop() + contentTitle.getHeight() < offset) {
                mTvTitle.setText(titleStr);
            } else {
                mTvTitle.setText("");
            }
        }
        // browseTask fires once the coordinator is taller than the part of the app bar still
        // showing above the tab bar; with a coordinator of 1600, an app bar of 2000 and tabs of
        // 100, that needs an offset above 300.
        if (mCoordinatorLayout.getHeight() > mAppBarLayout.getHeight() - offset - mCommentTabLayout.getHeight() &&
                !mIsBrowseTask) {
            mIsBrowseTask = true;
            browseTask();
        }
    }

    /**
     * Lets subclasses end the pull spinner when a refresh ends without showViewPage being called.
     */
    protected void pullRefreshComplete() {
        mPullRefreshLayout.refreshComplete();
    }

    /**
     * Subclasses call this after their content loads; title swapping and the browse check start
     * only then, and each call adds another listener.
     */
    protected void contentLoadSuccess() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                onAppBarOffset(verticalOffset);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the back button is handled here; the share image also routes its clicks to this
        // method.
        if (v == mBackImage) {
            finish();
        }
    }

    @Override
    public void setPresenter(BaseCommentDetailContract.Presenter presenter) {
        // The presenter starts loading as soon as it is attached, so the subclass's initPresenter
        // must end up calling this.
        mPresenter = presenter;
        mPresenter.start();
    }

    private void selectTab(Tab tab) {
        if (tab == Tab.COMMENT) {
            mCommentText.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
            mPraiseText.setTextColor(getResources().getColor(R.color.rgb_105_110_126));
            mCommentTabSelectedView.setVisibility(View.VISIBLE);
            mPraiseTabSelectedView.setVisibility(View.INVISIBLE);
        } else if (tab == Tab.PRAISE) {
            mCommentText.setTextColor(getResources().getColor(R.color.rgb_105_110_126));
            mPraiseText.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
            mCommentTabSelectedView.setVisibility(View.INVISIBLE);
            mPraiseTabSelectedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCommentCount(int count) {
        // The tab label always shows the count; the badge appears only for positive counts, and
        // INVISIBLE keeps its space in the layout.
        mCommentText.setText(getString(R.string.format_comment, StringUtil.getCountCharacter(count)));
        if (count > 0) {
            mCommentCountText.setVisibility(View.VISIBLE);
            // The badge is capped: 150 shows as "99" followed by the symbol_add string, while 99
            // shows as "99".
            if (count > COMMENT_COUNT_MAX) {
                mCommentCountText.setText(COMMENT_COUNT_MAX + getResources().getString(R.string.symbol_add));
            } else {
                mCommentCountText.setText(String.valueOf(count));
            }

            // Other screens hear about the new count only when it is positive; a count of 0 hides
            // the badge and posts nothing.
            EventBusManager.postEvent(new InformationCommentEvent(count + "", mId + ""));
        } else {
            mCommentCountText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showPraiseCount(int count) {
        mPraiseText.setText(getString(R.string.format_praise, StringUtil.getCountCharacter(count)));

        // Unlike comments, the praise count is posted every time, including 0.
        EventBusManager.postEvent(new InformationPraiseEvent(count + "", mId + ""));
    }

    @Override
    public void showViewPage(int id, String authorId, String deptId) {
        // Ends any pending pull refresh, since this is the usual end of a presenter reload.
        mPullRefreshLayout.refreshComplete();
        FragmentPagerItems items = new FragmentPagerItems(getContext());

        // Both fragments receive the same Bundle with id, author and department keys, plus
        // whatever the subclass adds in getCommentBundle.
        Bundle extra = new Bundle();
        extra.putInt("id", id);
        extra.putString("author_id_key", authorId);
        extra.putString("dept_id_key", deptId);
        getCommentBundle(extra);
        items.add(FragmentPagerItem.of("", getCommentFragmentClass(), extra));
        items.add(FragmentPagerItem.of("", getPraiseFragmentClass(), extra));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        mViewPager.setAdapter(adapter);
        // Tab.COMMENT.ordinal() is 0, matching the comment fragment's position, and selectTab is
        // called directly in case setting the page fires no change event.
        mViewPager.setCurrentItem(Tab.COMMENT.ordinal());

        selectTab(Tab.COMMENT);
    }

    /**
     * Resets the checkbox to the state passed in and toasts; the toast is skipped while the error
     * layout is up.
     */
    @Override
    public void praiseFail(boolean isPraise) {
        showPraiseStatus(isPraise);
        toastNetworkError();
    }

    @Override
    public void collectFail(boolean isCollect) {
        showCollectStatus(isCollect);
        toastNetworkError();
    }

    @Override
    public void showPraiseStatus(final boolean isPraise) {
        // The state is set before the listener is replaced, and each call installs a new listener
        // in place of the old one.
        mCommentPraiseCheck.setChecked(isPraise);
        mCommentPraiseCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // state the user wants.
                boolean isChecked = mCommentPraiseCheck.isChecked();
                if (UtilImplSet.getUserUtils().isLogin(getContext(), true)) {
                    mCommentPraiseCheck.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_click_praise));
                    // The fake event goes out before the presenter request, so other screens
                    // update at once; a later DoctorImagePraiseFailEvent reverts this screen
                    // through praiseFail.
                    EventBusManager.postEvent(new DoctorImagePraiseFakeEvent(isChecked, mId));
                    mPresenter.setPraiseStatus(isChecked);
                    if (isChecked) {
                        UmengBaseHelpr.onEvent(getContext(), "yipaidetail_support");
                    } else {
                        UmengBaseHelpr.onEvent(getContext(), "yipaidetail_support_cancel");
                    }
                } else {
                    // Not logged in: the toggle is undone.
                    mCommentPraiseCheck.setChecked(!isChecked);
                }
            }
        });
    }

    @Override
    public void showCollectStatus(boolean isCollect) {
        mIsCollect = isCollect;

        // Every call posts "1" or "0" with the id, including calls from collectFail and the
        // collect/uncollect events, so other screens stay in step.
        String isCollectFlag = isCollect ? "1" : "0";
        EventBusManager.postEvent(new InformationCollectionEvent(isCollectFlag, mId + ""));

        mCommentCollectCheck.setChecked(isCollect);
        mCommentCollectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // As with praise, the checkbox has already toggled, so this is the new state; when
                // not logged in it is flipped back and reapplied.
                mIsCollect = mCommentCollectCheck.isChecked();
                if (UtilImplSet.getUserUtils().isLogin(getContext(), true)) {
                    mCommentCollectCheck.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_click_praise));
                    mPresenter.setCollectStatus(mIsCollect);
                    if (mIsCollect) {
                        UmengBaseHelpr.onEvent(getContext(), "yipaidetail_collect");
                    } else {
                        UmengBaseHelpr.onEvent(getContext(), "yipaidetail_collect_cancel");
                    }
                } else {
                    mIsCollect = !mIsCollect;
                    mCommentCollectCheck.setChecked(mIsCollect);
                }
            }
        });
    }

    @Override
    public void replySendSuccess() {
        mIsReplayText = false;
        // Closes the keyboard and clears the text; the hint still names the last reply target.
        SystemUtil.closeInputMethod(this, mReplyEdit);
        mReplyEdit.setText("");
    }

    @Override
    public void replySendFail(String failMessage) {
        // The failure message is not shown; only the generic network toast appears.
        toastNetworkError();
    }

    /**
     * A login elsewhere reloads this screen so the praise, collect and comment data match the
     * user.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        mPresenter.start();
    }

    public void onEventMainThread(CommentSuccessEvent event) {
        // A new top-level comment scrolls to the list before the presenter refreshes it; a reply
        // only refreshes the list.
        scrollToComment();
        mPresenter.releaseCommentSuccess();
    }

    public void onEventMainThread(DoctorImageCommentReplySuccessEvent event) {
        mPresenter.releaseCommentSuccess();
    }

    public void onEventMainThread(CommentRemoveSuccessEvent event) {
        mPresenter.removeCommentSuccess();
    }

    public void onEventMainThread(DoctorImageReplyEvent event) {
        // Ignored while stopped, so only the visible detail screen opens its reply editor when
        // several are registered; the login check comes before the check-pass check.
        if (!mIsStop && UtilImplSet.getUserUtils().isLogin(getContext(), true)) {
            if (UtilImplSet.getUserUtils().hasCheckPass()) {
                // The targets are stored even when no name is found, so the next send uses them.
                mCommentInfo = event.getCommentInfo();
                mCommentReplyInfo = event.getCommentReplyInfo();
                String replyUserName = null;
                // The name of the reply being answered takes priority over the comment's author;
                // if neither gives a name, the editor is not opened.
                if (mCommentReplyInfo != null) {
                    replyUserName = mCommentReplyInfo.getReplierUserName();
                } else if (mCommentInfo != null) {
                    replyUserName = mCommentInfo.getCommenterUserName();
                }
                if (!TextUtils.isEmpty(replyUserName)) {
                    mIsReplayText = true;
                    // The hint is the reply string followed by the name; the editor is shown
                    // directly, without waiting for the bottom-bar layout listener.
                    mReplyEdit.setHint(getString(R.string.reply) + replyUserName);
                    SystemUtil.openInputMethod(mReplyEdit);
                    mReplyEditLayout.setVisibility(View.VISIBLE);
                    mCommentLayout.setVisibility(View.GONE);
                }
            } else {
                DialogManager.onAuth(mContext, 0, R.string.dialog_auth_to_comment);
            }
        }
    }

    public void onEventMainThread(DoctorImagePraiseStatusEvent event) {
        // Passes on a praise result from elsewhere to the presenter.
        mPresenter.setPraiseStatusSuccess(event.isPraise());
    }

    public void onEventMainThread(DoctorImagePraiseFailEvent event) {
        praiseFail(event.isPraise());
    }

    public void onEventMainThread(ImageTagCollectEvent event) {
        ToastUtil.shortToast(R.string.base_collect_success);
        // showCollectStatus also re-posts the collection event with this item's id.
        showCollectStatus(true);
    }

    public void onEventMainThread(ImageTagUnCollectEvent event) {
        ToastUtil.shortToast(R.string.base_cancel_collect_success);
        showCollectStatus(false);
    }

    public void onEventMainThread(ImageTagLibaryDeleEvent event) {
        // The item was deleted elsewhere, so the screen closes unless it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    public ViewGroup getContentLayout() {
        return mContentLayout;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ViewGroup getCommentLayout() {
        return mCommentLayout;
    }

    public View getCommentCollectView() {
        return mCommentCollectCheck;
    }

    /**
     * Share is hidden whenever the screen shows loading or an error, and returns only through
     * showSuccessLayout.
     */
    public void showLoadingLayout() {
        mStatusLayoutManager.showLoadingLayout();
        mShareImage.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorLayout() {
        mStatusLayoutManager.showErrorLayout();
        mShareImage.setVisibility(View.GONE);
    }

    public void showSuccessLayout() {
        // Share reappears only in the manager's callback, after the success layout is in place.
        mStatusLayoutManager.showSuccessLayout(new DoctorStatusLayoutManager.Callback() {
            @Override
            public void callBack() {
                mShareImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true when offline, after toasting, so callers can stop early.
     */
    public boolean networkErrorOpera() {
        if (!NetWorkUtil.isAvailable(this)) {
            toastNetworkError();
            return true;
        }
        return false;
    }

    public void toastNetworkError() {
        // No toast while the full-screen error layout is showing, since that layout already tells
        // the user.
        if (mStatusLayoutManager.getStatus() != StatusLayoutManager.STATUS_ERROR) {
            ToastUtil.showNetworkError();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Together with onStop, this tracks whether the screen is visible, which the reply-event
        // handler checks.
        mIsStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; after this the activity gets no more bus events.
        EventBusManager.unregister(this);
    }
}
