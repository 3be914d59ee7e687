/*
 * Shows the status line in the question detail header, only on the poster's own questions: a text
 * plus either an animated countdown icon or a static failure icon. initData picks a fixed message
 * for rejected or expired questions. For statuses 20, 30 and 40 it hands the bean to a
 * CaseHelpTimeManager, whose callback rewrites the text and icon from the remaining time and an
 * accept code. clearTimers stops the timers of the manager created last.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.manager.CaseHelpTimeManager;

/**
 * 问题详情page head view里的问题处于倒计时的状态栏View
 */
public class CaseHelpQuestionDetailStatusView extends RelativeLayout {
    /**
     * Arguments to showStatusIcon: 0 shows the animated countdown icon and 1 the static icon.
     */
    public static final int STATUS_COUNTDOWNING = 0;
    public static final int STATUS_FAILURE = 1;
    private ImageView mIvStatusFlag;
    private TextView mTvStatusDesc;
    private CaseHelpBean mCaseHelpBean;
    private CaseHelpTimeManager mCaseHelpTimeManager;
    private LottieAnimationView mLottieStatusFlagCountdown;

    public CaseHelpQuestionDetailStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before initView looks up its children.
        inflate(context, R.layout.case_help_question_detail_status_view, this);
        initView();
    }

    private void initView() {
        mIvStatusFlag = findViewById(R.id.iv_status_flag);
        mLottieStatusFlagCountdown = findViewById(R.id.iv_status_flag_countdown);
        mTvStatusDesc = findViewById(R.id.tv_status_desc);
    }

    public void initData(CaseHelpBean caseHelpBean) {
        if (caseHelpBean == null) {
            return;
        }
        mCaseHelpBean = caseHelpBean;
        int status = caseHelpBean.getAuthStatus();
        int checkStatus = mCaseHelpBean.getCheckStatus();
        // 是否是自己发出的
        boolean isSelf = UtilImplSet.getUserUtils().isSelf(caseHelpBean.getHospUser());
        // 自己发出的并且状态不为50时才显示
        setVisibility(View.GONE);
        // The view starts hidden, so another user's question or status 50 shows nothing. A check
        // status of 2 takes precedence over expiry (status 60).
        if (isSelf && 50 != status) {
            // 审核未通过，只显示未通过提示
            if (2 == checkStatus) {
                mTvStatusDesc.setText(R.string.case_help_auth_failure_prompt);
                showStatusIcon(STATUS_FAILURE);
                setVisibility(View.VISIBLE);
            } else if (60 == status) {
                mTvStatusDesc.setText(R.string.case_help_overdue);
                showStatusIcon(STATUS_FAILURE);
                setVisibility(View.VISIBLE);
            } else {
                // Statuses other than 20, 30 and 40 get no new text from questionHandling but are
                // still made visible.
                questionHandling();
                setVisibility(View.VISIBLE);
            }
        }
    }

    private void questionHandling() {
        int status = mCaseHelpBean.getAuthStatus();
        if (LogicUtil.orEqual(status, new int[]{40})) {
            // A new manager is created on each call and the field keeps only the latest one, which
            // is the one clearTimers reaches.
            mCaseHelpTimeManager = CaseHelpTimeManager.newInstance();
            // For status 40 the accept code picks the message: 1 shows the accept prompt, 3 the
            // end notice with the failure icon, and any other code the remaining time followed by
            // a closing suffix.
            mCaseHelpTimeManager.setLogicCallback(mCaseHelpBean, new CaseHelpTimeManager.Callback() {
                @Override
                public void onLogicCallback(String time, int accept) {
                    // 未被采纳(帮忙倒计时)
                    if (LogicUtil.orEqual(accept, new int[]{1})) {
                        mTvStatusDesc.setText(R.string.case_help_accept_prompt);
                        showStatusIcon(STATUS_COUNTDOWNING);
                    } else if (LogicUtil.orEqual(accept, new int[]{3})) {//未被采纳到期
                        mTvStatusDesc.setText(getContext().getString(R.string.case_help_countdown_end) + "，满意的回答记得采纳哦");
                        showStatusIcon(STATUS_FAILURE);
                    } else {
                        mTvStatusDesc.setText(time + "关闭，满意的回答记得采纳哦");
                        showStatusIcon(STATUS_COUNTDOWNING);
                    }
                }
            }).questionOverdueHandle();
        } else if (LogicUtil.orEqual(status, new int[]{20, 30})) {
            mCaseHelpTimeManager = CaseHelpTimeManager.newInstance();
            // For statuses 20 and 30 the remaining reward time is shown: 1 gives the waiting text,
            // 3 the closed notice with the failure icon, 2 the time with a closing suffix, and any
            // other code the bare time.
            mCaseHelpTimeManager.setLogicCallback(mCaseHelpBean, new CaseHelpTimeManager.Callback() {
                @Override
                public void onLogicCallback(String time, int accept) {
                    if (LogicUtil.orEqual(accept, new int[]{1})) {
                        mTvStatusDesc.setText(R.string.case_help_waiting);
                        showStatusIcon(STATUS_COUNTDOWNING);
                    } else if (LogicUtil.orEqual(accept, new int[]{3})) {//未被采纳到期
                        mTvStatusDesc.setText(R.string.case_help_countdown_end_close);
                        showStatusIcon(STATUS_FAILURE);
                    } else if (LogicUtil.orEqual(accept, new int[]{2})) {
                        mTvStatusDesc.setText(time + "关闭");
                        showStatusIcon(STATUS_COUNTDOWNING);
                    } else {
                        mTvStatusDesc.setText(time);
                        showStatusIcon(STATUS_COUNTDOWNING);
                    }
                }
            }).rewardRestTimeHandle();
        }
    }

    /**
     * Values other than the two constants leave both icons unchanged.
     */
    public void showStatusIcon(int status) {
        if (status == STATUS_COUNTDOWNING) {
            mLottieStatusFlagCountdown.setVisibility(View.VISIBLE);
            mIvStatusFlag.setVisibility(View.GONE);
        } else if (status == STATUS_FAILURE) {
            mLottieStatusFlagCountdown.setVisibility(View.GONE);
            mIvStatusFlag.setVisibility(View.VISIBLE);
        }
    }

    public void clearTimers() {
        // A manager exists only after questionHandling has seen status 20, 30 or 40, hence the
        // null check.
        if (mCaseHelpTimeManager != null) {
            mCaseHelpTimeManager.clearTimers();
        }
    }
}
