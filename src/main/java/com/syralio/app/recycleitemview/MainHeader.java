/*
 * Builds the home-screen header row of a recycler list: an ad banner carousel, tool shortcuts and
 * notice and contact entries, each wired to open an activity. initView binds the annotated views
 * and sets icons and click listeners. It then loads the banner, showing the cached copy first and
 * then a network refresh that rewrites the cache, and refreshes the friend-request dot and, for a
 * logged-in user, the role cover. Most listeners share one gate: with no user id they open login,
 * and with role REG they open the personal-info upload screen before anything else. A broadcast
 * receiver registered in the constructor turns the notice and friend-request dots on, and
 * unregister() detaches it.
 */
package com.syralio.app.recycleitemview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.kevin.loopview.AdLoopView;
import com.renvitor.base.view.kevin.loopview.internal.BaseLoopAdapter;
import com.renvitor.base.view.kevin.loopview.internal.LoopData;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.ActivityUploadPicAndPersonalInfo;
import com.syralio.app.activity.DoctorToolsActivity;
import com.syralio.app.activity.HeZhuShouActivity;
import com.syralio.app.activity.JlgjActivity;
import com.syralio.app.activity.JyscActivity;
import com.syralio.app.activity.LcznActivity;
import com.syralio.app.activity.MusicListActivity;
import com.syralio.app.activity.RegisteAuthActivity;
import com.syralio.app.activity.WebBridgeActivity;
import com.syralio.app.activity.YddqActivity;
import com.syralio.app.activity.YhToolsActivity;
import com.syralio.app.activity.ZxActivity;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.Banner;
import com.syralio.app.data.Cat;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.login.LoginSMSActivity;
import com.syralio.app.util.Base64Utils;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainHeader extends CustomRecyclerItemView {

    @ViewInject(R.id.layout_mainhearder_medicaltools_imageView1)
    private ImageView mImageView1;

    @ViewInject(R.id.layout_mainhearder_medicaltools_imageView2)
    private ImageView mImageView2;

    @ViewInject(R.id.layout_mainhearder_medicaltools_imageView3)
    private ImageView mImageView3;

    @ViewInject(R.id.layout_mainhearder_medicaltools_imageView4)
    private ImageView mImageView4;

    @ViewInject(R.id.zlxh_layout)
    private RelativeLayout zlxh_layout;

    /**
     * Red dot on the notice entry: a type-one broadcast shows it, and a click on the notice entry
     * that passes the gates hides it.
     */
    @ViewInject(R.id.notice_hospital_new_message_tips)
    private ImageView mHospitalNoticeMessage;


    @ViewInject(R.id.layout_mainhearder_medicaltools_clinic_tools_ll)
    private LinearLayout mLinearClinicTools;

    @ViewInject(R.id.layout_mainhearder_medicaltools_measure_tools_ll)
    private LinearLayout mLinearMeasureTools;

    @ViewInject(R.id.layout_mainhearder_medicaltools_ll)
    private LinearLayout mLinearMedicalTools;

    @ViewInject(R.id.layout_mainhearder_medicaltools_test_book_ll)
    private LinearLayout mLinearTestBook;
    @ViewInject(R.id.lin_chuang_jue_ce_rl)
    private RelativeLayout mRLLCJC;
    @ViewInject(R.id.notice_cover)
    private TextView notice_cover;
    /**
     * Badge on the clinical-decision entry, shown until SPManager.BMJ_READ is stored as "1".
     */
    @ViewInject(R.id.hosp_new)
    private ImageView mImageNew;
    @ViewInject(R.id.contact_cover)
    private TextView contact_cover;

    @ViewInject(R.id.loopview)
    private AdLoopView mAdLoopView;

    @ViewInject(R.id.allzx_tv)
    private TextView allzx_tv;

    @ViewInject(R.id.freephone_layout)
    private RelativeLayout freephone_layout;

    @ViewInject(R.id.notice_layout)
    private RelativeLayout notice_layout;

    @ViewInject(R.id.contact_layout)
    private RelativeLayout contact_layout;

    /**
     * Visible when the stored friend-request count is non-zero or after a type-two or type-three
     * broadcast.
     */
    @ViewInject(R.id.friendrequestdot)
    private ImageView friendrequestdot;
    /**
     * Created on first registration and reused afterwards; unregister() checks it for null before
     * detaching.
     */
    private MsgNotifyReceive mMsgNotifyReceive;
    private final String TAG = "MainHeader";

    public MainHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration happens at construction, before initView, and lasts until unregister() is
        // called.
        registBroadCastReceiver();
    }

    @Override
    public void initView() {
        // Must run first: every annotated field is null until this binds it, and all the setup
        // below dereferences them.
        x.view().inject(this);
        // BMJ_READ defaults to "0", so the badge shows until the clinical-decision entry has been
        // opened once.
        if (CommonInfoSP.getString(SPManager.BMJ_READ, "0").equals("1")) {

            mImageNew.setVisibility(View.GONE);

        } else {

            mImageNew.setVisibility(View.VISIBLE);

        }

        mImageView1.setImageResource(R.drawable.yaopin_tools);
        mImageView2.setImageResource(R.drawable.jianyan_tools);
        mImageView3.setImageResource(R.drawable.jiliang_tools);
        mImageView4.setImageResource(R.drawable.linchang_tools);
        notice_layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                UmengHelper.onEvent(getContext(), "yntz");
                UmengHelper.onEvent(getContext(), "home_notice");
                // Shared gate: no user id opens login and stops here. A null role skips the REG
                // check and falls through to the entry's own action.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        //首页cell点击 跳转到填写信息的界面
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        return;
                    }
                }

                // The dot is cleared before the role branches, so it goes away even when neither
                // branch below starts a screen.
                mHospitalNoticeMessage.setVisibility(View.GONE);
                // FULL or OLD opens the list screen and records page visit "25"; otherwise an
                // AUTHFATAL or UNAUTH auth state opens the auth screen, and any other state starts
                // nothing.
                if (User.Role.FULL.equals(UserUtils.getInstance().getUser().role)
                        || User.Role.OLD.equals(UserUtils.getInstance().getUser().role)) {
                    IntentUtil.gotoActivity(getContext(), MusicListActivity.class);
                    UserUtils.appPageVisit("25");
                } else if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL)
                        || UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH)) {
                    RegisteAuthActivity.show(getContext(), false);
                }
            }
        });
        contact_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengHelper.onEvent(getContext(), "txl"); // 通讯录
                UmengHelper.onEvent(getContext(), "home_address_book");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        //首页cell点击 跳转到填写信息的界面
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        return;
                    }
                }

                // Once the gates pass, this entry opens LoginSMSActivity.
                Intent it = new Intent(getContext(), LoginSMSActivity.class);
                getContext().startActivity(it);
            }
        });

        mRLLCJC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the same two event names as the contact entry above.
                UmengHelper.onEvent(getContext(), "txl"); // 通讯录
                UmengHelper.onEvent(getContext(), "home_address_book");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        //首页cell点击 跳转到填写信息的界面
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        return;
                    }
                }

                // Persisting "1" keeps the badge hidden the next time initView reads BMJ_READ.
                mImageNew.setVisibility(View.GONE);
                CommonInfoSP.setString(SPManager.BMJ_READ, "1");
                Intent intent = new Intent(getContext(), DoctorToolsActivity.class);
                intent.putExtra("bmj", true);
                getContext().startActivity(intent);

            }
        });
        freephone_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the login gate applies here; REG users are not sent to the upload screen.
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                }
                IntentUtil.gotoActivity(getContext(), YhToolsActivity.class);
                UserUtils.appPageVisit("29");
            }
        });
        zlxh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry has no login or role gate and opens the assistant screen for anyone.
                UmengHelper.onEvent(getContext(), "zlxh"); // 助理小何
                UmengHelper.onEvent(getContext(), "home_assistantxiaohe");
                Intent intent = new Intent(getContext(), HeZhuShouActivity.class);
                getContext().startActivity(intent);
            }
        });

        allzx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.onEvent(getContext(), "information_more");
                IntentUtil.gotoActivity(getContext(), ZxActivity.class);
            }
        });

        // Each carousel page transition takes 1000 ms.
        mAdLoopView.setScrollDuration(1000L);
        mAdLoopView.setOnClickListener(new BaseLoopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PagerAdapter parent, View view, int position, int realPosition) {
                UmengHelper.onEvent(getContext(), "banner"); // 顶栏
                UmengHelper.onEvent(getContext(), "home_banner");

                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        //首页cell点击 跳转到填写信息的界面
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        return;
                    }
                }

                // Looks up the tapped item by position in the data last passed to refreshData,
                // built in banner-list order by refreshLoopData.
                LoopData.ItemData itemData = mAdLoopView.getLoopData().items.get(position);
                // Only type "1" items open anything; other types stop after the analytics events
                // and gates.
                if (itemData.type.equals("1")) {
                    UserUtils.catClick(itemData.id);
                    UserUtils.appPageVisit("35");
                    // URLs containing x_field_1 get an encoded value built from the numeric userid
                    // plus 373586, sent as a decimal string to Base64Utils.encryptData. For
                    // example, userid "100" is encoded as "373686".
                    if (itemData.wapUrl.contains("x_field_1")) {
                        if (itemData.wapUrl.contains("&")) {
                            // The encoded id takes the place of the first separator; the rest
                            // of the URL is kept whole.
                            String[] aa = itemData.wapUrl.split("&", 2);
                            // For "a?x_field_1=&b=2" the split yields "a?x_field_1=" and "b=2", so
                            // the URL becomes the first part, then the encoded value, then "b=2".
                            long temp = Long.parseLong(UserUtils.getInstance().getUser().userid) + 373586;
                            String url = aa[0] + Base64Utils.encryptData("" + temp) + aa[1];
                            WebBridgeActivity.showWithTitle(getContext(), url, itemData.descText);
                        } else {
                            // With no "&", the encoded value is appended to the end of the URL.
                            long temp = Long.parseLong(UserUtils.getInstance().getUser().userid) + 373586;
                            String url = itemData.wapUrl + Base64Utils.encryptData("" + temp);
                            WebBridgeActivity.showWithTitle(getContext(), url, itemData.descText);
                        }
                    } else {
                        // URLs without x_field_1 open unchanged, titled with the banner's cat
                        // title.
                        WebBridgeActivity.showWithTitle(getContext(), itemData.wapUrl, itemData.descText);
                    }

                }

            }
        });

        // The banner load and dot refresh run after all listeners are set. The friend-request
        // fetch and role cover need the user record, so they run only when a user id exists.
        doctorToolsListener();
        initLoopView();
        refreshDot();
        if (UserUtils.getInstance().hasUserID()) {
            UserUtils.getFriendRequestList();
            refreshRole();
        }
    }

    /**
     * For REG users it shows a cover on the notice entry with text chosen by auth state: authing,
     * failed or needs auth. FULL and OLD hide it. It does nothing when the view, user or role is
     * missing, and an unrecognised role or state leaves the cover as it was.
     */
    public void refreshRole() {

        if (notice_cover != null && UserUtils.getInstance().getUser() != null && !TextUtils.isEmpty(UserUtils.getInstance().getUser().role)) {
            if (UserUtils.getInstance().getUser().role.equals(User.Role.FULL)) {
                notice_cover.setVisibility(View.GONE);
            } else if (UserUtils.getInstance().getUser().role.equals(User.Role.OLD)) {
                notice_cover.setVisibility(View.GONE);
            } else if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                notice_cover.setVisibility(View.VISIBLE);
                if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHING)) {
                    notice_cover.setText(getContext().getString(R.string.authing));
                } else if (UserUtils.getInstance().getUser().auth_states.equals(User.States.AUTHFATAL)) {
                    notice_cover.setText(getContext().getString(R.string.authfailed));
                } else if (UserUtils.getInstance().getUser().auth_states.equals(User.States.UNAUTH)) {
                    notice_cover.setText(getContext().getString(R.string.needauth));
                }
            }
        }


    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerInfo info = (RecyclerInfo) object;
    }

    /**
     * Turns each Cat into a carousel item, keeping list order; link and wapUrl both hold the wap
     * url. A null banner or empty list returns early, so the carousel keeps what it already showed
     * instead of being cleared.
     */
    private void refreshLoopData(Banner banner) {
        if (banner == null || ListUtil.isEmpty(banner.getBanner())) {
            return;
        }
        LoopData lLoopData = new LoopData();
        lLoopData.items = new ArrayList<>();
        for (Cat cat : banner.getBanner()) {
            LoopData.ItemData itemData = lLoopData.new ItemData();
            itemData.imgUrl = cat.getImg_url();
            itemData.id = String.valueOf(cat.getCat_id());
            itemData.link = cat.getWap_url();
            itemData.descText = cat.getCat_title();
            itemData.type = cat.getCat_type();
            itemData.wapUrl = cat.getWap_url();
            lLoopData.items.add(itemData);
        }


        mAdLoopView.refreshData(lLoopData);
    }

    /**
     * 加载轮播图：先显示缓存，再请求网络刷新
     */
    private void initLoopView() {
        Log.v("RRR", "Banner-------Banner");
        RequestParams params = HttpHelper.getRequestParams_HospitalBanner();
        // The request URI is the cache key, the same key the success callback writes, so the last
        // good banner shows before the network answers.
        Object object = SPManager.getInitialize().readObject(params.getUri());
        if (object != null) {
            Banner banner = (Banner) object;
            refreshLoopData(banner);
        }
        HttpHelper.httpGet(params, new ResultDTOCallback(){
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // An invalid result leaves both the cache and the carousel untouched.
                if (ResultHelper.isValid(resultDTO)) {
                    Banner banner = ResultHelper.gsonToObj(resultDTO.result, Banner.class);
                    // The banner is saved before it is shown, so the cache holds what the carousel
                    // now displays.
                    SPManager.getInitialize().saveObject(params.getUri(), banner);
                    refreshLoopData(banner);
                }
            }

            @Override
            public void onFinished() {
                Log.d("234", "initLoopView");
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void unregister() {
        // Skips the call when no receiver was created or no context is available.
        if (mMsgNotifyReceive != null && getContext() != null) {
            getContext().unregisterReceiver(mMsgNotifyReceive);
        }
    }

    public void refreshDot() {
        // Zero hides the dot; any other count, negatives included, shows it.
        int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
        if (count == 0) {
            friendrequestdot.setVisibility(View.GONE);
        } else {
            friendrequestdot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mainHeader 上面的医生常用工具监听事件
     */
    private void doctorToolsListener() {
        mLinearClinicTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.onEvent(getContext(), "lczn"); // 临床指南
                UmengHelper.onEvent(getContext(), "tool_Clinical_guidelines");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        //首页cell点击 跳转到填写信息的界面
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        return;
                    }
                }

                IntentUtil.gotoActivity(getContext(), LcznActivity.class);
                UserUtils.appPageVisit("33");
            }
        });

        mLinearMeasureTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.onEvent(getContext(), "yxjs");
                UmengHelper.onEvent(getContext(), "tool_count");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        //首页cell点击 跳转到填写信息的界面
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        return;
                    }
                }
                IntentUtil.gotoActivity(getContext(), JlgjActivity.class);
                UserUtils.appPageVisit("32");
            }
        });

        mLinearTestBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.onEvent(getContext(), "fjsc"); // 辅检手册
                UmengHelper.onEvent(getContext(), "tool_handbook");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                } else if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null) {
                    if (UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
                        //首页cell点击 跳转到填写信息的界面
                        IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        return;
                    }
                }
                IntentUtil.gotoActivity(getContext(), JyscActivity.class);
                UserUtils.appPageVisit("31");
            }
        });

        mLinearMedicalTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.onEvent(getContext(), "tool_drug");
                UmengHelper.onEvent(getContext(), "ypdq");
                if (!UserUtils.getInstance().hasUserID()) {
                    IntentUtil.gotoLoginActivity(getContext());
                    return;
                }

                IntentUtil.gotoActivity(getContext(), YddqActivity.class);
                UserUtils.appPageVisit("30");
            }
        });

    }

    /**
     * 注册广播
     */
    public void registBroadCastReceiver() {
        // Three action strings are accepted. onReceive maps the first to the notice dot and the
        // other two to the friend-request dot.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melritix.zixun.type.one");
        intentFilter.addAction("com.melritix.zixun.type.two");
        intentFilter.addAction("com.melritix.zixun.type.three");

        // Because the instance is reused, a second call registers the same receiver object again
        // instead of creating a new one.
        if (mMsgNotifyReceive == null) {
            mMsgNotifyReceive = new MsgNotifyReceive();
        }
        Log.v("MainHeader", "注册广播---");
        getContext().registerReceiver(mMsgNotifyReceive, intentFilter);

    }


    /**
     * 通知的接受广播，用于显示红点
     */
    class MsgNotifyReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v("MainHeader", "接收到广播action-----" + action);
            if (action.equals("com.melritix.zixun.type.one")) {
                Log.v("MainHeader", "收到点赞的通知--type--1-");
                mHospitalNoticeMessage.setVisibility(View.VISIBLE);
            } else if (action.equals("com.melritix.zixun.type.three") || action.equals("com.melritix.zixun.type.two")) {
                friendrequestdot.setVisibility(View.VISIBLE);
            }

        }
    }

}
