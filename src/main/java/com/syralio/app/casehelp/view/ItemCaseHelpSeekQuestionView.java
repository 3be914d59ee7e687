/*
 * Binds one help-request item from a recycler list into a card showing the asker, the question,
 * the reward, the answer count, the department, a countdown and a help-it action. onBindViewHolder
 * stores the item's CaseHelpBean in mCaseHelpBean, and each set method then reads it. The item's
 * status decides what is visible: 50 and 60 count as finished, while 20, 30 and 40 let the
 * countdown run. Rows are reused, so every bind resets each visibility it touches. A status in
 * neither set still shows the reward and help-it parts but no countdown.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.SystemApiManager;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.LogicUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

/**
 * 求助医友
 */
public class ItemCaseHelpSeekQuestionView extends CustomRecyclerItemView {

    /**
     * Context from the constructor, used to load the avatar and to format the string resources.
     */
    private Context mContext;
    /**
     * Item from the latest bind. The countdown callback does not read this field; it uses the bean
     * captured when its timer was started.
     */
    private CaseHelpBean mCaseHelpBean;

    private LinearLayout mLlQuestionerInfo;
    private ImageView mIvQuestionerAvatar;
    private ImageView mIvSolvedLabel;
    private TextView mTvQuestionerInfo;
    private TextView mTvCaseHelpPrompt;
    private CaseHelpQuestionMainView mViewQuestion;
    private LinearLayout mLlCountdowing;
    private CountDownView mCountDownView;
    private TextView mTvAnswerCount;
    private TextView mTvHemiao;
    private TextView mTvDepartment;
    private View mVLine;
    private LinearLayout mLlHelpIt;

    public ItemCaseHelpSeekQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void initView() {
        // Each child is looked up once here, and the bind methods use these fields without null
        // checks, so initView has to run before the first bind.
        mLlQuestionerInfo = (LinearLayout) findViewById(R.id.ll_questioner_info);
        mIvQuestionerAvatar = (ImageView) findViewById(R.id.iv_questioner_avatar);
        mIvSolvedLabel = (ImageView) findViewById(R.id.iv_solved_label);
        mTvQuestionerInfo = (TextView) findViewById(R.id.tv_questioner_info);
        mTvCaseHelpPrompt = (TextView) findViewById(R.id.tv_case_help_prompt);
        mViewQuestion = (CaseHelpQuestionMainView) findViewById(R.id.view_question);
        mLlCountdowing = (LinearLayout) findViewById(R.id.ll_countdowning);
        mCountDownView = (CountDownView) findViewById(R.id.count_down_view);
        mTvAnswerCount = (TextView) findViewById(R.id.tv_answer_count);
        mTvHemiao = (TextView) findViewById(R.id.tv_hemiao);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mVLine = findViewById(R.id.v_line);

        mLlHelpIt = (LinearLayout) findViewById(R.id.ll_help_it);
    }

    @Override
    public void onBindViewHolder(Object o) {
        // The item must be a RecyclerInfo whose object is a CaseHelpBean, or the casts throw
        // ClassCastException; the field is set before any helper runs because they all read it.
        final RecyclerInfo info = (RecyclerInfo) o;
        mCaseHelpBean = (CaseHelpBean) info.getObject();

        // 1.求助人信息
        setQuestionerInfo(mCaseHelpBean.getHospUser());
        // 2.求助内容
        mViewQuestion.setFrom(2);
        mViewQuestion.init(mCaseHelpBean);
        // 3.奖励何苗
        setRewardSeeds(mCaseHelpBean);
        // 4.回答数量
        setAnswerCount();
        // 5.求助科室
        mTvDepartment.setText(mCaseHelpBean.getOperDeptName());
        // 6.倒计时
        countDowning(mCaseHelpBean);
        // 7.帮他
        setHelpIt();
        // 8.解决
        setSolvedLabel();
    }

