/*
 * Builds the new work table screen: tool tiles that open lookup, guide, literature, calculation
 * and manual screens, two tiles gated by a login-and-authorization callback, and a three-tab pager
 * of service lists supplied by the patient module through ARouter. initView finds every view,
 * builds the tabs, makes this fragment the click listener for all tiles, then asks the patient
 * port service whether to show a clickable service-closed prompt. That check is repeated on
 * service-status, foreground and login events, which the fragment receives between registering at
 * the end of initView and unregistering in onDestroy.
 */
package com.syralio.app.fragment.worktable;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.patient.event.ServiceStatusChangedEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.arouter.method.IPatientPortService;
import com.renvitor.base.event.ForegroundEvent;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.interfaces.RefreshEnabled;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.smarttablayout.FragmentPagerItem;
import com.renvitor.base.view.smarttablayout.FragmentPagerItemAdapter;
import com.renvitor.base.view.smarttablayout.FragmentPagerItems;
import com.renvitor.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.R;
import com.syralio.app.activity.JlgjActivity;
import com.syralio.app.activity.JyscActivity;
import com.syralio.app.activity.LcznActivity;
import com.syralio.app.activity.MyCardActivity;
import com.syralio.app.common.module.patient.MyPatientsActivity;
import com.syralio.app.fragment.BaseFragment;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;

public class WorkTableNewFragment extends BaseFragment implements View.OnClickListener {

    // 药品查询 parent layout
    private FrameLayout mMedicineLibary;
    // 临床指南 parent layout
    private FrameLayout mGuide;
    // 医学期刊&文献 parent layout
    private FrameLayout mFlJornalArticles;
    // 医学计算 parent layout
    private FrameLayout mCalculate;
    // 检验手册 parent layout
    private FrameLayout mCheckTool;

    // 互联网名片
    private FrameLayout mFlMyCard;

    /**
     * 我的患者
     */
    private FrameLayout mFlMyPatient;
    /**
     * 个人中心
     */
    private FrameLayout mFlPersonalCenter;
    /**
     * Its vertical offset decides whether the pager's current page may pull to refresh.
     */
    private AppBarLayout mAblRoot;
    /**
     * 服务关闭提示
     */
    private TextView mTvPromptServiceClose;
    /**
     * Tab strip bound to mViewPager; both are left without an adapter when the patient module
     * returns no service-list fragment.
     */
    private SmartTabLayout     mSmartTabLayout;
    private ViewPager          mViewPager;

    @Override
    public int onCreateView() {
        return R.layout.app_fragment_work_table_new;
    }

    @Override
    public void initViewClickListener() {

    }

    @Override
    public void initView() {
        // 初始化view对象
        mMedicineLibary = (FrameLayout) mView.findViewById(R.id.medicine_library_layout);
        mGuide = (FrameLayout) mView.findViewById(R.id.guide_layout);
        mFlJornalArticles = (FrameLayout) mView.findViewById(R.id.fl_journal_articles);
        mCalculate = (FrameLayout) mView.findViewById(R.id.fragment_work_table_calculate_layout);
        mCheckTool = (FrameLayout) mView.findViewById(R.id.check_tool_layout);


        mFlMyCard = (FrameLayout) mView.findViewById(R.id.fl_my_card);
        mFlMyPatient = (FrameLayout) mView.findViewById(R.id.fl_my_patient);
        mFlPersonalCenter = (FrameLayout) mView.findViewById(R.id.fl_personal_center);
        mAblRoot = (AppBarLayout) mView.findViewById(R.id.abl_root);
        mTvPromptServiceClose = (TextView) mView.findViewById(R.id.tv_prompt_service_close);

        mSmartTabLayout = (SmartTabLayout) mView.findViewById(R.id.smart_tab_layout);
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager);
        FragmentPagerItems items = new FragmentPagerItems(getContext());

