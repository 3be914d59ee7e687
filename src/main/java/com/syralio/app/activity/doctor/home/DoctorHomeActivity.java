/*
 * Shows a doctor's or official account's profile page for the registration id passed in the launch
 * extras. initView creates the presenter and, when the network is available, asks it to load.
 * showDoctorInfoSuccess picks one of two header views, sets the bottom menu and "more" button,
 * then requests follower counts. showFansAttentionCount builds the pager tabs from those counts.
 * App bar collapse state is forwarded to whichever header exists, and event bus handlers
 * (registered in initView, unregistered in onDestroy) reload on login, show the big avatar, keep
 * the follow state in sync and adjust the photo tab count.
 */
package com.syralio.app.activity.doctor.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.activity.BaseLoginActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.event.DoctorHomeClickAvatarEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.listener.AppBarStateChangeListener;
import com.renvitor.base.manager.DoctorStatusLayoutManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.common.module.doctor.home.DoctorHomeContract;
import com.syralio.app.common.module.doctor.home.DoctorHomePresenter;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;
import com.syralio.app.common.module.doctor.home.view.HeadNormalDoctorInfoView;
import com.syralio.app.common.module.doctor.home.view.HeadOfficialAccount;
import com.syralio.app.common.module.information.doctor.DoctorInformationFragment;
import com.syralio.app.doctorimage.event.DoctorHomeTabDoctorImageUpdateCount;
import com.syralio.app.doctorimage.module.doctor.home.DoctorImageFragment;
import com.syralio.app.healthmanage.module.im.IMChatActivity;
import com.syralio.app.module.my.answer.MyReleaseAnswerFragment;
import com.syralio.app.module.my.quesiton.MyReleaseQuestionFragment;
import com.syralio.app.util.UserUtils;
import com.umeng.socialize.UMShareAPI;

/**
 * Description:医生主页、官方号
 */
@Route(path = "/route/doctorHomePage")
public class DoctorHomeActivity extends BaseLoginActivity implements DoctorHomeContract.View {

    /**
     * Opening the page goes through the router helper. initView expects the id under the extras
     * key "id" and finishes the activity when that value is absent or empty.
     */
    public static void show(Context context, String doctorRegUserId) {
        ARouterIntentUtils.showDoctorHome(context, doctorRegUserId);
    }

    private Context mContext = this;
    /**
     * Id of the profile being viewed. It goes to the presenter, to every tab fragment's bundle, to
     * the chat and add-friend actions, and to the IM session removal after unfriending.
     */
    private String mDoctorRegUserId;
    private String mStrAvatar;

    private TextView mTvAddFriend;
    private TextView mTvSendMsg;

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private ImageView mTvToolbarMore;
    private ImageView mBackdrop;
    private RelativeLayout mRlDoctorInfo;
    private TextView mTvSingleTab;
    private LinearLayout mLLSendMsg;
    private LinearLayout mLLAddFriend;
    private ImageView mImageBigAvatar;

    private SmartTabLayout mTabs;
    private ViewPager mViewpager;
    private View mDevision;
    private LinearLayout mLlBottomMenu;

    private HeadNormalDoctorInfoView mHeadNormalDoctorInfoView = null;
    private HeadOfficialAccount mHeadOfficialAccount;
    private DoctorStatusLayoutManager mStatusLayoutManager;

    /**
     * Marked for the router's field injection. initView also reads the same key from the extras
     * directly and overwrites this field whenever the key is present.
     */
    @Autowired
    String id;

    /**
     * True only while the app bar is fully expanded. The offset listener sets it on every state
     * change and pushes it to whichever header views exist.
     */
    private boolean appBarExpanded = true;

    @Override
    public void setPresenter(DoctorHomeContract.Presenter presenter) {
        // mPresenter is assigned only here. networkCheck, the header views and every callback
        // below call through it, so it must be set before the first load runs.
        this.mPresenter = presenter;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_doctor_home;
    }

    DoctorHomeContract.Presenter mPresenter;