    /**
     * 求助已解决标签
     */
    private void setSolvedLabel() {
        // Hidden first so that a reused row that last showed a solved item does not keep the
        // label; only 50 shows it, so a closed item (60) stays unlabelled.
        mIvSolvedLabel.setVisibility(GONE);
        if (LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(),
                // 已解决
                50)) {
            mIvSolvedLabel.setVisibility(VISIBLE);
        }
    }

    /**
     * 帮他回答
     */
    private void setHelpIt() {
        // Follows the same split as setAnswerCount: finished items hide the action and its divider
        // line, and every other status, including 40 and unlisted ones, shows them.
        if (isQuestionFinished()) {
            // 求助为已解决或者已关闭
            mLlHelpIt.setVisibility(GONE);
            mVLine.setVisibility(GONE);
        } else {
            mLlHelpIt.setVisibility(VISIBLE);
            mVLine.setVisibility(VISIBLE);
        }
    }

    /**
     * 回答数量
     */
    private void setAnswerCount() {
        // 求助已解决或者已关闭
        if (isQuestionFinished()) {
            // The answer count appears only for finished items; for example, status 60 with four
            // answers formats 4 into case_help_answer_count.
            mTvAnswerCount.setText(mContext.getString(R.string.case_help_answer_count,
                    mCaseHelpBean.getAnswerCount()));
            mTvAnswerCount.setVisibility(VISIBLE);
        }
        // 待解决
        else {
            mTvAnswerCount.setVisibility(GONE);
        }
    }

    /**
     * 奖励何苗数目
     */
    private void setRewardSeeds(CaseHelpBean caseHelpBean) {
        // 求助已解决或者已关闭
        if (isQuestionFinished()) {
            mTvHemiao.setVisibility(GONE);
        } else {
            // 1.求助为已解决或者已关闭，不显示
            // 2.求助为待回答和待解决
            // 2.1倒计时未结束，展示正常何苗
            // 2.2倒计时结束，展示逾期何苗
            if (DateHelper.fromCurrentToTimeDurationMills(
                    DateHelper.getTimelong(caseHelpBean.getGmtRewardEnd()))
                    > 0) {
                // The reward end is parsed with DateHelper.getTimelong and measured from now. A
                // positive remainder shows the normal seed, and zero or less shows the overdue
                // seed. This check uses DateHelper's current time, whereas countDowning measures
                // against SystemApiManager's server time.
                mTvHemiao.setText(mContext.getString(R.string.case_help_reward_hemiao_count,
                        caseHelpBean.getNormalSeed()));
            } else {
                mTvHemiao.setText(mContext.getString(R.string.case_help_reward_hemiao_count,
                        caseHelpBean.getOverdueSeed()));
            }
            mTvHemiao.setVisibility(VISIBLE);
        }
    }

    /**
     * 求助人信息
     */
    private void setQuestionerInfo(User user) {
        // A null user clears the avatar and the name line. The prompt text is still set.
        if (user != null) {
            // The name line formats the station name and then the user name into
            // case_help_questioner_info.
            ImageLoader.loadAvatar(mContext, user.getAvatar(), mIvQuestionerAvatar);
            mTvQuestionerInfo.setText(mContext.getString(R.string.case_help_questioner_info,
                    user.getStationName(), user.getUserName()));
        } else {
            mIvQuestionerAvatar.setImageDrawable(null);
            mTvQuestionerInfo.setText("");
        }
        // 求助已解决或者已关闭
        if (isQuestionFinished()) {
            // The prompt depends only on the status: finished items get case_help_its_seek, and
            // all others get case_help_seeking_you, including statuses outside both sets.
            mTvCaseHelpPrompt.setText(R.string.case_help_its_seek);
        }
        // 求助待解决和待回答
        else {
            mTvCaseHelpPrompt.setText(R.string.case_help_seeking_you);
        }
    }

    /**
     * 判断求助是否已解决或者已关闭
     */
    private boolean isQuestionFinished() {
        // Used by four of the bind steps, so every status other than 50 and 60 is treated as open
        // by them.
        return LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(),
                // 已解决 50, 已关闭 60
                50, 60);
    }

    /**
     * 判断求助是否是待解决或者待回答
     */
    private boolean isQuestionUnfinish() {
        // Used only by countDowning; 40 is included, so a failed item can still show a running
        // countdown.
        return LogicUtil.orEqual(mCaseHelpBean.getAuthStatus(),
                // 待回答 20，待解决 30, 解决失败 40
                20, 30, 40);
    }

    /**
     * 倒计时
     */
    private void countDowning(final CaseHelpBean caseHelpBean) {
        String gmtRewardEnd = caseHelpBean.getGmtRewardEnd();
        long currentServiceTime = SystemApiManager.getCurrentServiceTime();
        long endtime = 0;
        if (!TextUtils.isEmpty(gmtRewardEnd)) {
            endtime = DateHelper.getTimelong(gmtRewardEnd);
        }
        // Remaining milliseconds against server time. An empty end string leaves endtime at 0, so
        // countdown is negative and no timer starts. Example: an end parsed to 1,000,000 with a
        // server time of 940,000 gives 60,000, a one-minute countdown for a status-30 item.
        long countdown = endtime - currentServiceTime;

        // Hidden and stopped first so that a recycled row never keeps a countdown that no longer
        // applies.
        mLlCountdowing.setVisibility(GONE);
        mCountDownView.cancel();
        if (countdown > 0 && isQuestionUnfinish()) {
            // The callback uses the caseHelpBean passed in at this bind. Its timer is stopped
            // when the row is bound again, so it only fires while the row shows that item.
            mCountDownView.setDuration(countdown)
                    .setOnCountDownFinishCallback(new CountDownView.Callback() {
                        @Override
                        public void onCountdownFinish() {
                            // At zero the reward text switches to the overdue seed, the same value
                            // setRewardSeeds picks once the end has passed. mTvHemiao is already
                            // visible here, because only unfinished items reach this path.
                            mTvHemiao.setText(mContext.getString(R.string.case_help_reward_hemiao_count,
                                    caseHelpBean.getOverdueSeed()));
                        }
                    })
                    .start();
            // Made visible only on this path, so every other case leaves the countdown row hidden
            // by the reset above.
            mLlCountdowing.setVisibility(VISIBLE);
        }
    }
}
