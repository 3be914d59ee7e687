/*
 * Shows a doctor's profile, service switches, prices and balances, and routes to price setting,
 * withdrawal and trade history. initData creates the presenter and fires the service-detail and
 * amount requests. Their callbacks store the results and fill the views, so each filler returns
 * early until its data has arrived. Switch changes go through the presenter, which calls
 * reportStatusFail or diagnoseStatusFail to flip the switch back when a request fails. The
 * activity joins the event bus in initView and leaves it in onDestroy; withdrawal events refresh
 * the balances, price events update the diagnosis price, and scrolling fades in the title bar's
 * background.
 */
package com.app.patient.module.person.home;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.patient.R;
import com.app.patient.api.bean.DoctorAmountBean;
import com.app.patient.api.bean.DoctorServiceInfo;
import com.app.patient.event.PriceUpdateEvent;
import com.app.patient.event.WithdrawSuccessEvent;
import com.app.patient.view.DoctorAvatarView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.CustomScrollView;
import com.renvitor.base.view.SwitchButton;
import com.melritix.app.toolkit.base.IActivity;

@Route(path = "/patient/personCenter")
public class PersonCenterActivity extends FragmentActivity implements IActivity, PersonCenterContract.IView, View.OnClickListener {

    private TextView mTvDepartmentName;

    private TextView mTvUnreachAmount;

    private TextView mTvReportPrice;

    private TextView mTvHospitalName;

    private TextView mTvDoctorName;

    private DoctorAvatarView mViewAvatar;

    private SwitchButton mSwitchReport;

    private SwitchButton mSwitchDiagnose;

    private TextView mTvDiagnosePrice;

    private TextView mTvReachedAmount;

    private TextView mTvDiagnoseModifyPrice;

    private TextView mTvTradeDetail;

    private ImageView mIvLeftBack;

    private TextView mTvWithdraw;

    /**
     * Created in initData. The switch listeners and event handlers call it, so they assume
     * initData has already run.
     */
    private PersonCenterPresenter mPresenter;

    /**
     * Null until serviceInfoSuccess. The click handler, switch listeners and fillers check for
     * null before using it, and a PriceUpdateEvent writes its new cost back here.
     */
    private DoctorServiceInfo mDoctorServiceInfo;

    private Context mContext;

    private TextView mTvDoctorPosition;

    private DoctorAmountBean mAmountBean;

    private CustomScrollView mScrollView;

    private RelativeLayout mRlTitle;

    private RelativeLayout mRlHeader;

    @Override
    public int onCreateView() {
        return R.layout.patient_activity_person_center;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; while registered, the two onEventMainThread
        // methods receive WithdrawSuccessEvent and PriceUpdateEvent.
        EventBusManager.register(this);
        mContext = this;
        mTvDoctorName = findViewById(R.id.tv_doctor_name);
        mTvDoctorPosition=findViewById(R.id.tv_doctor_position);
        mTvHospitalName = findViewById(R.id.tv_hospital_name);
        mTvDepartmentName = findViewById(R.id.tv_department_name);
        mViewAvatar=findViewById(R.id.view_avatar);
        mSwitchReport = findViewById(R.id.switch_report);
        mTvReportPrice = findViewById(R.id.tv_report_price);
        mSwitchDiagnose = findViewById(R.id.switch_diagnose);
        mTvDiagnosePrice = findViewById(R.id.tv_diagnose_price);
        mTvDiagnoseModifyPrice = findViewById(R.id.tv_diagnose_modify_price);
        mTvTradeDetail = findViewById(R.id.tv_trade_detail);
        mTvReachedAmount = findViewById(R.id.tv_reached_amount);
        mTvUnreachAmount = findViewById(R.id.tv_unreach_amount);
        mTvWithdraw = findViewById(R.id.tv_withdraw);
        mIvLeftBack = findViewById(R.id.iv_left_back);
        mScrollView=findViewById(R.id.scroll_view);
        mRlTitle=findViewById(R.id.rl_title);
        // mutate gives this view its own drawable state, so changing the alpha does not alter
        // other users of the same background resource. It starts fully transparent, and the scroll
        // listener raises it.
        mRlTitle.getBackground().mutate().setAlpha(0);
        mRlHeader=findViewById(R.id.rl_header);
    }

