/*
 * Runs a withdrawal screen where the user enters an amount and a payout account, then asks the
 * server to withdraw that amount. On startup, initView enables the withdraw button only on days
 * 10–15 of the server's month, or always in debug builds. initData then requests the available
 * balance into mAmountInfo and wires the input listeners. A withdraw click runs isCheckPass
 * against that balance, then a confirm dialog, and only confirming sends the request. On success
 * it posts WithdrawSuccessEvent and closes the screen.
 */
package com.app.patient.module.person.withdraw;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.patient.R;
import com.app.patient.api.PatientService;
import com.app.patient.api.bean.DoctorAmountBean;
import com.app.patient.event.WithdrawSuccessEvent;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.util.EditTextUtil;
import com.renvitor.base.util.KeyboardUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;

import java.util.Calendar;

import org.wordpress.android.editor.utils.KeyboardChangeListener;

import retrofit2.Response;

@Route(path = "/patient/withdraw")
public class WithDrawActivity extends FragmentActivity implements IActivity {

    private CommonTitle mCommonTitle;
    private RelativeLayout mRlInput;
    private ImageView mIvClear;
    private EditText mEtAccount;
    private LinearLayout mLlBottom;
    private TextView mTvReachedAmount;
    private TextView mTvWithdraw;
    private TextView mTvPromptText;
    private EditText mEtAmount;
    private TextView mTvPriceUnit;
    /**
     * Balance from doctorAmount. It stays null until that request returns a result, and
     * isCheckPass treats null the same as having no balance.
     */
    private DoctorAmountBean mAmountInfo;

    @Override
    public int onCreateView() {
        return R.layout.patient_activity_withdraw;
    }