    public void initView() {
        // Reads the id with an empty default, then the containsKey block below replaces it. If the
        // key is missing, or maps to null, the emptiness check closes the page.
        mDoctorRegUserId = getIntent().getExtras().getString("id", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("id")) {
            id = bundle.getString("id");
            mDoctorRegUserId = id;
        }
        if (TextUtils.isEmpty(mDoctorRegUserId)) {
            // Returning here skips all view lookups, listener setup, event bus registration and
            // presenter creation.
            finish();
            return;
        }

        mBackdrop = (ImageView) findViewById(R.id.backdrop);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvToolbarMore = (ImageView) findViewById(R.id.toolbar_more);
        mTvSingleTab = (TextView) findViewById(R.id.tv_doctor_home_single_tab);
        mTabs = (SmartTabLayout) findViewById(R.id.tabs);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mDevision = findViewById(R.id.smart_viewpager_devision_line);
        mRlDoctorInfo = (RelativeLayout) findViewById(R.id.rl_doctor_info);

        // Clears the default activity label; the separate toolbar title view shows the user name
        // only while the bar is collapsed.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //底部菜单栏
        mLlBottomMenu = (LinearLayout) findViewById(R.id.doctor_home_pager_bottom_menu);
        mLLSendMsg = (LinearLayout) findViewById(R.id.ll_doctor_home_pager_bottom_menu_send_msg);
        mLLAddFriend = (LinearLayout) findViewById(R.id.ll_doctor_home_pager_bottom_menu_add_friend);
        mTvSendMsg = (TextView) findViewById(R.id.doctor_home_pager_bottom_menu_send_msg);
        mTvAddFriend = (TextView) findViewById(R.id.doctor_home_pager_bottom_menu_add_friend);

        mImageBigAvatar = (ImageView) findViewById(R.id.doctor_home_pager_big_avatar);

        // Wraps the root layout with loading, error and success states. Refreshing from the error
        // state runs networkCheck again, which repeats the availability check and the load.
        mStatusLayoutManager = new DoctorStatusLayoutManager(findViewById(R.id.root_layout));
        mStatusLayoutManager.setOnStatusLayoutListener(new DoctorStatusLayoutManager.OnStatusLayoutListener() {
            @Override
            public void onRefresh() {
                networkCheck();
            }
        });
        // Makes the onEventMainThread methods below receive events until onDestroy unregisters
        // them.
        EventBusManager.register(this);

        // The presenter instance is not kept here; the activity reaches it only through the
        // mPresenter field filled by setPresenter.
        new DoctorHomePresenter(mContext, this, mDoctorRegUserId);

        networkCheck();

        initViewClick();
    }

