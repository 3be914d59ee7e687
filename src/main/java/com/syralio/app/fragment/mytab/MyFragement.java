package com.syralio.app.fragment.mytab;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dd.ShadowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.api.bean.SystemInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.event.WifiChangeEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.CornerTransform;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.BounceScrollView;
import com.renvitor.base.widget.CircleImageView;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.activity.FeedbackActivity;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.activity.PersonInfoActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.activity.my.attention.MyAttentionActivity;
import com.syralio.app.activity.my.collect.MyCollectActivity;
import com.syralio.app.activity.my.fans.FansActivity;
import com.syralio.app.activity.my.seedlings.MySeedlingsActivity;
import com.syralio.app.common.module.doctor.home.api.bean.DoctorHomeAttentionFansInfo;
import com.syralio.app.common.module.feedback.FeedBackWebActivity;
import com.syralio.app.data.XHStoreDeployInfoDTO;
import com.syralio.app.event.GetSeedlingBoxEvent;
import com.syralio.app.event.IdentityStatusChangeEvent;
import com.syralio.app.event.SignDaySuccessEvent;
import com.syralio.app.event.UpdateKsAndPostionEvent;
import com.syralio.app.module.my.MyReleaseActivity;
import com.syralio.app.module.school.MyVideoActivity;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Presenter callbacks can arrive after the fragment is detached, so most of them return early when
 * isAdded() is false.
 */
public class MyFragement extends BaseFragment implements View.OnClickListener, MyFragmentContract.View {
    /**
     * Assigned only through setPresenter. onResume calls it without a null check, so the presenter
     * built in initView must have called setPresenter before the first resume.
     */
    MyFragmentContract.Presenter mPresenter;
    @ViewInject(R.id.include_my_info_view_fans_ll)
    LinearLayout mMyFans;

    @ViewInject(R.id.include_my_info_view_avatar)
    CircleImageView mAvatar;
    @ViewInject(R.id.include_my_info_view_hos_info)
    LinearLayout mLinearHosInfo;
    @ViewInject(R.id.include_my_info_view_unlogin)
    TextView mUnLogin;
    @ViewInject(R.id.include_my_info_view_self_info)
    RelativeLayout mRelativeSelfInfo;
    @ViewInject(R.id.include_my_info_view_name)
    TextView mName;
    @ViewInject(R.id.include_my_info_view_hospital)
    TextView mHospital;
    @ViewInject(R.id.include_my_info_view_ks)
    TextView mKs;
    @ViewInject(R.id.include_my_info_view_position)
    TextView mPostion;
    @ViewInject(R.id.include_my_info_view_collect_ll)
    LinearLayout mLinearCollect;
    @ViewInject(R.id.include_my_info_view_rz_tag)
    ImageView mRZTag;

    @ViewInject(R.id.rl_my_video)
    RelativeLayout mRlMyVideo;
    @ViewInject(R.id.include_my_info_view_my_attention_count)
    TextView mTvAttentionCount;
    @ViewInject(R.id.include_my_info_view_my_fans_count)
    TextView mTvFansCount;
    @ViewInject(R.id.include_my_info_view_my_collect_count)
    TextView mTvCollectCount;
    @ViewInject(R.id.iv_include_my_info_view_edit)
    ImageView mIvEdit;
    @ViewInject(R.id.include_my_info_view_my_attention_rl)
    LinearLayout mMyAttention;
    @ViewInject(R.id.include_my_info_view_rl_top)
    RelativeLayout mSelfInfoRl;
    @ViewInject(R.id.my_fragment_store_deploy_image)
    ImageView mIVStoreDeployImage;
    @ViewInject(R.id.shadow_layout)
    ShadowLayout mShadowLayout;
    @ViewInject(R.id.shadow_layout_avatar)
    ShadowLayout mAvatarShadowLayout;
    @ViewInject(R.id.tv_go_auth)
    TextView mTvGoAuth;
    @ViewInject(R.id.tv_auth_prompt_award)
    TextView mTvAuthPromptAward;
    @ViewInject(R.id.v_placeholder)
    View mPlaceHolderView;
    @ViewInject(R.id.scroll_view)
    BounceScrollView mScrollView;
    @ViewInject(R.id.rl_release_layout)
    RelativeLayout mRlReleaseLayout;

