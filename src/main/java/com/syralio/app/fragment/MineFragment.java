/*
 * Runs the "mine" profile screen. It loads a flow summary and a banner list from the network and
 * fills the header and invite code from the locally stored user. Taps on the menu rows go to other
 * screens depending on login and review state. refreshAuthStatus switches the header between three
 * layouts: logged out; unverified, reviewing or failed; and verified. It runs on every resume and
 * on user-info and login events delivered through the event bus registered in initView. The fields
 * mFlowUrl and mShareInviteUrl are filled by refreshData and loadMyFlow, read later by the click
 * handlers, and cleared or reloaded on logout and login.
 */
package com.syralio.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitor.base.activity.SharePopupwindowActivity;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MyFlow;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.api.services.BannerService;
import com.renvitor.base.event.GetUserInfoSuccessEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ShareUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityCheckStatus;
import com.syralio.app.activity.ActivityUploadPicAndPersonalInfo;
import com.syralio.app.activity.AlarmActivity;
import com.syralio.app.activity.ChangePasswordActivity;
import com.syralio.app.activity.FeedbackActivity;
import com.syralio.app.activity.MyQrActivity;
import com.syralio.app.activity.NoticeActivity;
import com.syralio.app.activity.PersonInfoActivity;
import com.syralio.app.activity.PrivacyActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.util.APUtils;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class MineFragment extends BaseFragment {
    private final String TAG = "MineFragment";
    /**
     * Set in onAttach and cleared in onDestroy. It is used to finish the host from the back button
     * and as the owner of the share popup.
     */
    private Activity mActivity;

    @ViewInject(R.id.title_back)
    private ImageView mBackIv;
    @ViewInject(R.id.mine_banner)
    private AdLoopView mBannerView;
    @ViewInject(R.id.mine_logout)
    Button             mLoginOutBtn;
    @ViewInject(R.id.mine_avatar)
    private ImageView mAvatar;

    @ViewInject(R.id.mine_flow_view)
    private TextView mMyFlowTv;
    @ViewInject(R.id.invite_friends_number)
    private TextView mInviteCodeTv;

    /**
     * Stays empty until loadMyFlow succeeds. The flow row reads empty as "no network" and shows a
     * toast instead of opening a page.
     */
    private String mFlowUrl = "";
    /**
     * Copied from the stored user in refreshData and reset to empty on logout. It is the link
     * passed to every share call in the listener class.
     */
    private String mShareInviteUrl = "";

    /**
     * Recreated on every showShare call. Each platform button in the listener dismisses it before
     * sharing.
     */
    private SharePopupwindowActivity mPopupWindow;

    // 未认证，未登录
    @ViewInject(R.id.minefragment_unlogin_unregister)
    TextView mTextUnLogin;

    // 已认证login
    @ViewInject(R.id.minefragment_checked_linear)
    LinearLayout mLinearCheckde;
    @ViewInject(R.id.minefragment_checked_name)
    TextView     mTextCheckdeName;
    @ViewInject(R.id.minefragment_checked_ks_hospital)
    TextView     mTextCheckdeKSHos;

    // 未认证，审核中，审核失败
    @ViewInject(R.id.minefragment_uncheck_checking_linear)
    LinearLayout mLinearUnCheckChecking;
    @ViewInject(R.id.minefragment_uncheck_checking_name_tv)
    TextView     mTextUnCheckCheckingName;
    @ViewInject(R.id.minefragment_uncheck_checking_checkstatus_tv)
    TextView     mTextUnCheckCheckingCheckStatus;
    @ViewInject(R.id.minefragment_uncheck_checking_renzhBtn)
    TextView     mTextUnCheckCheckingRZBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The reference is kept for the back button and the share popup, and is nulled again in
        // onDestroy.
        this.mActivity = activity;
    }

    @Override
    public int onCreateView() {
        // Returns a layout resource id rather than an inflated view.
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // The guard avoids a second registration if initView runs again. Registration lets the
        // onEventMainThread handlers below receive login and user-info events until onDestroy
        // unregisters.
        if (!EventBusManager.isRegistered(this)) {
            EventBusManager.register(this);
        }
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // Each page transition of the banner takes 1000 ms.
        mBannerView.setScrollDuration(1000L);
        mBannerView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
                UmengHelper.onEvent(getContext(), "banner_wode");
                // realPosition indexes the loop data's items directly. Only type "1" opens wapUrl in
                // the web page; other types are counted but do nothing.
                LoopData.ItemData itemData = mBannerView.getLoopData().items.get(realPosition);
                if (itemData.type.equals("1")) {
                    //外链接
                    WebBridgeActivity.show(getContext(), itemData.wapUrl);
                }
            }

        });
        // The logout button shows only when a stored user id exists. The login event later shows
        // it and a successful logout hides it.
        if (UserUtils.getInstance().hasUserID()) {
            mLoginOutBtn.setVisibility(View.VISIBLE);
        } else {
            mLoginOutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // refreshData reads the stored user, so it runs only when logged in. The flow and banner
        // requests are sent in either case.
        if (UserUtils.getInstance().hasUserID()) {
            refreshData();
        }
        loadMyFlow();
        loadData();
    }

    @Override
    public void loadData() {
        // Only the banner is reloaded here; the flow text is refreshed by initData and the login
        // event.
        loadBanner();
    }

    private void loadMyFlow() {
        // The H5 link is stored whether or not the fragment is still attached, but the text is set
        // only while attached. Failures are ignored, so the previous link and text stay.
        ApiManager.getInitialize(BaseAPIService.class)
                .getFlowInfo()
                .enqueue(new CustomCallback<BaseDTO<MyFlow>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<MyFlow>> response) {
                        MyFlow myFlow = response.body().getResult();
                        mFlowUrl = myFlow.getH5Url();

                        // getString needs an attached fragment, so the label is skipped if the
                        // response arrives after detach.
                        if (isAdded()) {
                            mMyFlowTv.setText(getString(R.string.symbol_m, myFlow.getUnRechargeFlow()));
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    private void loadBanner() {
        // Requests banners with fixed query arguments and hands the result to refreshLoopData. On
        // failure the banner keeps whatever it showed before.
        ApiManager.getInitialize(BannerService.class)
                .getBannerList("2", "1", "7", "10")
                .enqueue(new CustomCallback<BaseDTO<List<BannerBean>>>(getContext()) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<BannerBean>>> response) {
                        List<BannerBean> list = response.body().getResult();
                        refreshLoopData(list);
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    private void refreshData() {
        User user = UserUtils.getInstance().getUser();
        // The invite link is read from the stored user, so later share calls use the logged-in
        // user's link.
        mShareInviteUrl = user.getShareInviteUrl();
        // The invite code text is set only for a non-empty id; otherwise the previous text stays.
        if (!TextUtils.isEmpty(user.dingding_user_id)) {
            mInviteCodeTv.setText(getString(R.string.symbol_invite_code, user.dingding_user_id));
        }
    }

    private void refreshLoopData(List<BannerBean> list) {
        // When ListUtil reports the list empty, nothing changes: the banner is neither hidden nor
        // cleared.
        if (!ListUtil.isEmpty(list)) {
            mBannerView.setVisibility(View.VISIBLE);

            LoopData lLoopData = new LoopData();
            lLoopData.items = new ArrayList<>();
            for (BannerBean bannerBean : list) {
                // ItemData is an inner class, so each instance is created through the enclosing
                // LoopData.
                LoopData.ItemData itemData = lLoopData.new ItemData();

                itemData.imgUrl = bannerBean.getImgUrl();
                itemData.id = String.valueOf(bannerBean.getId());
                // link and wapUrl both take the banner url; the click handler in initView reads
                // wapUrl.
                itemData.link = bannerBean.getUrl();
                itemData.descText = bannerBean.getTitle();
                // showType becomes a string, so showType 1 becomes "1", the only type the click
                // handler opens.
                itemData.type = String.valueOf(bannerBean.getShowType());
                itemData.wapUrl = bannerBean.getUrl();

                lLoopData.items.add(itemData);
            }

            // The banner is replaced as a whole with the freshly built item list.
            mBannerView.refreshData(lLoopData);
        }

    }

    /**
     * Closes the progress dialog on result, error or cancel. The dialog field is assigned in
     * listener.onClick just before each share starts.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
        }
    };
    private ProgressDialog dialog;

    @Override
    public void initViewClickListener() {

    }

    /**
     * The xUtils annotation routes clicks on every listed id to onViewClick, which branches on the
     * view id.
     */
    @Event({
            R.id.person_layout_rl, // 个人信息编辑
            R.id.minefragment_uncheck_checking_linear, // 未认证，审核中，审核失败 点击
            R.id.mine_notice, // 通知通告
            R.id.mine_alarm, // 预警报警
            R.id.mine_invite_firend,
            R.id.mine_change_password,
            R.id.mine_privacy,
            R.id.mine_feedback,
            R.id.mine_logout,
            R.id.mine_flow_layout,
            R.id.mine_qrcode})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mine_qrcode:
                UmengHelper.onEvent(getContext(), "erweimamingpian");
                IntentUtil.gotoActivity(getContext(), MyQrActivity.class);
                break;
            case R.id.person_layout_rl://个人信息
                UmengHelper.onEvent(getContext(), "grxxym");
                UmengHelper.onEvent(getContext(), "mine_detail");
                UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_wode");
                // The personal info row needs a login first; without a stored user id it opens the
                // login screen.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                } else {
                    User user = UserUtils.getInstance().getUser();
                    // OLD and FULL roles open their own info page. Other roles are routed by
                    // review state: failed or reviewing go to the status screen, unchecked goes to
                    // the upload form, and any other state does nothing.
                    if (user.role.equals(User.Role.OLD) || user.role.equals(User.Role.FULL)) {
                        PersonInfoActivity.show(getActivity(), UserUtils.getInstance().getUser().dingding_user_id, true, true);
                        UserUtils.appPageVisit("8");
                    } else {
                        if (UserUtils.checkFaile() || UserUtils.checcking()) {
                            ActivityCheckStatus.show(getActivity());
                        } else if (UserUtils.unCheck()) {
                            IntentManager.startActivity(getActivity(), ActivityUploadPicAndPersonalInfo.class);
                        }

                    }
                }

                break;

            case R.id.mine_flow_layout:
                UmengHelper.onEvent(getContext(), "wodeliuliang_wode");
                // An empty link means loadMyFlow has not succeeded yet, so a toast is shown
                // instead of an empty page.
                if (TextUtils.isEmpty(mFlowUrl)) {
                    ToastUtil.shortToast("当前未连接网络，请连接网络后查看");
                    return;
                }
                WebBridgeActivity.show(getContext(), mFlowUrl);
                break;
            case R.id.mine_notice:
                UmengHelper.onEvent(getContext(), "wdewm");
                UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_wode");
                UmengBaseHelpr.onEvent(getContext(), "tongzhitonggao");
                IntentUtil.gotoActivity(getActivity(), NoticeActivity.class);
                break;
            case R.id.mine_alarm:
                UmengHelper.onEvent(getContext(), "wdsc");
                UmengHelper.onEvent(getContext(), "mine_cllection");
                UmengBaseHelpr.onEvent(getContext(), "yinaobaojing");
                // The alarm row checks in order: login, then unchecked, reviewing and failed
                // review. Only a user who passes every check reaches the alarm page.
                if (!UserUtils.getInstance().hasUserID()) {
                    UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_wode");
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                }
                if (UserUtils.unCheck()) {
                    UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_wode");
                    IntentManager.startActivity(getActivity(), ActivityUploadPicAndPersonalInfo.class);
                } else if (UserUtils.checcking()) {
                    UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_wode");
                    // A user under review gets a short toast and stays on this screen.
                    Toast.makeText(mContext, R.string.reviewing, Toast.LENGTH_SHORT).show();

                    //判断状态到审核页面
                } else if (UserUtils.checkFaile()) {
                    UmengBaseHelpr.onEvent(getActivity(), "zhucerenzheng_wode");
                    ActivityCheckStatus.show(getActivity());
                } else {
                    //到预警页面
                    IntentUtil.gotoActivity(getActivity(), AlarmActivity.class);
                    UserUtils.appPageVisit("14");
                    return;
                }

                break;
            case R.id.mine_invite_firend:
                UmengHelper.onEvent(getContext(), "yaoqinghaoyou");
                // Sharing needs a login because the invite link comes from the stored user.
                if (UserUtils.getInstance().hasUserID()) {
                    showShare();
                } else {
                    IntentUtil.gotoLoginActivity(getContext());
                }
                break;
            case R.id.mine_change_password:
                UmengHelper.onEvent(getContext(), "xiugaimima");
                UmengHelper.onEvent(getContext(), "xgmm");
                UmengHelper.onEvent(getContext(), "mine_change_the_password");
                ChangePasswordActivity.start(getContext());
                break;
            case R.id.mine_privacy:
                UmengHelper.onEvent(getContext(), "yisi");
                PrivacyActivity.start(getContext());
                break;

            case R.id.mine_feedback:
                UmengHelper.onEvent(getContext(), "tuichudenglu");
                UmengHelper.onEvent(getContext(), "lianxikefu");
                UmengHelper.onEvent(getContext(), "cpfk");
                UmengHelper.onEvent(getContext(), "mine_feedback");
                IntentUtil.gotoActivity(getActivity(), FeedbackActivity.class);
                UserUtils.appPageVisit("13");
                break;
            case R.id.mine_logout:
                UmengHelper.onEvent(getContext(), "tcdl");
                // Asks for confirmation first. Cancel does nothing.
                DialogUtil.showBackDialog(getContext(), getString(R.string.dialog_logout_hint), new DialogUtil.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        // The UI reset below runs only from the success callback. The error
                        // callback leaves the invite code, flow text and header as they were.
                        UserUtils.leaveout(getContext(), new UserUtils.logout() {
                            @Override
                            public void onSuccess() {
                                APUtils.getIsNetOpen(getContext());
                                mShareInviteUrl = "";
                                mInviteCodeTv.setText("");
                                mMyFlowTv.setText("");
                                // The hidden logout button and the logged-out header match what
                                // initView and refreshAuthStatus show when no user id is stored.
                                mLoginOutBtn.setVisibility(View.GONE);
                                showUnLoginView();
                            }

                            @Override
                            public void onError() {
                            }
                        });
                        // The local logout runs right after leaveout returns, whichever of its
                        // callbacks fires.
                        UserUtils.getInstance().logout();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Redraws the header from the stored user. No user id gives the logged-out view. A REG role is
     * split by auth_states into reviewing, failed, unverified or verified. OLD and FULL roles
     * always get the verified layout.
     */
    private void refreshAuthStatus() {
        if (!UserUtils.getInstance().hasUserID()) {
            showUnLoginView();
        } else {
            User user = UserUtils.getInstance().getUser();
            mTextUnLogin.setVisibility(View.GONE);

            // With an empty role only the logged-out text is hidden. The avatar and the two
            // layouts keep their previous state.
            if (!TextUtils.isEmpty(user.role)) {
                ImageLoader.loadAvatar(getContext(), UserUtils.getInstance().getUser().getImg_url(), mAvatar);
                // An auth_states value outside the four handled ones leaves both layouts
                // unchanged.
                if (user.role.equals(User.Role.REG)) { // 注册角色
                    if (user.auth_states.equals(User.States.AUTHING)) { // 在认证中
                        mLinearCheckde.setVisibility(View.GONE);
                        mLinearUnCheckChecking.setVisibility(View.VISIBLE);

                        mTextUnCheckCheckingName.setText(UserUtils.getInstance().getUser().getName());
                        mTextUnCheckCheckingCheckStatus.setText("审核中");
                        mTextUnCheckCheckingRZBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_blue));
                        mTextUnCheckCheckingRZBtn.setText("医护身份认证审核中，查看详情>");

                    } else if (user.auth_states.equals(User.States.AUTHFATAL)) { // 审核失败
                        mLinearCheckde.setVisibility(View.GONE);
                        mLinearUnCheckChecking.setVisibility(View.VISIBLE);

                        mTextUnCheckCheckingName.setText(UserUtils.getInstance().getUser().getName());
                        mTextUnCheckCheckingCheckStatus.setText("审核失败");
                        mTextUnCheckCheckingRZBtn.setText("认证信息有误，认证失败");
                        mTextUnCheckCheckingRZBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_orange_red));

                    } else if (user.auth_states.equals(User.States.UNAUTH)) { // 没认证
                        mLinearCheckde.setVisibility(View.GONE);
                        mLinearUnCheckChecking.setVisibility(View.VISIBLE);
                        // When the name is empty, the phone number is shown in its place.
                        if (StringUtil.isEmpty(UserUtils.getInstance().getUser().getName())) {

                            mTextUnCheckCheckingName.setText(UserUtils.getInstance().getUser().getCellnumber());
                        } else {
                            mTextUnCheckCheckingName.setText(UserUtils.getInstance().getUser().getName());
                        }
                        mTextUnCheckCheckingRZBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_blue));
                        mTextUnCheckCheckingCheckStatus.setText("未认证");
                        mTextUnCheckCheckingRZBtn.setText("认证医护身份");
                    } else if (user.auth_states.equals(User.States.AUTHED)) { // 审核成功
                        mLinearCheckde.setVisibility(View.VISIBLE);
                        mLinearUnCheckChecking.setVisibility(View.GONE);


                        showUserInfo();

                    }
                } else if (user.role.equals(User.Role.OLD) || user.role.equals(User.Role.FULL)) { // 医护人员角色
                    mLinearCheckde.setVisibility(View.VISIBLE);
                    mLinearUnCheckChecking.setVisibility(View.GONE);

                    showUserInfo();
                }
            }
        }
    }

    /**
     * Builds the second header line as "department | station". For example, department
     * "Cardiology" and station "North Clinic" give "Cardiology | North Clinic". With no department
     * the line holds just the station name.
     */
    private void showUserInfo() {
        User user = UserUtils.getInstance().getUser();
        mTextCheckdeName.setText(user.getName() + ">");
        String info = user.getDept_name();
        // When dept_name is empty, the first entry of the department list is used instead, if
        // there is one.
        if (StringUtil.isEmpty(info) && !ListUtil.isEmpty(user.getDeptList())) {
            info = user.getDeptList().get(0).getDeptName();
        }
        if (!TextUtils.isEmpty(info)) {
            info = info + " | ";
        } else {
            info = "";
        }
        info = info + user.getStation_name();
        mTextCheckdeKSHos.setText(info);
    }

    /**
     * Hides both logged-in layouts, restores the default avatar and shows the logged-out text.
     */
    private void showUnLoginView() {
        mLinearUnCheckChecking.setVisibility(View.GONE);
        mLinearCheckde.setVisibility(View.GONE);
        mAvatar.setImageResource(R.drawable.icon_default_avatar);
        mTextUnLogin.setVisibility(View.VISIBLE);
    }

    private void showShare() {
        mPopupWindow = new SharePopupwindowActivity(mActivity, new listener(), true);
        // The popup is anchored at the bottom centre of the root view. getView() must be non-null
        // here, so this is only reached from a click while the view exists.
        mPopupWindow.showAtLocation((View) getView().findViewById(R.id.mine_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles the buttons inside the share popup. Every platform gets the same fixed title and
     * text, an empty image argument, the current invite link and shareListener.
     */
    class listener implements View.OnClickListener {
        private String mShareTitle = "下载医库，免费医学知识等你来看，从医，你就一定需要！”";
        private String mShareContent = "这里有超全的医学指南、文献、图谱、药典、题库、全免费！";

        public listener() {
        }

        @Override
        public void onClick(View v) {
            ShareUtils shareUtils = new ShareUtils(getContext());
            // A new dialog is assigned on every click so that shareListener closes the one
            // belonging to the current share.
            dialog = new ProgressDialog(getContext());

            switch (v.getId()) {
                case R.id.share_popupwindows_wb:
                    // The popup is dismissed before the share call in each platform case.
                    mPopupWindow.dismiss();
                    shareUtils.shareSina(getActivity(), mShareTitle, mShareContent, "", mShareInviteUrl, shareListener);
                    break;
                case R.id.share_popupwindows_wx:
                    mPopupWindow.dismiss();
                    shareUtils.shareWX(getActivity(), mShareTitle, mShareContent, "", mShareInviteUrl, shareListener);
                    break;
                case R.id.share_popupwindows_pyq:
                    mPopupWindow.dismiss();
                    shareUtils.shareWXCircle(getActivity(), mShareTitle, mShareContent, "", mShareInviteUrl, shareListener);
                    break;
                case R.id.share_popupwindows_qq:
                    mPopupWindow.dismiss();
                    shareUtils.shareQQ(getActivity(), mShareTitle, mShareContent, "", mShareInviteUrl, shareListener);
                    break;


                // Any other id in the popup is ignored, and the popup stays open.
                default:
                    break;
            }

        }

    }


    /**
     * 认证信息发生改变 刷新头像，用户信息，认证状态等
     */
    public void onEventMainThread(GetUserInfoSuccessEvent event) {
        refreshAuthStatus();
    }

    /**
     * On login, the logout button appears and the invite data is read from the new user. The flow
     * summary is requested again and the header is redrawn.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        mLoginOutBtn.setVisibility(View.VISIBLE);
        refreshData();
        loadMyFlow();
        refreshAuthStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on resume picks up review or profile changes made on other screens before
        // returning here.
        refreshAuthStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the activity and unregistering means no event handler runs after destruction.
        mActivity = null;
        EventBusManager.unregister(this);
    }
}