    @Override
    public void loginInitView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK, which needs it to finish flows it
        // launched from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 控件点击
     */
    private void initViewClick() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Each click handler first reports the click to the analytics agent, then does its
                // own work.
                VdsAgent.onClick(this, view);
                DoctorHomeActivity.this.finish();
            }
        });

        // The listener turns the bar's offset into three cases: fully expanded, fully collapsed,
        // or anywhere in between.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When expanded, the icons depend on the loaded user. An official account gets a
                // gray back arrow and black "more" icon; other users, or no user yet, get white
                // icons.
                if (state == State.EXPANDED) { //展开
                    appBarExpanded = true;
                    mToolbarTitle.setVisibility(View.GONE);
                    mRlDoctorInfo.setAlpha(1);
                    if (mUser != null) {
                        if (UserUtils.isOfficalUser(mUser.getUserType())) {
                            mToolbar.setNavigationIcon(R.drawable.icon_back_gray);
                        } else {
                            mToolbar.setNavigationIcon(R.drawable.icon_back_white);
                        }
                    } else {
                        mToolbar.setNavigationIcon(R.drawable.icon_back_white);
                    }

                    if (mUser != null && mUser.getUserType() == User.UserType.USER_TYPE_OFFICIAL_ACCOUNT) {
                        mTvToolbarMore.setImageResource(R.drawable.ic_base_more_black);
                    } else {
                        mTvToolbarMore.setImageResource(R.drawable.ic_base_more_white);
                    }
                } else if (state == State.COLLAPSED) { //折叠
                    // When collapsed, the name title appears and the header becomes fully
                    // transparent; dark icons are used for every user type.
                    appBarExpanded = false;
                    mToolbarTitle.setVisibility(View.VISIBLE);
                    mRlDoctorInfo.setAlpha(0);
                    mToolbar.setNavigationIcon(R.drawable.icon_back_gray);
                    mTvToolbarMore.setImageResource(R.drawable.ic_base_more_black);
                } else { //中间态
                    // In between, the header stays opaque and the title hidden. Icons keep
                    // whatever the last expanded or collapsed state set.
                    appBarExpanded = false;
                    mToolbarTitle.setVisibility(View.GONE);
                    mRlDoctorInfo.setAlpha(1);
                }
                // Only one header is shown at a time; each existing header gets the state.
                if (mHeadNormalDoctorInfoView != null) {
                    mHeadNormalDoctorInfoView.setAppBarExpanded(appBarExpanded);
                }
                if (mHeadOfficialAccount != null) {
                    mHeadOfficialAccount.setAppBarExpanded(appBarExpanded);
                }
            }
        });

        mImageBigAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hides the full-size avatar overlay that the DoctorHomeClickAvatarEvent handler
                // shows.
                mImageBigAvatar.setVisibility(View.GONE);
            }
        });

        mTvToolbarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                moreDialog(mContext);
            }
        });

        mLLSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A visitor without a user id gets no response from the send-message button.
                if (!UserUtils.getInstance().hasUserID()) {
                    return;
                }
                IMChatActivity.show(mContext, mDoctorRegUserId);
            }
        });
        mLLAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BaseDialogUtils.showAddFriendUnAuth(mContext, mDoctorRegUserId);
            }
        });
    }

    /**
     * 医生信息用户
     */
    User mUser;

    @Override
    public void showDoctorInfoSuccess(User user) {
        // The success layout is shown even when the user is null; in that case the header and
        // menus stay as they were.
        mStatusLayoutManager.showSuccessLayout();

        if (user == null) {
            return;
        }
        mUser = user;

        mStrAvatar = user.getImg_url();
        // The "more" button (whose only action is deleting the friend) starts visible only when
        // the profile is a friend and someone is logged in. The steps below can still hide or
        // re-show it.
        if (user.isFriend == User.FRIEND && UtilImplSet.getUserUtils().hasUserID()) {
            mTvToolbarMore.setVisibility(View.VISIBLE);
        } else {
            mTvToolbarMore.setVisibility(View.GONE);
        }

        //如果是自己不显示
        if (user.getRegUserId().equals(UtilImplSet.getUserUtils().getUser().getRegUserId())) {
            mTvToolbarMore.setVisibility(View.GONE);
        }

        mToolbarTitle.setText(user.getUserName());
        // Removes any header from an earlier load so that a reload, for example after
        // LoginSuccessEvent, does not stack two headers.
        if (mHeadOfficialAccount != null) {
            mRlDoctorInfo.removeView(mHeadOfficialAccount);
        }
        if (mHeadNormalDoctorInfoView != null) {
            mRlDoctorInfo.removeView(mHeadNormalDoctorInfoView);
        }
        // An official account gets the HeadOfficialAccount header with gray and black toolbar
        // icons. Every other type gets HeadNormalDoctorInfoView.
        if (mUser.getUserType() == User.UserType.USER_TYPE_OFFICIAL_ACCOUNT) {
            // Inflated without a parent, so the width and height are given explicitly when adding.
            // Otherwise the view would have no layout params from a parent.
            mHeadOfficialAccount = (HeadOfficialAccount) LayoutInflater.from(mContext).
                    inflate(R.layout.head_offical_account_doctor_info, null);
            mRlDoctorInfo.addView(mHeadOfficialAccount, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mHeadOfficialAccount.setDoctorRegUserId(mDoctorRegUserId);
            mHeadOfficialAccount.setPresenter(mPresenter);
            mHeadOfficialAccount.setDoctorInfo(user);

            mToolbar.setNavigationIcon(R.drawable.icon_back_gray);
            mTvToolbarMore.setImageResource(R.drawable.ic_base_more_black);
        } else {
            mHeadNormalDoctorInfoView = (HeadNormalDoctorInfoView) LayoutInflater.from(mContext).
                    inflate(R.layout.head_normal_doctor_info, null);
            mRlDoctorInfo.addView(mHeadNormalDoctorInfoView);
            mHeadNormalDoctorInfoView.setDoctorRegUserId(mDoctorRegUserId);
            mHeadNormalDoctorInfoView.setPresenter(mPresenter);
            mHeadNormalDoctorInfoView.setDoctorInfo(user);

        }

        // Counts are requested only after the header exists, because showFansAttentionCount writes
        // into it.
        mPresenter.loadFansAttentionCounts();


        // A visitor without a user id sees no bottom menu. The return also skips the own-profile
        // check at the end.
        if (!UserUtils.getInstance().hasUserID()) {
            mLlBottomMenu.setVisibility(View.GONE);
            return;
        }
        // Verified target: a friend gets only "send message" plus the "more" button; a colleague
        // on the same station gets both buttons; anyone else gets only "add friend". An unverified
        // target gets no menu.
        if (UserUtils.getInstance().isAuth(user.getAuthStates())) {
            mLlBottomMenu.setVisibility(View.VISIBLE);
            if (user.isFriend == User.FRIEND) {
                mLLSendMsg.setVisibility(View.VISIBLE);
                mLLAddFriend.setVisibility(View.GONE);
                mTvToolbarMore.setVisibility(View.VISIBLE);
            } else {
                if (UserUtils.isColleagueByStationId(user.stationId)) {
                    mLLSendMsg.setVisibility(View.VISIBLE);
                    mLLAddFriend.setVisibility(View.VISIBLE);
                } else {
                    mLLSendMsg.setVisibility(View.GONE);
                    mLLAddFriend.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mLlBottomMenu.setVisibility(View.GONE);
        }

        // Runs last so that, on one's own profile, it overrides every visibility set above.
        if (mDoctorRegUserId.equals(UserUtils.getInstance().getUser().getRegUserId())) {
            mLlBottomMenu.setVisibility(View.GONE);
            mTvToolbarMore.setVisibility(View.GONE);
        }


    }

    @Override
    public void showDoctorInfoFailure(String message) {

    }

    FragmentPagerItems fragmentPagerItems;

    @Override
    public void showFansAttentionCount(DoctorHomeAttentionFansInfo attentionFansInfo) {
        // A null result leaves the header counts and tabs unchanged.
        if (attentionFansInfo == null) {
            return;
        }
        if (mHeadNormalDoctorInfoView != null) {
            mHeadNormalDoctorInfoView.showAttentionFansAskAnswerCount(attentionFansInfo);
        }
        if (mHeadOfficialAccount != null) {
            mHeadOfficialAccount.showAttentionFansAskAnswerCount(attentionFansInfo);
        }

        // Tabs always keep this order: photos, questions, answers, text info, video info. Each
        // appears only when its count is above 0. Example: photo 0, question 3, answer 2, others 0
        // gives two tabs, questions then answers.
        fragmentPagerItems = new FragmentPagerItems(mContext);
        if (attentionFansInfo.getUserPhoto() > 0) {
            fragmentPagerItems.add(getPageItem(getString(R.string.doctor_home_tab_doctor_image_count, " "), DoctorImageFragment.class, TabType.DOCTOR_IMAGE));
        }

        if (attentionFansInfo.getUserQuestion() > 0) {
            fragmentPagerItems.add(getPageItem(getString(R.string.doctor_home_tab_question, " "), MyReleaseQuestionFragment.class, TabType.QUESTION));
        }
        if (attentionFansInfo.getUserAnswer() > 0) {
            fragmentPagerItems.add(getPageItem(getString(R.string.doctor_home_tab_answer, " "), MyReleaseAnswerFragment.class, TabType.ANSWER));
        }
        if (attentionFansInfo.getUserHospInfo() > 0) {
            fragmentPagerItems.add(getPageItem(getString(R.string.doctor_home_tab_info_count, " "), DoctorInformationFragment.class, TabType.INFORMATION_TEXT));
        }
        if (attentionFansInfo.getCollegeHospInfo() > 0) {
            fragmentPagerItems.add(getPageItem(getString(R.string.doctor_home_tab_video_count, " "), DoctorInformationFragment.class, TabType.INFORMATION_VIDEO));
        }


        // With no counts, the tab strip and divider are hidden, but one photo tab is still added
        // so the pager has a page to show.
        if (ListUtil.isEmpty(fragmentPagerItems)) {
            mTabs.setVisibility(View.GONE);
            mDevision.setVisibility(View.GONE);
            fragmentPagerItems.add(getPageItem(getString(R.string.doctor_home_tab_doctor_image_count, " "), DoctorImageFragment.class, TabType.DOCTOR_IMAGE));
        } else {
            mTabs.setVisibility(View.VISIBLE);
            // 如果有多个item 那么就按照原来的布局显示 只有一个tab 那么就wrap content
            ViewGroup.LayoutParams layoutParams = mTabs.getLayoutParams();
            // This cast needs the tab strip's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
            // Several tabs fill the width; a single tab wraps its content. The height is fixed at
            // 45dp, converted to pixels.
            if (fragmentPagerItems.size() > 1) {
                layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams1.height = UiUtil.dip2px(mContext, 45);

            mTabs.setLayoutParams(layoutParams1);

        }

        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);

        // A new adapter is set on every call, and the pager returns to the first tab.
        mViewpager.setAdapter(adapter);
        mViewpager.setCurrentItem(0);
        mTabs.setViewPager(mViewpager);

        // A lone visible tab also gets its title in the separate single-tab label. In the empty
        // fallback the strip is hidden, so the label stays hidden too.
        if (!ListUtil.isEmpty(fragmentPagerItems) && fragmentPagerItems.size() == 1 && mTabs.getVisibility() == View.VISIBLE) {
            mTvSingleTab.setVisibility(View.VISIBLE);
            mTvSingleTab.setText(fragmentPagerItems.get(0).getTitle());
        } else {
            mTvSingleTab.setVisibility(View.GONE);
        }
    }

    /**
     * Each fragment gets the profile id under "id" and a TabType code under "from_key". This is
     * how the two DoctorInformationFragment tabs tell text from video.
     */
    private FragmentPagerItem getPageItem(String title, Class Fragment, String fromKey) {
        Bundle bundle = new Bundle();
        bundle.putString("id", mDoctorRegUserId);
        bundle.putString("from_key", fromKey);
        return FragmentPagerItem.of(title, Fragment, bundle);
    }


    @Override
    public void showFansAttentionFailure() {

    }


    @Override
    public void showUnFriendSuccess() {
        // After unfriending, both bottom buttons come back, "more" is hidden, and the chat session
        // with this user is removed from IM.
        mLLSendMsg.setVisibility(View.VISIBLE);
        mLLAddFriend.setVisibility(View.VISIBLE);
        mTvToolbarMore.setVisibility(View.GONE);
        IMManager.delSession(mDoctorRegUserId);
    }

    @Override
    public void showUnFriendError() {

    }

    @Override
    public void attentionSuccess(String attentionType) {
        // "1" means followed and "0" unfollowed. Any other value shows no toast but is still
        // passed to the headers.
        if ("1".equals(attentionType)) {
            ToastUtil.shortToast(R.string.base_attent_success_prompt);
        } else if ("0".equals(attentionType)) {
            ToastUtil.shortToast(R.string.base_cancel_attent_prompt);
        }
        if (mHeadNormalDoctorInfoView != null) {
            mHeadNormalDoctorInfoView.changeAttentionStatus(attentionType);
        }
        if (mHeadOfficialAccount != null) {
            mHeadOfficialAccount.changeAttentionStatus(attentionType);
        }
    }

    @Override
    public void attentionError(String Message) {
        // On failure, each header first redraws its follow control, then shows the message.
        if (mHeadNormalDoctorInfoView != null) {
            mHeadNormalDoctorInfoView.updateAttentionView();
            mHeadNormalDoctorInfoView.showAttentionFail(Message);
        }
        if (mHeadOfficialAccount != null) {
            mHeadOfficialAccount.updateAttentionView();
            mHeadOfficialAccount.showAttentionFail(Message);
        }
    }

    /**
     * String codes passed to tab fragments as "from_key"; showFansAttentionCount decides which
     * codes get a tab.
     */
    public static class TabType {
        public static final String DOCTOR_IMAGE = "0";
        public static final String INFORMATION_TEXT = "1";
        public static final String INFORMATION_VIDEO = "2";
        public static final String QUESTION = "3";
        public static final String ANSWER = "4";
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // Reloads the profile after login. This runs showDoctorInfoSuccess again, rebuilding the
        // header and menus for the now-known viewer.
        mPresenter.start();
    }


    /**
     * 点击头像的事件，显示大头像
     *
     * @param event
     */

    public void onEventMainThread(DoctorHomeClickAvatarEvent event) {
        // Shows the overlay with a fixed default image resource, not the loaded avatar. A tap on
        // the overlay hides it.
        mImageBigAvatar.setVisibility(View.VISIBLE);
        mImageBigAvatar.setImageResource(R.drawable.icon_big_default_avatar);
    }


    /**
     * 关注或者 取消关注的事件传递
     *
     * @param event
     */
    public void onEventMainThread(AttentionOperationEvent event) {
        // Only successful follow changes for this same profile update the cached user, so the
        // stored follow type matches changes made elsewhere.
        if (mUser == null) {
            return;
        }
        if (event != null && event.isOperationSuccess()) {
            if (!(mUser.getRegUserId().equals(event.getRegUserId()))) {
                return;
            }
            mUser.setAttentionType(event.getAttentionType());
        }
    }

    public void onEventMainThread(DoctorHomeTabDoctorImageUpdateCount event) {
        // An update-count event lowers the first tab's number by one; ImageTagLibaryDownEvent
        // raises it by one.
        changePhotoCount(false);

    }

    /**
     * add 为 true 增加，false 减少
     *
     * @param add
     */
    public void changePhotoCount(boolean add) {

        // Works on whichever tab is first, and only when its title parses as a number after the
        // first three characters.
        if (ListUtil.isEmpty(fragmentPagerItems)) {
            return;
        }
        if (fragmentPagerItems.get(0) == null) {
            return;
        }
        String title = (String) fragmentPagerItems.get(0).getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Example: a title of "病例 12" gives "12". Adding makes it 13 and the title is rewritten as
        // the same prefix, a space and 13.
        String str = title.substring(3);
        boolean isNumeric = StringUtil.isNumeric(str);
        if (isNumeric) {
            int count = Integer.parseInt(str);
            if (add) {
                count++;
            } else {
                count--;
            }
            Log.i("title", "changePhotoCount: " + count);
            // The count never goes below 0. A count of 0 hides the whole tab strip, not only that
            // tab.
            if (count < 0) {
                count = 0;
            }
            if (count == 0) {
                //下标0，tab标题数为0就隐藏
                mTabs.setVisibility(View.GONE);
            } else {
                mTabs.setVisibility(View.VISIBLE);

            }
            fragmentPagerItems.get(0).setTitle("病例 " + count);
            // The adapter is rebuilt so the new title is drawn, which also jumps the pager back to
            // the first tab.
            final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), fragmentPagerItems);
            mViewpager.setAdapter(adapter);
            mViewpager.setCurrentItem(0);
            mTabs.setViewPager(mViewpager);
        }


    }

    public void onEventMainThread(ImageTagLibaryDownEvent event) {
        changePhotoCount(true);
    }

    /**
     * 点击右侧的更多按钮
     */
    public void moreDialog(Context context) {
        // The dialog has two items: index 0 asks to delete the friend, and the cancel item only
        // closes the dialog.
        String[] items = new String[]{"删除好友", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (0 == which) {
                    showMoreDeleFriend();
                }
            }
        });
        AlertDialog show = builder.show();
        // Reports the shown dialog to the analytics agent.
        VdsAgent.showAlertDialogBuilder(builder,show);
    }

    private void showMoreDeleFriend() {
        // Asks for confirmation, quoting the name now in the toolbar title. Confirming calls the
        // presenter's unFriend; cancelling does nothing.
        BaseDialogUtils.showCommentDialog(mContext, getString(R.string.doctor_home_pager_delete_tips, "“" + mToolbarTitle.getText().toString() + "”"),
                getString(R.string.doctor_home_pager_delete_friend), "", new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        //删除好友
                        mPresenter.unFriend(UserUtils.getInstance().getUser().getRegUserId());

                    }

                    @Override
                    public void clickCancel() {

                    }
                });
    }

    private void networkCheck() {
        boolean available = NetWorkUtil.isAvailable(this);
        if (available) {
            // Posting to the tab strip's queue makes the loading layout and the presenter start
            // run after the current layout pass. Offline, the error layout is shown, and its
            // refresh calls back here.
            mTabs.post(new Runnable() {
                @Override
                public void run() {
                    mStatusLayoutManager.showLoadingLayout();
                    mPresenter.start();
                }
            });
        } else {
            mStatusLayoutManager.showErrorLayout();
        }
    }

}