    @ViewInject(R.id.fragment_my_include_invite_friend_rl)
    RelativeLayout mRLInviteFriend;
    @ViewInject(R.id.fragment_my_include_invite_help_rl)
    RelativeLayout mRLHelp;
    @ViewInject(R.id.fragment_my_seedlings_rl)
    RelativeLayout mRLMySeedlings;
    @ViewInject(R.id.fragment_my_include_submission_rl)
    RelativeLayout mRLSubmission;
    @ViewInject(R.id.fragment_my_include_invite_setting_rl)
    RelativeLayout mRLSetting;
    @ViewInject(R.id.include_my_info_view_avatar_rl)
    RelativeLayout mAvatarRl;
    @ViewInject(R.id.tv_new_fan_count)
    TextView mTvNewFansCount;
    @ViewInject(R.id.fragment_store_rl)
    RelativeLayout mRLStore;
    /**
     * 医脉保险
     */
    @ViewInject(R.id.fragment_my_include_insurance)
    RelativeLayout mRLInsurance;
    @ViewInject(R.id.iv_insurance)
    ImageView mIvInsurance;
    @ViewInject(R.id.tv_fragment_my_seedlings_count)
    TextView mTvSeedlingCount;
    @ViewInject(R.id.tv_fragment_my_seedlings_sign)
    TextView mTvSeedlingSign;
    @ViewInject(R.id.ll_count_area)
    LinearLayout mLlCountArea;
    @ViewInject(R.id.rl_platform_comment)
    RelativeLayout mRlPlatformComment;
    TextView mTVInviteFriendDeployText;
    ImageView mIVInviteFriendDeployImage;
    @ViewInject(R.id.my_fragment_insurance_deploy_text)
    private TextView mMyFragmentInsuranceDeployText;
    @ViewInject(R.id.my_fragment_insurance_deploy_image)
    private ImageView mMyFragmentInsuranceDeployImage;
    /**
     * Set only when the server leaves the insurance entry open; the insurance click navigates only
     * while this is non-null.
     */
    private SystemInfo mSystemInfo;

    /**
     * Gates top-bar recolouring in onResume and in the scroll listener, so a hidden tab does not
     * restyle the host's shared bar.
     */
    private boolean mIsVisibleToUser; // 是否可见，由setUserVisibleHint()赋值
    /**
     * Zero means unset; measureInfo fills it lazily with 206dp in pixels.
     */
    private int mInfoLayoutWidth = 0;
    private static final String ELLIPSIS = "...";
    /**
     * Sum of the non-TextView widths, built up during the first measureInfo pass and reused by the
     * recursive ones.
     */
    private float mOtherWidth = 0;

    @Override
    public void initView() {
        // Order matters: these lookups, presenter creation, event registration, then click
        // listeners, which also read the host activity's bar view.
        mTVInviteFriendDeployText = (TextView) mView.findViewById(R.id.my_fragment_invite_firend_deploy_text);
        mIVInviteFriendDeployImage = (ImageView) mView.findViewById(R.id.my_fragment_invite_firend_deploy_image);

        // The fragment passes itself as the view; mPresenter is not assigned here but in
        // setPresenter.
        new MyFragmentPresenter(getContext(), this, "");
        // Paired with the unregister in onDestroy; the onEventMainThread methods below receive the
        // events posted to this subscriber.
        EventBusManager.register(this);
        initViewClickListener();
    }

