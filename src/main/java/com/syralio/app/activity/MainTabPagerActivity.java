/*
 * The main screen hosts five fragments in a ViewPager with one label per tab, and selectTab
 * recolours the labels and records whether the My tab shows. Each incoming Intent picks a tab from
 * INDEX_KEY or "index", and the Cases child page comes from fragment arguments at creation or from
 * a CaseHelpTabChangeEvent on a new Intent. The Intent also opens the link and the push target it
 * carries. onCreate starts the presenter, the pop-up and the red-dot load, and onResume may show
 * the daily sign-in dialog. EventBus events switch tabs and set the Cases label's red dot.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.api.bean.SignLotteryBean;
import com.renvitor.base.event.TabClickEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.SignUtils;
import com.syralio.app.R;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.common.module.home.api.HomeService;
import com.syralio.app.common.module.home.api.bean.HomePopupInfo;
import com.syralio.app.common.module.information.InformationDetailActivity;
import com.syralio.app.event.CaseHelpTabChangeEvent;
import com.syralio.app.event.MainTabDoctorImageBottomRedPointEvent;
import com.syralio.app.event.SeedlingToMainTabEvent;
import com.syralio.app.fragment.MessageFragment;
import com.syralio.app.fragment.doctor.pic.square.DoctorPicSquareFragment;
import com.syralio.app.fragment.mytab.MyFragement;
import com.syralio.app.fragment.worktable.WorkTableInterimFragment;
import com.syralio.app.module.home.MainHomeFragment;
import com.syralio.app.module.main.MainTabPagerContract;
import com.syralio.app.module.main.MainTabPagerPresenter;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.NoticeHelper;
import com.syralio.app.util.UserUtils;
import com.syralio.app.view.BannerDialogView;
import com.syralio.app.view.SignInDialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Response;

/**
 * 首页: the main screen with five tabs (首页, 病例圈, 工作台, 消息, 我的). Opened by
 * JudgeActivity, route /app/main and the actions com.syralio.app.main and
 * com.syralio.app.main.tab.pager, with the extras "tab" (main tab) and "childTab" (the Cases tab's
 * child page). A link that opened the app, and what a tapped push's "type" names, open once this screen is up.
 */
@Route(path = "/app/main")
public class MainTabPagerActivity extends BaseActivity implements MainTabPagerContract.View {

    /**
     * Tab indexes match positions in the fragments array, mTabViews and TAB_NAMES.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CASES = 1;
    public static final int TAB_WORK = 2;
    public static final int TAB_MESSAGE = 3;
    public static final int TAB_MY = 4;
    private static final String[] TAB_NAMES = {"首页", "病例圈", "工作台", "消息", "我的"};

    /** 本次启动的标识, sent with statistics and as the "flag" header */
    public static String FLOG_UUID;
    /** 主页创建的时间 */
    public static long CREATE_TIME;
    /** 我的 tab 是否正在显示 */
    public static boolean isMyFragmentVisible;

    /** The bar behind the status bar; the My tab colours it as it scrolls. */
    public View view;

    private MainTabPagerContract.Presenter mPresenter;
    private ViewPager mViewPager;
    private TextView[] mTabViews;

    public static void show(Context context) {
        show(context, TAB_HOME);
    }

    /**
     * CLEAR_TOP closes screens above an existing instance. NEW_TASK is added only for a context
     * that is not an Activity, such as the application, because starting an activity from there
     * requires it.
     */
    public static void show(Context context, int tab) {
        Intent intent = new Intent(context, MainTabPagerActivity.class);
        intent.putExtra(INDEX_KEY, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab_pager);
        // A new id and time are taken each time the screen is created, including recreation.
        FLOG_UUID = UUID.randomUUID().toString();
        CREATE_TIME = System.currentTimeMillis();
        ActivityManager.addActivity(this);

        view = findViewById(R.id.main_status_bar);
        // Looks up the platform's status_bar_height dimen by name; if it is not found the id is 0
        // and the bar keeps its layout height.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            view.getLayoutParams().height = getResources().getDimensionPixelSize(statusBarId);
        }
        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mTabViews = new TextView[]{(TextView) findViewById(R.id.main_tab_home),
                (TextView) findViewById(R.id.main_tab_cases), (TextView) findViewById(R.id.main_tab_work),
                (TextView) findViewById(R.id.main_tab_message), (TextView) findViewById(R.id.main_tab_my)};

