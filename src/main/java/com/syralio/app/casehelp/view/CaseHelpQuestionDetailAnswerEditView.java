/*
 * Shows the entry point for the current user to answer a case-help question: their avatar, a
 * countdown prompt with an animation, and two buttons that open the answer editor in text or voice
 * mode. The constructor inflates the layout and wires the clicks. initData then sets visibility
 * from the question's owner and status values and starts a countdown through CaseHelpTimeManager,
 * whose callback updates the prompt and the animation. The question is kept so the click handler
 * can read its id and title, and clearTimers stops the countdown.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.syralio.app.casehelp.manager.CaseHelpTimeManager;
import com.syralio.app.casehelp.module.answeredit.CaseHelpAnswerEditActivity2;

/**
 * 求助问题详情，编辑回答的
 *
 */
public class CaseHelpQuestionDetailAnswerEditView extends LinearLayout implements View.OnClickListener {

    private LottieAnimationView mLottieAnimView;
    private TextView mTvCountdownPrompt;
    private ImageView mIvAvatar;
    private TextView mTvToEdit;
    private ImageView mIvToAudioEdit;

    /**
     * Question from the last initData that passed the null checks; onClick reads it, so it expects
     * initData to have run.
     */
    private CaseHelpBean mCaseHelp;
    private CaseHelpTimeManager mCaseHelpTimeManager;
    private Context mContext;

    public CaseHelpQuestionDetailAnswerEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.case_help_question_detail_answer_edit_view, this);
        initView();
    }

    private void initView() {
        mLottieAnimView = (LottieAnimationView) findViewById(R.id.lottie_anim_view);
        mTvCountdownPrompt = (TextView) findViewById(R.id.tv_countdown_prompt);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvToEdit = (TextView) findViewById(R.id.tv_to_edit);
        mTvToEdit.setOnClickListener(this);
        mIvToAudioEdit = (ImageView) findViewById(R.id.iv_to_audio_edit);
        mIvToAudioEdit.setOnClickListener(this);
    }

    public void initData(CaseHelpBean data) {
        if (null == data || data.getHospUser() == null) {
            return;
        }

        mCaseHelp = data;

        // Checks run in order: own question first, then the hidden statuses, then the shown ones.
        // If the check status is not 2 and the auth status is none of 20, 30, 40, 50, 60,
        // visibility is left as it was.
        if (UtilImplSet.getUserUtils().isSelf(data.getHospUser())) {
            //是他自己提问的，自己不能再回答
            setVisibility(GONE);
        } else if (LogicUtil.orEqual(mCaseHelp.getCheckStatus(), 2) || LogicUtil.orEqual(mCaseHelp.getAuthStatus(), 20, 50, 60)){
            setVisibility(GONE);
        } else if (LogicUtil.orEqual(mCaseHelp.getAuthStatus(), 30, 40)){
            setVisibility(VISIBLE);
            // The avatar is the logged-in user's, not the question author's.
            ImageLoader.loadAvatar(mContext, UtilImplSet.getUserUtils().getUser().getAvatar(), mIvAvatar);
            countDownPrompt();
            editHintPrompt();
        }
        // The hint is set in every case that passes the null checks, even when the view is hidden.
        mTvToEdit.setHint(mCaseHelp.getAnwerInputTxt());
    }

    /**
     * 倒计时显示
     */
    private void countDownPrompt(){
        // Each call creates a new manager. The callback gets a hint text and a number: 5 hides the
        // animation, 4 shows it, and any other value changes only the text.
        mCaseHelpTimeManager = CaseHelpTimeManager.newInstance();
        mCaseHelpTimeManager
                .setLogicCallback(mCaseHelp, new CaseHelpTimeManager.Callback() {
                    @Override
                    public void onLogicCallback(String hintText, int reduceTotalSeconds) {
                        if (reduceTotalSeconds == 5){
                            mLottieAnimView.setVisibility(GONE);
                        }
                        if (reduceTotalSeconds == 4){
                            mLottieAnimView.setVisibility(VISIBLE);
                        }
                        mTvCountdownPrompt.setText(hintText);
                    }
                })
                .answerRewardTimeHandle();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Both buttons open the same editor with the question id as a string and its title; the
        // last argument is false for text and true for voice recording.
        if (id == R.id.tv_to_edit) {
            //去回答
            CaseHelpAnswerEditActivity2.show(mContext, String.valueOf(mCaseHelp.getId()),
                    mCaseHelp.getTitle(), false);
        } else if (id == R.id.iv_to_audio_edit) {
            //去直接录制语音回答
            CaseHelpAnswerEditActivity2.show(mContext, String.valueOf(mCaseHelp.getId()),
                    mCaseHelp.getTitle(), true);
        }
    }

    /**
     * 清除时钟
     */
    public void clearTimers(){
        // Does nothing when no countdown was started, for example when the view stayed hidden.
        if (null != mCaseHelpTimeManager){
            mCaseHelpTimeManager.clearTimers();
        }
    }

    /**
     * 编辑的提示
     */
    private void editHintPrompt() {
    }
}