        // Only the class of the routed fragment is used: the three tabs share it and differ only
        // by the "type" argument 1, 2 or 3 in their bundles.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/patient/serviceList").navigation();
        // If the route yields null, no tabs, adapter or app-bar listener are set up, but the click
        // wiring and prompt check below still run.
        if (fragment != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 1);
            items.add(FragmentPagerItem.of(getString(R.string.app_to_be_confirmed), fragment.getClass(), bundle1));
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 2);
            items.add(FragmentPagerItem.of(getString(R.string.app_in_service), fragment.getClass(), bundle2));
            Bundle bundle3 = new Bundle();
            bundle3.putInt("type", 3);
            items.add(FragmentPagerItem.of(getString(R.string.app_all), fragment.getClass(), bundle3));

            // Declared final so the offset listener below can look up the currently shown page
            // through it.
            final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), items);
            mViewPager.setAdapter(adapter);
            mSmartTabLayout.setViewPager(mViewPager);

            // Pull-to-refresh of the current page is only allowed while the app bar is fully expanded
            mAblRoot.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The page is looked up at each offset change, so after a tab swipe the new
                    // page gets the current state on the next scroll; e.g. an offset of -120 after
                    // a partial collapse disables its refresh, and pages without RefreshEnabled
                    // are skipped.
                    Fragment page = adapter.getPage(mViewPager.getCurrentItem());
                    if (page instanceof RefreshEnabled) {
                        ((RefreshEnabled) page).setRefreshEnabled(verticalOffset == 0);
                    }
                }
            });
        }

        // 药品查询
        mMedicineLibary.setOnClickListener(this);
        // 临床指南
        mGuide.setOnClickListener(this);
        // 医学期刊&文献
        mFlJornalArticles.setOnClickListener(this);
        // 医学计算
        mCalculate.setOnClickListener(this);
        // 检验手册
        mCheckTool.setOnClickListener(this);

        // 互联网名片
        mFlMyCard.setOnClickListener(this);
        // 我的患者
        mFlMyPatient.setOnClickListener(this);
        // 个人中心
        mFlPersonalCenter.setOnClickListener(this);

        // Must follow the findViewById calls above, since the callback writes to
        // mTvPromptServiceClose.
        initServiceOpen();
        EventBusManager.register(this);
    }

    /**
     * Asks the patient port service whether service or patient access is open and updates the
     * closed-service prompt accordingly; when the route resolves to null nothing changes and the
     * prompt keeps its layout state.
     */
    private void initServiceOpen() {
        IPatientPortService patientPortService = (IPatientPortService) ARouter.getInstance().build("/patient/port").navigation();

        if (patientPortService != null) {
            patientPortService.isOpenService(getContext(), new IPatientPortService.ServiceOpenCallback() {
                @Override
                public void serviceOpen(boolean isNew, boolean isServiceOpen, boolean isPatientOpen) {
                    // Either flag being true hides the prompt; isNew is not consulted here.
                    if (isServiceOpen || isPatientOpen) {
                        mTvPromptServiceClose.setVisibility(View.GONE);
                        return;
                    }
                    int length;
                    // For a 20-character prompt the span covers indexes 16 to 20, the final four,
                    // so the string needs at least four characters for a valid range.
                    Spannable spannable = new SpannableString(getString(R.string.patient_prompt_service_close));
                    length = spannable.length();
                    // Highlight the last four characters of the prompt
                    Spannable span = StringUtil.setForegroundColorSpan(spannable, getResources().getColor(R.color.rgb_55_109_255), length - 4, length);
                    mTvPromptServiceClose.setText(span);
                    mTvPromptServiceClose.setVisibility(View.VISIBLE);
                    // Each rerun replaces the previous listener; a tap opens the person-center
                    // route, the same target as the personal-center tile.
                    mTvPromptServiceClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ARouterIntentUtils.showNoParameter("/patient/personCenter");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Every click first goes to VdsAgent, then is dispatched by view id; most tiles log one or
        // more Umeng events before navigating, while the journal and personal-center tiles
        // navigate without logging.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.medicine_library_layout:  // 药品查询
                UmengBaseHelpr.onEvent(getActivity(), "work_yaopinchaxun");
                ARouterIntentUtils.showNoParameter("/common/pharmacyGuide");
                break;
            case R.id.guide_layout:  // 临床指南
                UmengBaseHelpr.onEvent(getActivity(), "work_linchuangzhinan");
                IntentUtil.gotoActivity(getContext(), LcznActivity.class);
                break;
            case R.id.fl_journal_articles:   // 医学文献
                ARouterIntentUtils.showNoParameter("/literature/home");
                break;
            case R.id.fragment_work_table_calculate_layout:  // 医学计算
                UmengBaseHelpr.onEvent(getActivity(), "work_yixuejisuan");
                UmengHelper.onEvent(getContext(), "yxjs");
                UmengHelper.onEvent(getContext(), "tool_count");
                // This tile records three events, one through UmengBaseHelpr and two through
                // UmengHelper, before opening JlgjActivity.
                IntentUtil.gotoActivity(getContext(), JlgjActivity.class);
                break;
            case R.id.check_tool_layout:  // 检验手册
                UmengBaseHelpr.onEvent(getActivity(), "work_fujianshouce");
                IntentUtil.gotoActivity(getContext(), JyscActivity.class);
                break;
            case R.id.fl_my_card:
                UmengBaseHelpr.onEvent(getActivity(), "work_mycarte");
                // The card tile acts only through the callback handed to AuthorityCheckManager: in
                // onAuthed the mSmallRoutineClose flag chooses a coming-soon toast over opening
                // MyCardActivity, and onAuthNotPass shows an authorization dialog naming the card
                // feature.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {
                    @Override
                    public void onAuthed() {
                        if (BaseApplication.mSmallRoutineClose) {
                            ToastUtil.shortToast(getString(R.string.app_work_table_coming_soon));
                        } else {
                            MyCardActivity.show(getActivity());
                        }
                    }

                    @Override
                    public void onAuthNotPass() {
                        // The feature label is substituted into the uncheck_xxx_prompt format
                        // string; mContext is qualified with WorkTableNewFragment.this so the
                        // fragment's field is used rather than any same-named member of the
                        // anonymous callback class.
                        String content = WorkTableNewFragment.this.mContext.getString(R.string.uncheck_xxx_prompt, getString(R.string.app_work_table_name_card));
                        DialogManager.onAuth(WorkTableNewFragment.this.mContext, null, content);
                    }
                });
                break;
            case R.id.fl_my_patient:
                UmengBaseHelpr.onEvent(getActivity(), "work_mypatient");
                // Same flow as the card tile, with MyPatientsActivity as the target and the
                // my-patient label in the dialog.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {
                    @Override
                    public void onAuthed() {
                        if (BaseApplication.mSmallRoutineClose) {
                            ToastUtil.shortToast(getString(R.string.app_work_table_coming_soon));
                        } else {
                            MyPatientsActivity.show(getActivity());
                        }
                    }

                    @Override
                    public void onAuthNotPass() {
                        String content = WorkTableNewFragment.this.mContext.getString(R.string.uncheck_xxx_prompt, getString(R.string.health_manage_work_table_my_patient));
                        DialogManager.onAuth(WorkTableNewFragment.this.mContext, null, content);
                    }
                });
                break;
            case R.id.fl_personal_center:
                ARouterIntentUtils.showNoParameter("/patient/personCenter");
                break;
            default:
                break;
        }
    }


    /**
     * A service-status change reruns the prompt check, so the prompt appears or disappears without
     * reopening the screen.
     */
    public void onEventMainThread(ServiceStatusChangedEvent event) {
        initServiceOpen();
    }

    public void onEventMainThread(ForegroundEvent event) {
        initServiceOpen();
    }

    /**
     * Foreground and login events also rerun the check; logout events are not handled here.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        initServiceOpen();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering ends the event-driven reruns of initServiceOpen, which would otherwise
        // update this fragment's views after destruction.
        EventBusManager.unregister(this);
    }
}