        final Fragment[] fragments = new Fragment[]{new MainHomeFragment(), new DoctorPicSquareFragment(),
                new WorkTableInterimFragment(), new MessageFragment(), new MyFragement()};
        // -1 means no child page; this path applies it only through the Cases fragment's arguments
        // at creation.
        int childTab = getIntent().getIntExtra("childTab", -1);
        if (childTab >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(INDEX_KEY, childTab);
            fragments[TAB_CASES].setArguments(bundle);
        }
        // A limit of 4 keeps all five pages alive, so switching tabs does not destroy fragments.
        mViewPager.setOffscreenPageLimit(fragments.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // The My tab loads its data in onResume, and only while it is the tab shown.
                if (position == TAB_MY && fragments[TAB_MY].isResumed()) {
                    fragments[TAB_MY].onResume();
                }
            }
        });
        for (int i = 0; i < mTabViews.length; i++) {
            final int index = i;
            mTabViews[i].setText(TAB_NAMES[i]);
            mTabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No scroll animation. The TabClickEvent is posted on every tap, including a
                    // tap on the tab already shown, where setCurrentItem does not fire
                    // onPageSelected.
                    mViewPager.setCurrentItem(index, false);
                    EventBusManager.postEvent(new TabClickEvent(index));
                }
            });
        }
        // Home is coloured first; if the Intent names another tab, the page change that
        // showIntentTab causes recolours the labels through onPageSelected.
        selectTab(TAB_HOME);
        showIntentTab(getIntent());
        EventBusManager.register(this);

        // The presenter is not kept here; mPresenter is filled only by setPresenter, which must
        // have run before start is called on the next line.
        new MainTabPagerPresenter(this, this);
        mPresenter.start();
        mPresenter.loadDoctorImageRedDot();
        showHomePopup();
        // Only on first creation, so a link or push already followed is not opened again when the
        // screen is recreated.
        if (savedInstanceState == null) {
            openLink(getIntent());
            openPush(getIntent());
        }
    }

    /**
     * 首页弹窗: the first open pop-up's picture in a BannerDialogView; a tap on it follows its
     * redirectUrl as MainHomeFragment's floating image follows its routingUrl.
     */
    private void showHomePopup() {
        ApiManager.getInitialize(HomeService.class).getHomePopup().enqueue(new CustomCallback<BaseDTO<List<HomePopupInfo>>>(this, true, false) {
            @Override
            public void onSuccess(Response<BaseDTO<List<HomePopupInfo>>> response) {
                // A null or empty result counts as an empty list. Only the first pop-up with
                // isOpen 1 is used: the return below leaves onSuccess once its image load has
                // started.
                for (final HomePopupInfo popup : ListUtil.isEmpty(response.body().getResult()) ? new ArrayList<HomePopupInfo>() : response.body().getResult()) {
                    if (popup.getIsOpen() == 1) {
                        // The dialog is built only when the picture has loaded, so a failed load
                        // shows nothing.
                        Glide.with(MainTabPagerActivity.this).load(popup.getIcon()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                popup.setBitmap(bitmap);
                                BannerDialogView banner = new BannerDialogView(MainTabPagerActivity.this);
                                banner.load(popup, mPresenter).show();
                                banner.setOnBannerClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouterIntentUtils.showSchameFilterActivity(popup.getRedirectUrl());
                                    }
                                });
                            }
                        });
                        return;
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 外部打开的h5链接，进入首页后再跳转
     */
    private void openLink(Intent intent) {
        // The Intent's link comes first and the stored static link is used only if that is empty;
        // the static link is cleared before opening, so it is followed once.
        String link = intent.getStringExtra(URL_KEY);
        if (TextUtils.isEmpty(link)) {
            link = SyraLioApplication.mStrH5OpenLink;
        }
        if (!TextUtils.isEmpty(link)) {
            SyraLioApplication.mStrH5OpenLink = null;
            ARouterIntentUtils.showSchameFilterActivity(link);
        }
    }

    /**
     * 推送: PushJumpHandler's "type" names what to open: "0" the web page "url", "1" the hospital
     * notice "notice_id", "6" the article "zx_id".
     */
    private void openPush(Intent intent) {
        String type = intent.getStringExtra("type");
        if ("0".equals(type)) {
            WebBridgeActivity.show(this, intent.getStringExtra("url"));
        } else if ("1".equals(type)) {
            NoticeHelper.showNoticeDetail(this, intent.getStringExtra("notice_id"));
        } else if ("6".equals(type)) {
            try {
                // Integer.parseInt throws NumberFormatException for both a missing id (null) and
                // text such as "abc", so either case opens nothing.
                InformationDetailActivity.show(this, Integer.parseInt(intent.getStringExtra("zx_id")));
            } catch (NumberFormatException e) {
                // as PushJumpHandler: an id that is no number opens nothing
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent so later getIntent calls return it and not the one that created
        // the screen.
        setIntent(intent);
        showIntentTab(intent);
        int childTab = intent.getIntExtra("childTab", -1);
        if (childTab >= 0) {
            // The Cases fragment exists by now, so the child page changes by event rather than by
            // arguments.
            EventBusManager.postEvent(new CaseHelpTabChangeEvent(childTab));
        }
        openLink(intent);
        openPush(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每日签到弹框: once a session (sBoolSign, cleared when the app leaves the foreground or
        // the user logs out) while today is not signed yet.
        if (!SyraLioApplication.sBoolSign && UserUtils.getInstance().hasUserID()) {
            SignUtils.isSign(this, new CustomCallback<BaseDTO<SignLotteryBean>>(this, true, false) {
                @Override
                public void onSuccess(Response<BaseDTO<SignLotteryBean>> response) {
                    SignLotteryBean bean = response.body().getResult();
                    // The flag is checked again because several resumes can start requests before
                    // any answer arrives; the first answer sets the flag and later ones return. It
                    // is set even when today is already signed, so no more checks run this
                    // session.
                    if (SyraLioApplication.sBoolSign || bean == null || isFinishing()) {
                        return;
                    }
                    SyraLioApplication.sBoolSign = true;
                    if (!bean.isTodayIsSign()) {
                        new SignInDialogView(MainTabPagerActivity.this).init(bean.getContinuityTimes()).show();
                    }
                }

                @Override
                public void onFail(String error) {
                }
            });
        }
    }

    private void showIntentTab(Intent intent) {
        // INDEX_KEY first; if it is absent, "index"; if both are absent, -1. Example: 7 is outside
        // 0 to 4 and is ignored.
        int tab = intent.getIntExtra(INDEX_KEY, intent.getIntExtra("index", -1));
        if (tab >= 0 && tab < mTabViews.length) {
            mViewPager.setCurrentItem(tab, false);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setTextColor(i == position ? ContextCompat.getColor(this, R.color.primary_blue) : Color.GRAY);
        }
        // Static, so other classes can read it.
        isMyFragmentVisible = position == TAB_MY;
    }

    public void onEventMainThread(SeedlingToMainTabEvent event) {
        // The index is not checked here; ViewPager clamps it to the pages that exist.
        mViewPager.setCurrentItem(event.getmMainIndex(), false);
    }

    public void onEventMainThread(MainTabDoctorImageBottomRedPointEvent event) {
        // Shows the red-dot drawable right of the Cases label, or removes it with resource id 0.
        mTabViews[TAB_CASES].setCompoundDrawablesWithIntrinsicBounds(0, 0, event.isHasRedPoint() ? R.drawable.bg_red_round : 0, 0);
    }

    @Override
    public void setPresenter(MainTabPagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDoctorImageSquare(List<HospColumn> hospColumns) {
        // Posts the event handled above: any non-empty column list shows the dot and an empty or
        // null list hides it.
        EventBusManager.postEvent(new MainTabDoctorImageBottomRedPointEvent(!ListUtil.isEmpty(hospColumns)));
    }

    @Override
    public void clickDoctorImageSquare() {
        mViewPager.setCurrentItem(TAB_CASES, false);
    }

    @Override
    public void clickCusSquare() {
        mViewPager.setCurrentItem(TAB_CASES, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Reset because the static flag outlives this screen.
        isMyFragmentVisible = false;
        // Passes this activity to ActivityManager, paired with the addActivity call in onCreate.
        ActivityManager.finishActivity(this);
    }
}
