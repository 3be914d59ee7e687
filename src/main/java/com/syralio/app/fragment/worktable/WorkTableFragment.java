/*
 * Runs the work-table tab: a set of tiles bound by @ViewInject, where a click records an analytics
 * event and then opens a feature screen. Some tiles first go through AuthorityCheckManager, which
 * calls onAuthed or onAuthNotPass on the callback registered for that click. The cashier tile
 * appears only when a remote analysis-access query for the user's mobile number says yes, and its
 * result is kept for the click. EventBus is registered in initView and unregistered in onDestroy,
 * so login and logout events rerun that query and keep the tile in step with the current user.
 */
package com.syralio.app.fragment.worktable;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.contact.ActivityContactList;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.event.LoginSuccessEvent;
import com.renvitor.base.event.LogoutSuccessEvent;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.R;
import com.syralio.app.activity.AlarmActivity;
import com.syralio.app.activity.JlgjActivity;
import com.syralio.app.activity.JyscActivity;
import com.syralio.app.activity.LcznActivity;
import com.syralio.app.activity.MyCardActivity;
import com.syralio.app.activity.NoticeActivity;
import com.syralio.app.common.module.patient.MyPatientsActivity;
import com.syralio.app.healthmanage.api.HealthManageService;
import com.syralio.app.healthmanage.bean.AnalysisAccessInfo;
import com.syralio.app.util.IntentUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class WorkTableFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "WorkTableFragment";
    @ViewInject(R.id.rl_work_table_patient)
    private RelativeLayout mRLPatient;
    @ViewInject(R.id.rl_work_table_contacts)
    private RelativeLayout mRLContacts;
    @ViewInject(R.id.fragment_work_table_notice_layout)
    private FrameLayout mNotices;
    @ViewInject(R.id.medicine_library_layout)
    private FrameLayout mMedicineLibary;
    @ViewInject(R.id.fragment_work_table_alarm_layout)
    private FrameLayout mAlarm;
    @ViewInject(R.id.fragment_work_table_calculate_layout)
    private FrameLayout mCalculate;
    @ViewInject(R.id.check_tool_layout)
    private FrameLayout mCheckTool;
    @ViewInject(R.id.guide_layout)
    private FrameLayout mGuide;
    @ViewInject(R.id.fragment_work_table_name_card)
    private FrameLayout mFLNameCard;
    @ViewInject(R.id.fragment_work_table_cashier_desk)
    private FrameLayout mFlCashierDesk;
    @ViewInject(R.id.fl_journal_articles)
    private FrameLayout mFlJornalArticles;
    /**
     * Set only from a successful access query with a non-null result, cleared when no user is
     * signed in, and read by the cashier click for its skip URL.
     */
    private AnalysisAccessInfo mAnalysisAccessInfo;

    @Override
    public void initView() {
        // Without this registration the two onEventMainThread handlers below would never run;
        // onDestroy undoes it.
        EventBusManager.register(this);
        initViewClickListener();
        isManage();
    }

    @Override
    public void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
        if (visible) {
            // An analytics record is uploaded each time the tab becomes visible, not only the
            // first time.
            UtilImplSet.getmUploadBigDataUtils().uploadBigData("work", "work_pv");
        }
    }

    private void getHealthManageIcons() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void isManage() {
    }

    @Override
    public void initData() {
        // Three paths: with no user the tile is hidden and the stored info cleared; with a user
        // but an empty mobile number nothing changes; otherwise the query runs asynchronously.
        if (UtilImplSet.getUserUtils().hasUserID()) {
            String mobile = UtilImplSet.getUserUtils().getUser().getMobile();
            if (TextUtils.isEmpty(mobile)) {
                return;
            }
            ApiManager.getInitialize(HealthManageService.class)
                    .hasAnalysisAccess(mobile)
                    .enqueue(new CustomCallback<BaseDTO<AnalysisAccessInfo>>(getContext(), true) {
                        @Override
                        public void onSuccess(Response<BaseDTO<AnalysisAccessInfo>> response) {
                            AnalysisAccessInfo analysisAccessInfo = response.body().getResult();
                            if (null != analysisAccessInfo) {
                                mAnalysisAccessInfo = analysisAccessInfo;
                                // Only a true answer changes visibility, so a false answer leaves
                                // the tile as it already was.
                                if (analysisAccessInfo.isHasAccess()) {
                                    mFlCashierDesk.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFail(String failCase) {

                        }
                    });
        } else {
            mAnalysisAccessInfo = null;
            // INVISIBLE hides the tile but keeps its space in the layout, unlike GONE.
            mFlCashierDesk.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.fragment_work_table;
    }

    @Override
    public void initViewClickListener() {
        // Each tile's tag holds its display label; the journal tile gets none, and the cashier
        // tile gets the resource id itself instead of the text.
        mRLContacts.setTag(getString(R.string.contacts));
        mRLContacts.setOnClickListener(this);
        mRLPatient.setTag(getString(R.string.health_manage_work_table_my_patient));
        mRLPatient.setOnClickListener(this);
        mNotices.setTag(getString(R.string.home_pager_notice));
        mNotices.setOnClickListener(this);
        mAlarm.setTag(getString(R.string.ylalarm));
        mAlarm.setOnClickListener(this);

        mCalculate.setTag(getString(R.string.found_util));
        mCalculate.setOnClickListener(this);
        mMedicineLibary.setTag(getString(R.string.pharmacy_guide));
        mMedicineLibary.setOnClickListener(this);

        mGuide.setTag(getString(R.string.found_guide));
        mGuide.setOnClickListener(this);

        mCheckTool.setTag(getString(R.string.found_check));
        mCheckTool.setOnClickListener(this);
        mFlJornalArticles.setOnClickListener(this);

        mFLNameCard.setTag(getString(R.string.app_work_table_name_card));
        mFLNameCard.setOnClickListener(this);

        mFlCashierDesk.setTag(R.string.cashier_desk);
        mFlCashierDesk.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Contacts, patients, notices, alarm and name card go through the login and authentication
        // check; calculate, medicine library, guide, check tool, cashier and journal open
        // directly.
        switch (v.getId()) {
            case R.id.rl_work_table_contacts: {
                UmengBaseHelpr.onEvent(getActivity(), "work_addressbook");
                // onAuthed opens the contact list; onAuthNotPass shows a dialog whose
                // uncheck_xxx_prompt text is filled with the tile's label, the same pattern the
                // other gated tiles use.
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {

                    @Override
                    public void onAuthed() {
                        ActivityContactList.show(getActivity(), false);
                    }

                    @Override
                    public void onAuthNotPass() {
                        DialogManager.onAuth(mContext, null, mContext.getString(R.string.uncheck_xxx_prompt,getString(R.string.contacts)));
                    }
                });

                break;
            }
            case R.id.rl_work_table_patient: {
                UmengBaseHelpr.onEvent(getActivity(), "work_mypatient");
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {

                    @Override
                    public void onAuthed() {
                        // While BaseApplication.mSmallRoutineClose is true the user only gets a
                        // coming-soon toast instead of the patient list; the name card tile
                        // follows the same rule.
                        if (BaseApplication.mSmallRoutineClose) {
                            ToastUtil.shortToast(getString(R.string.app_work_table_coming_soon));
                        } else {
                            MyPatientsActivity.show(getActivity());
                        }
                    }

                    @Override
                    public void onAuthNotPass() {
                        DialogManager.onAuth(mContext, null, mContext.getString(R.string.uncheck_xxx_prompt,getString(R.string.health_manage_work_table_my_patient)));
                    }
                });

                break;
            }
            case R.id.fragment_work_table_notice_layout:
                UmengBaseHelpr.onEvent(getActivity(), "work_tongzhitonggao");
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {

                    @Override
                    public void onAuthed() {
                        // Even after the auth check passes, tzgg checks the user's role again
                        // before opening anything.
                        tzgg();
                    }

                    @Override
                    public void onAuthNotPass() {
                        DialogManager.onAuth(mContext, null, mContext.getString(R.string.uncheck_xxx_prompt,getString(R.string.home_pager_notice)));
                    }
                });

                break;
            case R.id.fragment_work_table_alarm_layout:
                UmengBaseHelpr.onEvent(getActivity(), "work_yinaobaojing");
                AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(getActivity()) {

                    @Override
                    public void onAuthed() {
                        AlarmActivity.startAlarm(getActivity());
                    }

                    @Override
                    public void onAuthNotPass() {
                        DialogManager.onAuth(mContext, null, mContext.getString(R.string.uncheck_xxx_prompt,getString(R.string.ylalarm)));
                    }
                });
                break;
            case R.id.fragment_work_table_calculate_layout:
                UmengBaseHelpr.onEvent(getActivity(), "work_yixuejisuan");
                calculate();
                break;
            case R.id.medicine_library_layout:
                UmengBaseHelpr.onEvent(getActivity(), "work_yaopinchaxun");
                ARouterIntentUtils.showNoParameter("/common/pharmacyGuide");
                break;
            case R.id.guide_layout:
                UmengBaseHelpr.onEvent(getActivity(), "work_linchuangzhinan");
                IntentUtil.gotoActivity(getContext(), LcznActivity.class);
                break;
            case R.id.check_tool_layout:
                // 检验手册
                UmengBaseHelpr.onEvent(getActivity(), "work_fujianshouce");
                IntentUtil.gotoActivity(getContext(), JyscActivity.class);
                break;
            case R.id.fragment_work_table_name_card:
                UmengBaseHelpr.onEvent(getActivity(), "work_mycarte");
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
                        DialogManager.onAuth(mContext, null, mContext.getString(R.string.uncheck_xxx_prompt,getString(R.string.app_work_table_name_card)));
                    }
                });
                break;
            case R.id.fragment_work_table_cashier_desk:
                // Opens the web bridge screen titled with the cashier label only when the stored
                // info carries a non-empty skip URL; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(mAnalysisAccessInfo.getSkipUrl())) {
                    ARouterIntentUtils.showWebBridgeActivity(mAnalysisAccessInfo.getSkipUrl(),getString(R.string.cashier_desk));
                }
                break;
            case R.id.fl_journal_articles: {
                ARouterIntentUtils.showNoParameter("/literature/home");
                break;
            }
        }
    }

    /**
     * Logs two more events under UmengHelper, so one calculate tap records three events in all.
     */
    private void calculate() {
        UmengHelper.onEvent(getContext(), "yxjs");
        UmengHelper.onEvent(getContext(), "tool_count");
        IntentUtil.gotoActivity(getContext(), JlgjActivity.class);
    }

    /**
     * Checks in order: no user opens login; role REG opens the check screen; role FULL or OLD
     * opens notices and records page visit "25"; any other role opens the check screen only when
     * authStates is "authfatal" or "unauth". For example, a null role with "unauth" goes to the
     * check screen, and a null role with any other state does nothing.
     */
    private void tzgg() {
        UmengHelper.onEvent(getContext(), "yntz");
        UmengHelper.onEvent(getContext(), "home_notice");
        if (!UserUtils.getInstance().hasUserID()) {
            // 如果未登录就跳转到登录界面
            IntentUtil.gotoLoginActivity(getContext());
            return;
        }
        // The null test on role keeps equals from being called on null; the role checks after it
        // use the constant as the receiver for the same reason.
        if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null
                && UserUtils.getInstance().getUser().role.equals(User.Role.REG)) {
            // 已经注册但是未认证
            ActivityShowManager.startCheckActivity();
            return;
        }
        if (User.Role.FULL.equals(UserUtils.getInstance().getUser().role)
                || User.Role.OLD.equals(UserUtils.getInstance().getUser().role)) {
            IntentUtil.gotoActivity(getContext(), NoticeActivity.class, true);
            UserUtils.appPageVisit("25");
        } else {
            if (UserUtils.getInstance().getUser().getAuthStates().equals("authfatal")
                    || UserUtils.getInstance().getUser().getAuthStates().equals("unauth")) {
                ActivityShowManager.startCheckActivity();
            }
        }

    }

    /**
     * Login and logout both rerun isManage and initData, so the cashier tile and its stored info
     * follow whoever is signed in.
     */
    public void onEventMainThread(LoginSuccessEvent refreshEvent) {
        isManage();
        initData();
    }

    public void onEventMainThread(LogoutSuccessEvent refreshEvent) {
        isManage();
        initData();
    }
}
