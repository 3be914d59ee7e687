/*
 * Header banner that tells the user how many cases need help and how many seeds an answer earns.
 * initData fills both texts from a CaseHelpTabInfo and wires the tip icon to an explanation web
 * page. Whether the banner shows depends on comparing the new case count with the count seen on
 * the previous call.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.Constants;
import com.renvitor.base.util.ARouterIntentUtils;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpTabInfo;

public class CaseHelpSeekHasQuestionPromptView extends RelativeLayout {

    /**
     * 30 seconds in milliseconds, the delay countDown waits before it hides the banner.
     */
    public static final int DURATION = 30 * 1000;

    private TextView mTvHelpSeekerCount;
    private TextView mTvAnswerReward;
    private ImageView mIvTip;
    private Context mContext;
    /**
     * Starts at 0, so the first call with a non-zero count always shows the banner.
     */
    private int mLastTotalCaseCount;
    private Runnable mRunnable;
    private Handler mHandler;
    private LottieAnimationView mLottieAnimView;

    public CaseHelpSeekHasQuestionPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.case_help_head_seek_has_question_prompt, this);
        initView();
    }

    private void initView() {
        mTvHelpSeekerCount = (TextView) findViewById(R.id.tv_help_seeker_count);
        mTvAnswerReward = (TextView) findViewById(R.id.tv_answer_reward);
        mIvTip = (ImageView) findViewById(R.id.iv_tip);

        mLottieAnimView = (LottieAnimationView) findViewById(R.id.lottie_anim_view);

        mHandler = new Handler();
    }

    public void initData(CaseHelpTabInfo caseHelpTabInfo) {
        if (caseHelpTabInfo == null) {
            return;
        }
        //需要求助的案例数
        int caseCount = caseHelpTabInfo.getCaseForHelpNum();
        isVisible(caseCount);
        mTvHelpSeekerCount.setText(mContext.getString(R.string.case_help_need_help_count, caseCount));

        int overdueSeed = caseHelpTabInfo.getOverdueSeed();
        //逾期后回答可获的种子数
        int answerOverdueReward = overdueSeed;
        //正常回答比逾期回答多得的种子数
        int answerReward = caseHelpTabInfo.getNormalSeed() - answerOverdueReward;
        mTvAnswerReward.setText(mContext.getString(R.string.case_help_answer_reward, answerOverdueReward, answerReward));

        // The listener is replaced, not added, on every initData call.
        mIvTip.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ARouterIntentUtils.showWebBridgeActivity(Constants.CASE_HELP_REWARD_EXPLAIN, null);
            }
        });
    }

    private void isVisible(int caseCount) {
        // The banner shows, with its animation replayed, only when the count is non-zero and
        // differs from the last call. A count of 5 followed by 5 shows the banner and then hides
        // it, and a count of 0 always hides it.
        if(mLastTotalCaseCount != caseCount && caseCount != 0){
            mLottieAnimView.playAnimation();
            this.setVisibility(VISIBLE);
        }else{
            this.setVisibility(GONE);
        }
        mLastTotalCaseCount = caseCount;
    }

    private void countDown() {
        // Removing the pending runnable first restarts the 30 second window instead of stacking
        // several hide calls.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                CaseHelpSeekHasQuestionPromptView.this.setVisibility(GONE);
            }
        };
        mHandler.postDelayed(mRunnable, DURATION);
    }
}