    @Override
    public void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        // Logs a "me_pv" page view each time the tab becomes visible, not on every resume.
        if (isVisible) {
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("me", "me_pv");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs whether or not a user is logged in, so querySystemSuccess can show or hide the
        // insurance entry for guests as well.
        mPresenter.querySystemParams();
        // Loads user data only when logged in and the host flags this tab visible. Otherwise
        // counts reset to zero, the seedling row shows the sign-in-lottery prompt and the seedling
        // count is cleared.
        if (UserUtils.getInstance().hasUserID() && MainTabPagerActivity.isMyFragmentVisible) {
            mPresenter.start();
        } else {
            unLoginOrNodata();
            mTvSeedlingSign.setText(getString(R.string.lottery_sign_hemiao_parcel, getString(R.string.sign_in_lotto)));
            mTvSeedlingCount.setText("");
        }

        //动态配置
        mPresenter.dynamicPicText();
        // Reads the cached user synchronously, so the header is redrawn right away while the
        // presenter's requests are still pending.
        setViewData();
        if (mIsVisibleToUser) {
            changeTopBarStyle();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * After logout hasUserID() is false, so this draws the logged-out header.
     */
    public void onEventMainThread(LogoutSuccessEvent logoutSuccessEvent) {
        setViewData();
    }


    /**
     * Starts by hiding both auth prompts; refreshAuthStatus at the end shows again only the one
     * that fits the current check state.
     */
    private void setViewData() {
        // Fetched before the login check but only read inside the logged-in branch.
        User user = UtilImplSet.getUserUtils().getUser();
        mTvGoAuth.setVisibility(View.GONE);
        mTvAuthPromptAward.setVisibility(View.GONE);
        if (UserUtils.getInstance().hasUserID()) {
            mLinearHosInfo.setVisibility(View.VISIBLE);
            mRelativeSelfInfo.setVisibility(View.VISIBLE);
            mUnLogin.setVisibility(View.GONE);

            // With a URL the avatar loads with the default drawable as placeholder; without one
            // only the placeholder is set.
            if (!TextUtils.isEmpty(user.getImg_url())) {
                ImageLoader.loadAvatar(getContext(), user.getImg_url(), R.drawable.icon_default_avatar, mAvatar);
            } else {
                com.garlevel.app.imageloader.loader.ImageLoader.with(getContext())
                        .placeHolder(R.drawable.icon_default_avatar)
                        .into(mAvatar);
            }
            if (!TextUtils.isEmpty(user.getStationName())) {//医院
                mHospital.setText(user.getStationName());
                mHospital.setVisibility(View.VISIBLE);
            } else {
                mHospital.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getHlDeptName())) {// 科室
                mKs.setText(user.getHlDeptName());
                mKs.setVisibility(View.VISIBLE);
            } else {
                mKs.setVisibility(View.GONE);
            }

            // A trailing part in full-width brackets is cut at the last opening bracket, so
            // "Chief（senior）" shows as "• Chief"; ASCII parentheses are kept.
            String post = user.getPosition(); // 职称
            if (!TextUtils.isEmpty(post)) {
                String postArray = post;
                if (post.contains("（") && post.contains("）")) {
                    postArray = post.substring(0, post.lastIndexOf("（"));
                }
                mPostion.setText("• " + postArray);
            }

            // In privacy mode the name becomes the privacy string and hospital, position and
            // department texts are blanked, while their visibility stays as set above.
            if (UserUtils.isHideUserNameOrPhone()) {
                mName.setText(getResources().getString(R.string.privacy_name));
                mHospital.setText("");
                mPostion.setText("");
                mKs.setText("");
            } else {
                // With no name, the cell number is shown in its place.
                if (TextUtils.isEmpty(user.getName())) {
                    if (UserUtils.isHideUserNameOrPhone()) {
                        mName.setText(StringUtil.hidePhoneNum(user.cellnumber));
                    } else {
                        mName.setText(user.cellnumber);
                    }
                } else {
                    mName.setText(user.getName());
                }

            }
        } else {
            // Logged-out branch: hides the info rows, auth tag and new-fans badge, shows the login
            // prompt and resets the avatar to the placeholder.
            mLinearHosInfo.setVisibility(View.GONE);
            mRelativeSelfInfo.setVisibility(View.GONE);
            mRZTag.setVisibility(View.GONE);
            mUnLogin.setVisibility(View.VISIBLE);
            com.garlevel.app.imageloader.loader.ImageLoader.with(getContext())
                    .placeHolder(R.drawable.icon_default_avatar)
                    .into(mAvatar);
            mTvNewFansCount.setVisibility(View.GONE);
        }
        // Avatar is centred for guests and left-aligned for logged-in users.
        changeAvatarPosition(!UserUtils.getInstance().hasUserID());
        refreshAuthStatus();
    }

    @Override
    public void initViewClickListener() {
        mAvatarRl.setOnClickListener(this);
        mPlaceHolderView.setOnClickListener(this);
        mSelfInfoRl.setOnClickListener(this);
        mTvGoAuth.setOnClickListener(this);
        mUnLogin.setOnClickListener(this);
        mRlMyVideo.setOnClickListener(this);
        mMyAttention.setOnClickListener(this);
        mMyFans.setOnClickListener(this);
        mLinearCollect.setOnClickListener(this);
        mLinearCollect.setOnClickListener(this);
        mRLSubmission.setOnClickListener(this);
        mRLMySeedlings.setOnClickListener(this);
        mRLStore.setOnClickListener(this);
        mRLInviteFriend.setOnClickListener(this);
        mRLHelp.setOnClickListener(this);
        mRlPlatformComment.setOnClickListener(this);

        mRLSetting.setOnClickListener(this);
        mRLInsurance.setOnClickListener(this);
        mRlReleaseLayout.setOnClickListener(this);
        // The top-bar view is taken only from a MainTabPagerActivity host; under any other host it
        // stays null and setTopBarStyle does nothing.
        if (getActivity() instanceof MainTabPagerActivity) {
            mActivityBackground = ((MainTabPagerActivity) getActivity()).view;
        }
        // Threshold is the placeholder's measured height: with 300px, scrollY 300 gives the white
        // "scrolled" bar and 299 the blue one.
        mScrollView.setOnScrollListener(new BounceScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                if (mActivityBackground != null && mIsVisibleToUser) {
                    if (scrollY >= mPlaceHolderView.getMeasuredHeight()) {
                        setTopBarStyle(true);
                    } else {
                        setTopBarStyle(false);
                    }
                }
                Log.v("scrollview", String.valueOf(scrollY));
            }
        });

    }

    /**
     * Top-bar view owned by the host activity; other tabs can restyle it too, which is why
     * restyling waits for this tab to be visible.
     */
    private View mActivityBackground;

    /**
     * true gives a white bar with dark icons and a visible shadow; false gives the primary blue
     * bar with light icons and no shadow.
     */
    private synchronized void setTopBarStyle(boolean isScroll) {
        if (mActivityBackground == null) {
            return;
        }
        mActivityBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), isScroll ? R.color.white : R.color.primary_blue));
        // The host's icons are found by id and changed only if present with the expected type.
        View messageButton = mActivityBackground.findViewById(R.id.message_button);
        if (messageButton != null && messageButton instanceof ImageButton) {
            ((ImageButton) messageButton).setImageResource(isScroll ? R.drawable.ic_black_msg : R.drawable.icon_home_message);
        }

        View wifiImage = mActivityBackground.findViewById(R.id.wifi_image);
        if (wifiImage != null && wifiImage instanceof ImageView) {
            // The wifi_image view gets a drawable only for logged-in users who passed the check;
            // otherwise resource 0 clears it.
            if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().hasCheckPass()) {
                ((ImageView) wifiImage).setImageResource(isScroll ? R.drawable.icon_app_my_erweima_dark : R.drawable.icon_app_my_erweima);
            } else {
                ((ImageView) wifiImage).setImageResource(0);
            }
        }
        mShadowLayout.setVisibility(isScroll ? View.VISIBLE : View.GONE);

    }

    /**
     * Applies the scroll listener's threshold to the current scroll position, so returning to the
     * tab restores the matching bar style.
     */
    private void changeTopBarStyle() {
        if (mScrollView.getScrollY() >= mPlaceHolderView.getMeasuredHeight()) {
            setTopBarStyle(true);
        } else {
            setTopBarStyle(false);
        }
    }

    /**
     * Works only when the avatar's parent is a RelativeLayout.
     */
    private void changeAvatarPosition(boolean center) {
        ViewGroup.LayoutParams avatarParams = mAvatarShadowLayout.getLayoutParams();
        if (avatarParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarParams;
            // Both rules are cleared first so the centre and left-align rules never apply together
            // after repeated login and logout.
            params.getRules()[RelativeLayout.CENTER_HORIZONTAL] = 0;
            params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
            params.addRule(center ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_LEFT);
            // Setting the params again makes the changed rules take effect.
            mAvatarShadowLayout.setLayoutParams(params);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hook called before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // These four ids share one path: log events, send guests to login, open the profile
            // for OLD or FULL roles, and send every other role to the identity check.
            case R.id.tv_go_auth:// 去认证
            case R.id.include_my_info_view_rl_top: //个人信息模块
            case R.id.include_my_info_view_avatar_rl: //点击头像个人信息
            case R.id.v_placeholder:
                UmengHelper.onEvent(getContext(), "grxxym");
                UmengHelper.onEvent(getContext(), "mine_detail");
                UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_wode");
                if (!UserUtils.getInstance().hasUserID()) {
                    UmengBaseHelpr.onEvent(getActivity(), "me_information_not_log_in");
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                }
                User user = UserUtils.getInstance().getUser();
                if (User.Role.OLD.equals(user.role)
                        || User.Role.FULL.equals(user.role)) {
                    UmengBaseHelpr.onEvent(getActivity(), "me_information");
                    PersonInfoActivity.show(getActivity(), UserUtils.getInstance().getUser().dingding_user_id, true, true);
                    UserUtils.appPageVisit("8");
                } else {
                    // Only one of the three check-state events is logged; if none matches, no
                    // event is sent but the check screen still opens.
                    if (UserUtils.unCheck()) {
                        UmengBaseHelpr.onEvent(getActivity(), "me_information_unidentified");
                    } else if (UserUtils.checkFaile()) {
                        UmengBaseHelpr.onEvent(getActivity(), "me_information_identifyfailed");
                    } else if (UserUtils.checcking()) {
                        UmengBaseHelpr.onEvent(getActivity(), "me_information_identifying");
                    }
                    ActivityShowManager.startCheckActivity();
                }

                break;
            case R.id.rl_my_video:
                MyVideoActivity.show(getContext()); //我的视频
                break;
            // Opens without a login check, unlike collections below.
            case R.id.include_my_info_view_my_attention_rl:
                UmengBaseHelpr.onEvent(getContext(), "me_follow");
                MyAttentionActivity.show(mContext);
                break;
            case R.id.include_my_info_view_collect_ll: //我的收藏
                UmengBaseHelpr.onEvent(getContext(), "mycollection");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                }
                MyCollectActivity.show(getContext());
                break;
            // The seedling guide flag is saved before the login check, so it is set for guests
            // too.
            case R.id.fragment_my_seedlings_rl:
                UtilImplSet.getmUploadBigDataUtils().uploadBigData("me", "me_hemiao_click");
                UmengBaseHelpr.onEvent(getContext(), "me_mall_click");
                SPManager.getInitialize();
                SPManager.saveBoolean("my_seedling_guide_first", true);
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                }
                MySeedlingsActivity.show(mContext);
                break;

            // The callbacks run after AuthorityCheckManager checks login and auth. A deploy item
            // with linkType 1 and a non-empty URL opens that web page; otherwise, or when no item
            // has been loaded, the share sheet opens.
            case R.id.fragment_my_include_invite_friend_rl: //邀请好友
                UmengBaseHelpr.onEvent(getContext(), "me_invitation");
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {
                    @Override
                    public void onAuthed() {
                        if (mInviteFriend != null && mInviteFriend.getLinkType() != null) {
                            if (mInviteFriend.getLinkType() == 1 && !TextUtils.isEmpty(mInviteFriend.getUrl())) {
                                WebBridgeActivity.show(getActivity(), mInviteFriend.getUrl());
                                return;
                            }
                        }
                        UserUtils.shareMoreChannel(getActivity());
                    }

                    @Override
                    public void onAuthNotPass() {
                        DialogManager.onAuth(mContext,
                                null,
                                mContext.getString(R.string.dialog_auth_to_invite_friend));
                    }

                });

                break;

            case R.id.fragment_my_include_invite_help_rl: //意见反馈

                UmengHelper.onEvent(getContext(), "mine_feedback");
                // Users who passed the check get the web feedback page; everyone else gets the
                // native FeedbackActivity.
                if (UserUtils.getInstance().hasCheckPass()) {
                    FeedBackWebActivity.show(getContext());
                } else {

                    IntentUtil.gotoActivity(getActivity(), FeedbackActivity.class);
                }
                break;
            case R.id.fragment_my_include_invite_setting_rl: //设置
                setting();
                break;
            case R.id.fragment_my_include_submission_rl:
                UmengBaseHelpr.onEvent(getContext(), "me_contributors"); // 投稿

                UserUtils.submission(getActivity());

                break;
            case R.id.include_my_info_view_unlogin:
                IntentUtil.gotoLoginActivity(getContext());
                break;
            // Opens the current user's fans, then asks the presenter to mark new fans as read;
            // newFansReadSuccess hides the badge.
            case R.id.include_my_info_view_fans_ll:
                UmengBaseHelpr.onEvent(getContext(), "me_fans");
                FansActivity.show(mContext, UserUtils.getInstance().getUser().getRegUserId());
                mPresenter.newFansRead();
                break;
            case R.id.fragment_store_rl: //商城
                UmengBaseHelpr.onEvent(getContext(), "me_xhmall");
                ARouterIntentUtils.showSchameFilterActivity("/app/xhStore");
                UtilImplSet.getmUploadBigDataUtils().uploadBigData("me", "me_mall_click");
                break;
            // Navigates only once querySystemSuccess has stored system info; the click event is
            // uploaded either way.
            case R.id.fragment_my_include_insurance: //保险
                if (mSystemInfo != null) {

                    ARouterIntentUtils.showWebBridgeActivity(mSystemInfo.getInsurance_url(), "");
                }
                UtilImplSet.getmUploadBigDataUtils().uploadBigData("me", "me_baoxian_click");
                break;
            case R.id.rl_release_layout:
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                }
                MyReleaseActivity.show(getContext());
                break;
            case R.id.rl_platform_comment:
                ActivityShowManager.startAppMarketDetail(getActivity());
                break;
        }
    }

    /*
     * 从指定的TextView开始逐个截短文字并加省略号，直到整体宽度不超过信息栏宽度
     */
    private void measureInfo(ViewGroup group, int focusCount, View... views) {
        // Snapshot taken before the loop: non-TextView widths are added to mOtherWidth only while
        // it is still zero, so recursive passes do not count them twice.
        float otherViewsWidth = mOtherWidth;
        int labelsWidth = 0;
        for (View v : views) {
            if (v instanceof TextView) {
                labelsWidth += getViewWidth(v);
            } else {
                if (otherViewsWidth == 0)
                    mOtherWidth += getViewWidth(v);
            }
        }
        // Default width of the info row: 206dp converted to pixels.
        if (mInfoLayoutWidth == 0)
            mInfoLayoutWidth = UiUtil.dip2px(getContext(), 206);
        // focusCount is the index of the view being shortened; the recursion ends past the last
        // view or at a non-TextView.
        if (focusCount < views.length && views[focusCount] instanceof TextView) {
            TextView mFocusTextView = (TextView) views[focusCount];
            // Shortening repeats while labels plus other views are at least as wide as the row,
            // and stops once they fit.
            if (mInfoLayoutWidth <= labelsWidth + mOtherWidth) {
                String content = mFocusTextView.getText().toString();
                if (TextUtils.isEmpty(content)) return;
                String hasEllipse;
                int length = content.length();
                int ellipsisPos = content.lastIndexOf(ELLIPSIS);
                // Trace: "Cardiology" has no ellipsis, so three characters go: "Cardiol...". The
                // next pass strips "..." and drops one more: "Cardio...".
                if (content.lastIndexOf(ELLIPSIS) == length - ELLIPSIS.length()) {
                    content = content.substring(0, ellipsisPos);
                    // When only the ellipsis is left, this view cannot shrink further, so
                    // shortening moves to the next view.
                    if (TextUtils.isEmpty(content)) {
                        measureInfo(group, focusCount + 1, views);
                        return;
                    }
                    hasEllipse = content.substring(0, content.length() - 1);
                } else {
                    int pos = content.length() - ELLIPSIS.length();
                    hasEllipse = content.substring(0, pos <= 0 ? 1 : pos);
                }
                mFocusTextView.setText(hasEllipse + ELLIPSIS);
                // Recursing re-measures the new text with getViewWidth before deciding whether to
                // cut again.
                measureInfo(group, focusCount, views);
            }
        }
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both sides, which gives the view's natural width. The
     * layout params must be LinearLayout.LayoutParams or the cast throws ClassCastException.
     */
    public float getViewWidth(View view) {
        view.measure(0, 0);
        float viewWidth = view.getMeasuredWidth();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Horizontal margins are counted so the total matches the space the view takes in its row.
        viewWidth += params.leftMargin + params.rightMargin;
        return viewWidth;
    }

    private void setting() {
        UmengBaseHelpr.onEvent(getContext(), "me_setting");
        ARouter.getInstance().build("/app/settingActivity").navigation();
    }

    private void refreshAuthStatus() {
        // Skipped when detached or logged out; in those cases the tag stays as setViewData left
        // it.
        if (!isAdded()) {
            return;
        }
        if (!UserUtils.getInstance().hasUserID()) {
            return;
        }
        // The tag is shown first and then given the drawable for the current state; the unchecked
        // state hides it again in unAuth.
        mRZTag.setVisibility(View.VISIBLE);
        UserUtils.getInstance().getUser();
        if (UserUtils.getInstance().hasUnCheck()) {
            unAuth();
        } else if (UserUtils.getInstance().hasCheckPass()) {
            mRZTag.setImageResource(R.drawable.icon_app_my_info_yrzh);
        } else if (UserUtils.getInstance().hasChecking()) {
            mRZTag.setImageResource(R.drawable.icon_app_my_info_rzhzh);
            mTvAuthPromptAward.setVisibility(View.VISIBLE);
        } else if (UserUtils.getInstance().hasCheckFail()) {
            mRZTag.setImageResource(R.drawable.icon_app_my_info_rzhshb);
        }
    }

    /**
     * Swaps the auth tag for the go-auth button; its text depends on whether isHLWifi is true for
     * the current getApSn(), and WifiChangeEvent re-runs this.
     */
    private void unAuth() {
        mTvGoAuth.setVisibility(View.VISIBLE);
        mRZTag.setVisibility(View.GONE);

        if (APUtils.getInstance().isHLWifi(APUtils.getInstance().getApSn())) {
            mTvGoAuth.setText(R.string.auth_privilege);
        } else {
            mTvGoAuth.setText(R.string.app_auth_award);
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_my;
    }

    /**
     * Reloads only the seedling count.
     */
    public void onEventMainThread(GetSeedlingBoxEvent event) {
        mPresenter.loadMySeedlingCount();
    }

    /**
     * Department or position changed elsewhere, so fresh user details are fetched before the
     * header is redrawn.
     */
    public void onEventMainThread(UpdateKsAndPostionEvent event) {
        getUserInfo();
    }

    public void onEventMainThread(IdentityStatusChangeEvent event) {
        setViewData();
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // The host must be a BaseActivity or the cast throws ClassCastException.
        UserUtils.getUserDetailNew(((BaseActivity)getActivity()), new UserUtils.GetUserInfoListener() {
            @Override
            public void onSucess() {
                // Success still checks for a user and a live activity before touching views,
                // because the reply may come after the screen closes.
                if (UserUtils.getInstance().getUser() == null) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                setViewData();
            }

            @Override
            public void onError() {
                // On failure only a log line is written; the header keeps its previous data.
                Log.v("RRR", "个人信息获取失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void setPresenter(MyFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Attention sums followed users, departments and topics, and collections sum favorites and
     * questions; for example 3+1+2 shows 6 after StringUtil.getCountCharacter formats it.
     */
    @Override
    public void showCount(DoctorHomeAttentionFansInfo info) {
        if (!isAdded()) {
            return;
        }
        mLlCountArea.setVisibility(View.VISIBLE);
        mTvAttentionCount.setText(StringUtil.getCountCharacter((info.getUserAttention() + info.getUserOperDept() + info.getUserTopic())));
        mTvFansCount.setText(StringUtil.getCountCharacter(info.getUserFans()));
        mTvCollectCount.setText(StringUtil.getCountCharacter(info.getUserFavorite() + info.getUserQuestion()));
        // A positive new-fans count shows a badge such as "+5"; zero or less hides it.
        if (info.getNewUserFans() > 0) {
            mTvNewFansCount.setText("+" + info.getNewUserFans());
            mTvNewFansCount.setVisibility(View.VISIBLE);
        } else {
            mTvNewFansCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadError() {
        unLoginOrNodata();
    }

    @Override
    public void showSeedlingCount(String string) {
        if (!isAdded()) {
            return;
        }
        mTvSeedlingCount.setText(string);
    }

    @Override
    public void showSeedlingError() {
        if (!isAdded()) {
            return;
        }
        // On error the count shows "0", not blank as for guests.
        mTvSeedlingCount.setText("0");
    }

    @Override
    public void showLotteryStatus(SignLotteryBean info) {
        if (!isAdded()) {
            return;
        }
        // Draws left always show the lottery label; with none left, the label is "already signed"
        // if signed today, else the sign-in-lottery prompt. A null bean also falls to the prompt.
        if (info != null && info.isTodayIsSign()) {
            if (info.getDrawTimes() > 0) {
                mTvSeedlingSign.setText(getString(R.string.lottery_sign_hemiao_parcel, getString(R.string.lottery)));
            } else {
                mTvSeedlingSign.setText(getString(R.string.lottery_sign_hemiao_parcel, getString(R.string.sign_already)));
            }
        } else {
            if (info != null && info.getDrawTimes() > 0) {
                mTvSeedlingSign.setText(getString(R.string.lottery_sign_hemiao_parcel, getString(R.string.lottery)));
            } else {
                mTvSeedlingSign.setText(getString(R.string.lottery_sign_hemiao_parcel, getString(R.string.sign_in_lotto)));
            }
        }
    }

    @Override
    public void showErrorLotteryStatus() {
        if (!isAdded()) {
            return;
        }
        mTvSeedlingSign.setText(getResources().getString(R.string.sign_in_lotto));
    }

    @Override
    public void showXHStoreDeployInfoError() {

    }

    @Override
    public void showXHStoreDeployInfoView(List<XHStoreDeployInfoDTO> xhStoreDeployInfoDTO) {
        //动态配置商城、邀请好友和保险，每种只处理第一条
        if (!ListUtil.isEmpty(xhStoreDeployInfoDTO)) {
            boolean isStoreDeploy = false;
            boolean isInviteFirendDeploy = false;
            boolean isInsuranceDeploy = false;
            for (XHStoreDeployInfoDTO item : xhStoreDeployInfoDTO) {
                if (item.getType() == 1) {
                    if (isStoreDeploy) {
                        continue;
                    } else {
                        // The store entry only loads an image, and only for show ways 1 and 3;
                        // with way 2 its image is left unchanged.
                        if (item.getShowWay() == 1 || item.getShowWay() == 3) {
                            CornerTransform cornerTransform = new CornerTransform(mContext, getResources().getDimension(R.dimen.margin_5));
                            cornerTransform.setNeedCorner(false, true, false, true);
                            Glide.with(mContext).load(item.getIcon()).bitmapTransform(cornerTransform).into(mIVStoreDeployImage);
                        }
                        isStoreDeploy = true;
                    }
                } else if (item.getType() == 3) {
                    if (isInviteFirendDeploy) {
                        continue;
                    } else {
                        // Kept for the invite-friend click, which reads its linkType and URL.
                        mInviteFriend = item;
                        handleDynamicImgText(item, mTVInviteFriendDeployText, mIVInviteFriendDeployImage);
                        isInviteFirendDeploy = true;
                    }
                } else if (item.getType() == 4) {
                    if (isInsuranceDeploy) {
                        continue;
                    } else {
                        handleDynamicImgText(item, mMyFragmentInsuranceDeployText, mMyFragmentInsuranceDeployImage);
                        isInsuranceDeploy = true;
                    }
                }
            }
        }
    }

    /**
     * Show way 1 shows the image only (text INVISIBLE, so it keeps its space), 2 the text only
     * (image GONE), 3 both; any other value leaves both views unchanged.
     */
    private void handleDynamicImgText(XHStoreDeployInfoDTO item, TextView textView, ImageView imageView) {
        if (item.getShowWay() == 1) {
            textView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, item.getIcon(), imageView);
        } else if (item.getShowWay() == 2) {
            textView.setText(item.getContent());
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else if (item.getShowWay() == 3) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(item.getContent());
            ImageLoader.load(mContext, item.getIcon(), imageView);
        }
    }

    @Override
    public void newFansReadSuccess() {
        // Called after the presenter marks new fans read, in reply to the fans click.
        mTvNewFansCount.setVisibility(View.GONE);
    }

    @Override
    public void querySystemSuccess(SystemInfo systemInfo) {
        // When the entry is closed, mSystemInfo keeps any earlier value while the row is hidden,
        // so it cannot be clicked. An impression is uploaded each time the entry is shown.
        if (!systemInfo.isInsurance_btn_close()) {
            mRLInsurance.setVisibility(View.VISIBLE);
            this.mSystemInfo = systemInfo;
            ImageLoader.load(getActivity(), systemInfo.getInsurance_icon(), mIvInsurance);
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("me", "me_baoxian_impression");
        } else {
            mRLInsurance.setVisibility(View.GONE);
        }
    }

    /**
     * Also clears the store deploy image, so a later deploy reply must load it again.
     */
    private void unLoginOrNodata() {
        mTvAttentionCount.setText("0");
        mTvFansCount.setText("0");
        mTvCollectCount.setText("0");
        mLlCountArea.setVisibility(View.GONE);
        mIVStoreDeployImage.setImageResource(0);
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored flag is read by onResume and the scroll listener before they restyle the
        // host's bar.
        mIsVisibleToUser = isVisibleToUser;
    }

    public void onEventMainThread(SignDaySuccessEvent event) {
        // Null-checked because the event may arrive before setPresenter runs; refreshes both the
        // seedling count and the sign and lottery label.
        if (mPresenter != null) {
            mPresenter.loadMySeedlingCount();
            mPresenter.lotteryStatus();
        }
    }

    /**
     * The go-auth text depends on the current access point, so a network change re-runs the auth
     * check.
     */
    public void onEventMainThread(WifiChangeEvent event) {
        refreshAuthStatus();
    }

    /**
     * First type-3 deploy item from showXHStoreDeployInfoView; null until one arrives.
     */
    private XHStoreDeployInfoDTO mInviteFriend;
}