    @Override
    public void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.common_title);
        mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
        mEtAmount = (EditText) findViewById(R.id.et_amount);
        mTvPriceUnit = (TextView) findViewById(R.id.tv_amount_unit);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mEtAccount = (EditText) findViewById(R.id.et_alipay_account);
        EditTextUtil.setHintSize(mEtAccount, 12);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTvReachedAmount = (TextView) findViewById(R.id.tv_reached_amount);
        mTvWithdraw = (TextView) findViewById(R.id.tv_withdraw);
        mTvPromptText = (TextView) findViewById(R.id.tv_prompt_text);
        //当前日期处于10-15日才可申请提现
        long currentServiceTime = SystemApiManager.getCurrentServiceTime();
        // A value of 0 or less means the server time is unknown, so the button keeps whatever
        // enabled state the layout gave it.
        if (currentServiceTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentServiceTime);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Example: a server time on the 12th gives dayOfMonth 12, which enables the button; on
            // the 16th it is disabled.
            if (dayOfMonth >= 10 && dayOfMonth <= 15) {
                mTvWithdraw.setEnabled(true);
            } else {
                mTvWithdraw.setEnabled(false);
            }
        }
        // This runs after the date check, so debug builds can always withdraw whatever the day.
        if (AppUtils.isAppDebug()) {
            mTvWithdraw.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        SpannableStringBuilder promptText = SpanUtils.with(mTvPromptText)
                .append("目前仅支持提现到支付宝，预计提现审核时间")
                .append("2个工作日").setForegroundColor(ContextCompat.getColor(this, R.color.rgb_0_185_144))
                .append("，审核通过后").append("3个工作日")
                .setForegroundColor(ContextCompat.getColor(this, R.color.rgb_0_185_144))
                .append("内到账").create();
        mTvPromptText.setText(promptText);
        // The balance request is asynchronous, so a withdraw tap before it returns is rejected as
        // "no balance".
        doctorAmount();
        initListener();
    }

    private void initListener() {
        mEtAmount.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // A larger 35sp font is used while there is input; an empty field drops back to
                // 20sp and gets its hint back.
                if (s.length() > 0) {
                    mEtAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    mEtAmount.setHint("");
                } else {
                    mEtAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    mEtAmount.setHint(R.string.patient_input_withdraw_amount_prompt);
                }
                handleUnit(s, mTvPriceUnit);
            }
        });
        // Caps the field at 5 characters including the decimal point, e.g. "99.99" or "12345".
        mEtAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        EditTextUtil.setPoint(mEtAmount, 2);
        //键盘监听
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isKeyboardShowing, int keyboardHeight) {
                // The bottom bar is hidden while the keyboard is up so it is not pushed above the
                // keyboard.
                if (isKeyboardShowing) {
                    if (mLlBottom.getVisibility() == View.VISIBLE) {
                        mLlBottom.setVisibility(View.GONE);
                    }
                } else {
                    // The bar is shown again 50 ms after the keyboard closes rather than at once,
                    // which lets the layout resize before the bar reappears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlBottom.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                }
            }
        });
        //监听滚动
        findViewById(R.id.scroll_view).setOnTouchListener(new View.OnTouchListener() {
            private float y1, y2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where the touch started so later moves can measure how far the
                        // finger has travelled.
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        y2 = event.getY();
                        // Any vertical move of more than 5 px from the touch-down point hides the
                        // keyboard, so scrolling closes it and plain taps do not.
                        if (Math.abs(y2 - y1) > 5) {
                            KeyboardUtil.hide(v);
                        }
                        break;
                    default:
                        break;
                }
                // Returns false so the scroll view still gets the event and scrolls normally.
                return false;
            }
        });
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_clear) {
            // Clearing the text triggers the text watcher, which restores the small font and hint
            // and hides the unit label.
            mEtAmount.setText("");
        } else if (id == R.id.et_alipay_account) {
            //支付宝输入框获取焦点
            if (mLlBottom.getVisibility() == View.VISIBLE) {
                // Mirrors the keyboard listener, hiding the bar as soon as the account field is
                // tapped.
                mLlBottom.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_withdraw) {
            // The confirm dialog is shown only after every input check passes. The request itself
            // is sent only from that dialog's OK button.
            if (isCheckPass()) {
                alert();
            }
        }
    }

    private void handleUnit(Editable s, TextView view) {
        // The unit label uses INVISIBLE rather than GONE so it keeps its space and the amount
        // field does not shift while typing.
        if (s.length() > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isCheckPass() {
        // Checks run in order: balance loaded and non-empty, amount present, amount in range,
        // account present. Each failure shows its own toast and stops there.
        if (mAmountInfo != null) {
            if (mAmountInfo.hasAvailableAmount()) {
                String amount = mEtAmount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.shortToast(R.string.patient_input_withdraw_amount_prompt);
                    return false;
                } else {
                    try {
                        double a = Double.parseDouble(amount);
                        double aAmount = Double.parseDouble(mAmountInfo.getAvailableAmount());
                        // Example: with an available amount of "100.00", input "150" or "0" fails;
                        // "0.01" through "100" passes.
                        if (a < 0.01 || a > aAmount) {
                            ToastUtil.shortToast(R.string.patient_input_withdraw_amount_check_prompt);
                            return false;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(R.string.patient_input_withdraw_amount_check_prompt);
                        return false;
                    }
                }
                if (TextUtils.isEmpty(mEtAccount.getText().toString().trim())) {
                    ToastUtil.shortToast(R.string.patient_input_withdraw_alipay_account_prompt);
                    return false;
                }
                return true;
            } else {
                ToastUtil.shortToast(R.string.patient_no_withdraw_rest);
                return false;
            }
        } else {
            ToastUtil.shortToast(R.string.patient_no_withdraw_rest);
            return false;
        }

    }

    /**
     * 对话框
     */
    public void alert() {
        // The dialog message shows the user's name next to the typed account so both can be
        // checked before sending.
        String userName = UtilImplSet.getUserUtils().getUser().getUserName();
        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Starts the request before dismissing the dialog. The request's own loading
                // dialog then takes over the screen.
                withdraw();
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener cancelOnclicListener = new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.patient_withdraw_info_check, userName,
                        mEtAccount.getText().toString().trim()))
                .setPositiveButton(R.string.dialog_ok, dialogOnclicListener)
                .setNegativeButton(R.string.dialog_cancel, cancelOnclicListener)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintManager.clearStatusBarTranslucent(this);
    }

    private void withdraw() {
        // Reads both fields again at confirm time; they are the same values isCheckPass just
        // validated, trimmed the same way.
        final String amount = mEtAmount.getText().toString().trim();
        final String alipayAccount = mEtAccount.getText().toString().trim();
        // The loading dialog is dismissed in onComplete below, not in onSuccess or onFail.
        DialogManager.getInitialize().showLoadingDialog(this);
        ApiManager.getInitialize(PatientService.class).withdraw(alipayAccount, amount)
                .enqueue(new CustomCallback<BaseDTO>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        // The event is posted before finish() so it is sent while this activity is
                        // still active.
                        EventBusManager.postEvent(new WithdrawSuccessEvent());
                        finish();
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // On failure the screen stays open with its input kept, so the user can
                        // retry.
                        ToastUtil.shortToast(errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        DialogManager.getInitialize().dismissLoadingDialog(WithDrawActivity.this);
                    }
                });
    }

    private void doctorAmount() {
        ApiManager.getInitialize(PatientService.class).doctorAmount()
                .enqueue(new CustomCallback<BaseDTO<DoctorAmountBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseDTO<DoctorAmountBean>> response) {
                        // A null result leaves mAmountInfo and the amount text untouched, so
                        // withdrawals keep being rejected as "no balance".
                        DoctorAmountBean data = response.body().getResult();
                        if (data != null) {
                            mAmountInfo = data;
                            // Shows the server's available amount string as-is, formatted into the
                            // resource text.
                            mTvReachedAmount.setText(getString(R.string.patient_can_withdraw_amount, data.getAvailableAmount()));
                        }
                    }

                    // A failed balance request leaves mAmountInfo null, so every withdraw attempt
                    // shows the "no balance" toast.
                    @Override
                    public void onFail(String errorMessage) {

                    }
                });
    }
}