    @Override
    public void initData() {
        mPresenter = new PersonCenterPresenter(this, this);
        // The two requests run independently, and their results can arrive in either order through
        // separate callbacks.
        mPresenter.doctorServiceDetail();
        mPresenter.doctorAmount();
        initListener();
    }

    private void initDoctorInfo() {
        if (mDoctorServiceInfo == null){
            return;
        }

        mTvDoctorName.setText(mDoctorServiceInfo.getDoctorName());
        mTvDoctorPosition.setText(mDoctorServiceInfo.getUserPosition());
        mTvHospitalName.setText(mDoctorServiceInfo.getStationName());
        mTvDepartmentName.setText(mDoctorServiceInfo.getDeptName());
        mViewAvatar.setData(mDoctorServiceInfo);
        mViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the doctor detail screen for the loaded doctor's registered user id.
                ARouterIntentUtils.showDoctorDetail(mDoctorServiceInfo.getRegUserId());
            }
        });
    }

    private void initServiceInfo() {
        if (mDoctorServiceInfo == null) {
            return;
        }
        // Shows the server's state on both switches. The without-listener setter is the one the
        // code uses wherever it sets a switch itself, here and in the rollback methods, rather
        // than when the user toggles it.
        mSwitchReport.setCheckedWithoutListener(mDoctorServiceInfo.isOpenReport());
        mSwitchDiagnose.setCheckedWithoutListener(mDoctorServiceInfo.isOpenDiagnose());
        // The report prices are fixed in this text rather than loaded from the server: 19 per
        // physical-exam report and 10 per lab or exam sheet, with each amount in the accent color.
        mTvReportPrice.setText(SpanUtils.with(mTvReportPrice)
                .append("体检报告")
                .append("\u00a519/次,").setForegroundColor(ContextCompat.getColor(this, R.color.rgb_55_109_255))
                .append("化验单、检查单")
                .append("\u00a510/次").setForegroundColor(ContextCompat.getColor(this, R.color.rgb_55_109_255))
                .create());
        // The diagnosis price comes from originalCost, the same value the modify-price tap hands
        // to the price screen.
        mTvDiagnosePrice.setText(getString(R.string.patient_diagnose_price_unit,mDoctorServiceInfo.getOriginalCost()));
    }

    private void initAmountInfo() {
        // In debug builds withdrawal is enabled even before the balances load; otherwise this code
        // leaves the button's state as it is.
        if (AppUtils.isAppDebug()) {
            mTvWithdraw.setEnabled(true);
        }
        if (mAmountBean == null)
            return;
        // The amounts are shown exactly as returned, followed by a 元 suffix; the font size applies
        // to the last appended span, which is the suffix, at 14 sp.
        mTvReachedAmount.setText(SpanUtils.with(mTvReachedAmount).append(mAmountBean.getAvailableAmount()).append("元").setFontSize(14,true).create());
        mTvUnreachAmount.setText(SpanUtils.with(mTvUnreachAmount).append(mAmountBean.getUnavailableAmount()).append("元").setFontSize(14,true).create());
    }

    private void initListener() {
        mSwitchReport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                VdsAgent.onCheckedChanged(this, compoundButton, checked);
                // With isBlack set, turning the switch on is refused and it is forced off without
                // a request. Turning it off still sends the request.
                if (checked && mDoctorServiceInfo != null && mDoctorServiceInfo.isBlack()){
                    ToastUtils.showShort(R.string.patient_black_open_service_prompt);
                    mSwitchReport.setCheckedWithoutListener(false);
                    return;
                }

                // true is sent as the presenter's OPEN value (1) and false as CLOSE (0).
                mPresenter.modifyReportStatus(checked);
            }
        });
        mSwitchDiagnose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                VdsAgent.onCheckedChanged(this, compoundButton, checked);
                // The same isBlack rule as the report switch: turning the switch on is refused
                // without a request.
                if (checked && mDoctorServiceInfo != null && mDoctorServiceInfo.isBlack()){
                    ToastUtils.showShort(R.string.patient_black_open_service_prompt);
                    mSwitchDiagnose.setCheckedWithoutListener(false);
                    return;
                }

                mPresenter.modifyDiagnoseStatus(checked);
            }
        });
        mScrollView.setOnScrollViewListener(new CustomScrollView.ScrollViewListener() {
            // Kept per listener and computed on the first scroll, when layout has given both views
            // their heights. It is the distance over which the fade runs.
            int headerHeight=0;
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                if(headerHeight==0) {
                    headerHeight=mRlHeader.getHeight()-mRlTitle.getHeight();
                }
                // fade the title bar in as the header scrolls away
                float scale=(float) y / headerHeight;
                // For example, with a 600 px header and a 150 px title, headerHeight is 450: y =
                // 225 gives scale 0.5 and alpha 127, y of 450 or more gives 255, and y of 0 or
                // less gives 0.
                if(scale<=0){
                    mRlTitle.getBackground().mutate().setAlpha(0);
                }else if(scale>0 && scale<=1 ){
                    mRlTitle.getBackground().mutate().setAlpha((int)(scale*255));
                }else{
                    mRlTitle.getBackground().mutate().setAlpha(255);
                }
            }
        });
        // These four views share onClick, which dispatches on the view id.
        mTvDiagnoseModifyPrice.setOnClickListener(this);
        mIvLeftBack.setOnClickListener(this);
        mTvWithdraw.setOnClickListener(this);
        mTvTradeDetail.setOnClickListener(this);
    }

    /**
     * The presenter is built directly in initData, so this hook stores nothing.
     */
    @Override
    public void setPresenter(PersonCenterContract.IPresenter presenter) {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.iv_left_back) {
            finish();
        } else if (id == R.id.tv_diagnose_modify_price) {
            if(mDoctorServiceInfo!=null) {
                // Hands the current cost to the price screen, whose confirmed value comes back as
                // a PriceUpdateEvent.
                ARouterIntentUtils.showSetPrice(mDoctorServiceInfo.getOriginalCost());
            }
        } else if (id == R.id.tv_trade_detail) {
            // Builds the trade-record page URL with the signed-in user's id and token as query
            // parameters, and titles the page 交易明细.
            ARouterIntentUtils.showWebBridgeActivity(Constants.TRADE_RECORD + "?uid=" + UtilImplSet.getUserUtils().getUser().getRegUserId() + "&token=" + UtilImplSet.getUserUtils().getUser().getToken(), "交易明细");
        } else if (id == R.id.tv_withdraw) {
            ARouterIntentUtils.showNoParameter("/patient/withdraw");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that no more events reach this activity after it is destroyed.
        EventBusManager.unregister(this);
    }

    @Override
    public void serviceInfoSuccess(DoctorServiceInfo doctorServiceInfo) {
        // Stored before the two fillers run, because both read this field.
        mDoctorServiceInfo = doctorServiceInfo;
        initDoctorInfo();
        initServiceInfo();
    }

    @Override
    public void amountSuccess(DoctorAmountBean amountBean) {
        mAmountBean = amountBean;
        initAmountInfo();
    }

    @Override
    public void diagnoseStatusFail() {
        // By the time a request fails, the switch already shows the user's new choice, so
        // inverting it restores the previous state. For example, a failed attempt to turn it on
        // sets it back to off.
        mSwitchDiagnose.setCheckedWithoutListener(!mSwitchDiagnose.isChecked());
    }

    @Override
    public void reportStatusFail() {
        mSwitchReport.setCheckedWithoutListener(!mSwitchReport.isChecked());
    }

    public void onEventMainThread(WithdrawSuccessEvent event) {
        // Reloads the balances after a withdrawal completes elsewhere.
        mPresenter.doctorAmount();
    }

    public void onEventMainThread(PriceUpdateEvent event) {
        String price = event.getPrice();
        // An empty price is ignored. Otherwise both the label and the stored cost change, so the
        // next modify-price tap passes the new value.
        if (!TextUtils.isEmpty(price)) {
            mTvDiagnosePrice.setText(getString(R.string.patient_diagnose_price_unit,price));
            mDoctorServiceInfo.setOriginalCost(price);
        }
    }
}
