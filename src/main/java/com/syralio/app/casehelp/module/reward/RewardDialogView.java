/*
 * A reward dialog that lets the user pick one of three seedling amounts (20, 50 or 100) and send
 * it for an answer. The view is its own content inside a centred dialog and builds its own
 * RewardPresenter, which fetches the balance on creation and reports back through showSeedling or
 * seedlingError. Picking an amount checks it against the presenter's cached balance, and the
 * reward button is enabled only when a tier is selected and affordable. The button then sends the
 * reward, and success is passed to an optional OnRewardListener.
 */
package com.syralio.app.casehelp.module.reward;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.casehelp.R;

/**
 * 描述：打赏弹框
 */

public class RewardDialogView extends RelativeLayout implements View.OnClickListener, RewardContract.IView {
    public static final int SEEDLING_20 = 20;
    public static final int SEEDLING_50 = 50;
    public static final int SEEDLING_100 = 100;

    private Context mContext;
    private OnRewardListener mListener;
    private RewardContract.IPresenter mPresenter;
    private TextView mBtnReward;
    private TextView mTvCurrentSeedling;
    private TextView mItemRewardMuch;
    private TextView mItemRewardMedium;
    private TextView mItemRewardLess;
    private Dialog mDialog;
    /**
     * Holds the last tapped tier amount, even after that tier is deselected, so the button's
     * enabled state, not this field, decides whether a reward can be sent.
     */
    private int mSelectSeedLing;
    private int mAnswerId;

    public RewardDialogView(Context context, int answerId) {
        super(context);
        this.mContext = context;
        this.mAnswerId = answerId;
        inflate(mContext, R.layout.case_help_dialog_reward, this);
        // findView must run before initData and initListener: the listeners attach to the found
        // views, and the presenter's balance request later writes to mTvCurrentSeedling.
        findView();
        initView();
        initData();
        initListener();
    }

    private void findView() {
        mBtnReward = (TextView) findViewById(R.id.btn_reward);
        mTvCurrentSeedling = (TextView) findViewById(R.id.tv_current_seedling);
        mItemRewardMuch = (TextView) findViewById(R.id.item_reward_much);
        mItemRewardMedium = (TextView) findViewById(R.id.item_reward_medium);
        mItemRewardLess = (TextView) findViewById(R.id.item_reward_less);
    }

    private void initView() {
        mDialog = DialogManager.createCenter(mContext, this);
    }

    private void initData() {
        mPresenter = new RewardPresenter(mContext, this);
    }

    private void initListener() {
        mBtnReward.setOnClickListener(this);
        mItemRewardLess.setOnClickListener(this);
        mItemRewardMedium.setOnClickListener(this);
        mItemRewardMuch.setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    public void showSeedling(String seedLing) {
        // The server's balance string is appended to the label, and updateCurrTextStyle then
        // highlights it.
        mTvCurrentSeedling.setText(mContext.getString(R.string.case_help_dialog_current_seedling) + seedLing);
        updateCurrTextStyle();
    }

    @Override
    public void seedlingError(String msg) {
        toast(msg);
    }

    @Override
    public void rewardSuccess() {
        // The listener is optional; without one, a success does nothing visible, and the dialog
        // stays open either way.
        if (mListener != null) {
            mListener.onRewardSuccess();
        }
    }

    @Override
    public void rewardFailed(String errorMsg) {
        toast(errorMsg);
    }

    @Override
    public void setPresenter(RewardContract.IPresenter iPresenter) {
        this.mPresenter = iPresenter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_reward) {
            // The answer type is always 1 here, and the amount is the last tapped tier.
            mPresenter.reward(1, mAnswerId, mSelectSeedLing);
        } else if (v.getId() == R.id.item_reward_less) {
            // Tapping a tier toggles it and clears the other two, so at most one tier is selected;
            // tapping the selected tier again deselects it and disables the button.
            mItemRewardLess.setSelected(!mItemRewardLess.isSelected());
            mItemRewardMedium.setSelected(false);
            mItemRewardMuch.setSelected(false);
            checkSeedling(mItemRewardLess.isSelected(), SEEDLING_20);
        } else if (v.getId() == R.id.item_reward_medium) {
            mItemRewardMedium.setSelected(!mItemRewardMedium.isSelected());
            mItemRewardLess.setSelected(false);
            mItemRewardMuch.setSelected(false);
            checkSeedling(mItemRewardMedium.isSelected(), SEEDLING_50);
        } else if (v.getId() == R.id.item_reward_much) {
            mItemRewardMuch.setSelected(!mItemRewardMuch.isSelected());
            mItemRewardLess.setSelected(false);
            mItemRewardMedium.setSelected(false);
            checkSeedling(mItemRewardMuch.isSelected(), SEEDLING_100);
        }
    }

    private void checkSeedling(boolean select, int seedLing) {
        mSelectSeedLing = seedLing;
        // The label is built from the presenter's int balance, which is 0 until the balance
        // request succeeds, so before then any selected tier counts as unaffordable.
        String seedlingText = mContext.getString(R.string.case_help_dialog_current_seedling) + mPresenter.getSeedLing();
        // Example: with a balance of 30, selecting 50 appends the shortfall text and disables the
        // button, while selecting 20 enables it; a deselection disables it regardless.
        if (select && seedLing > mPresenter.getSeedLing()) {
            seedlingText += mContext.getString(R.string.case_help_dialog_current_seedling_less);
            mBtnReward.setEnabled(false);
        } else {
            mBtnReward.setEnabled(select);
        }
        mTvCurrentSeedling.setText(seedlingText);
        updateCurrTextStyle();
    }

    private void updateCurrTextStyle() {
        String countText = String.valueOf(mPresenter.getSeedLing());
        SpannableString styledText = new SpannableString(mTvCurrentSeedling.getText());
        // Styling targets the first place the balance digits appear in the current label text.
        int start = mTvCurrentSeedling.getText().toString().indexOf(countText);
        //颜色
        StringUtil.setForegroundColorSpan(styledText, getResources().getColor(R.color.rgb_0_185_144), start, start + countText.length());
        //下笔划
        StringUtil.setUnderlineSpan(styledText, start, start + countText.length());

        String less = mContext.getString(R.string.case_help_dialog_current_seedling_less);
        int indexOf = mTvCurrentSeedling.getText().toString().indexOf(less);
        // The shortfall text is present only after checkSeedling appended it, so it is coloured
        // only in that case.
        if (indexOf != -1) {
            StringUtil.setForegroundColorSpan(styledText, getResources().getColor(R.color.rgb_255_88_90), indexOf, indexOf + less.length());
        }
        mTvCurrentSeedling.setText(styledText);
    }

    private void toast(String msg) {
        // A null or empty message falls back to the generic network error string.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.shortToast(R.string.network_error_next);
        } else {
            ToastUtil.shortToast(msg);
        }
    }

    public void setOnRewardListener(OnRewardListener listener) {
        this.mListener = listener;
    }

    /**
     * The dialog is created in the constructor, so show and dismiss work any time after
     * construction.
     */
    public void show() {
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnRewardListener {
        void onRewardSuccess();
    }
}
