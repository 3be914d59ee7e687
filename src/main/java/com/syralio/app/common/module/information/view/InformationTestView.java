/*
 * Presents a quiz question under an information article: the user picks one or several options,
 * submits them, and then sees whether the answer was right. initData binds a question and resets
 * the view to the unsubmitted layout. Item clicks update the recycler's selection and enable or
 * disable submit. onSubmit sends the comma-joined option labels, and onAnswerSuccess marks each
 * option correct or not and switches to the result panel. mAnswerInfo is the shared flag: once it
 * is set, by a stored user answer or by a successful check, the view counts as submitted and
 * ignores option taps. Nothing here makes the view visible.
 */
package com.syralio.app.common.module.information.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.SpacingTextView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.InformationService;
import com.syralio.app.common.module.information.api.bean.InformationAnswerInfo;
import com.syralio.app.common.module.information.api.bean.InformationQuestionInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

/**
 * 资讯问卷布局
 */
public class InformationTestView extends LinearLayout {

    /**
     * The server deadline is parsed with seconds and shown with this pattern, so the seconds are
     * dropped.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd HH:mm";

    private InformationQuestionInfo mQuestionInfo;
    private InformationAnswerInfo mAnswerInfo;

    /**
     * Picks are matched back by option label, not by object, because a rebound question may carry
     * new option objects.
     */
    private List<InformationAnswerInfo> mSelectedList = new ArrayList<>();

    private TextView mTvPromptAward;
    private SpacingTextView mTvQuestion;
    private CustomRecyclerView mRvAnswer;
    private TextView mTvSubmit;
    private TextView mTvDeadline;

    private LinearLayout mLlAnswerResult;
    private TextView mTvAnswerResult;
    private TextView mTvCorrectAnswer;
    private TextView mTvAnswerResultAward;

    public InformationTestView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden.
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvPromptAward = (TextView) findViewById(R.id.tv_prompt_award);
        mTvQuestion = (SpacingTextView) findViewById(R.id.tv_question);
        mRvAnswer = (CustomRecyclerView) findViewById(R.id.rv_answer);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mLlAnswerResult = (LinearLayout) findViewById(R.id.ll_answer_result);
        mTvAnswerResult = (TextView) findViewById(R.id.tv_answer_result);
        mTvCorrectAnswer = (TextView) findViewById(R.id.tv_correct_answer);
        mTvAnswerResultAward = (TextView) findViewById(R.id.tv_answer_result_award);
        mTvDeadline = (TextView) findViewById(R.id.tv_deadline);

        mTvQuestion.setSpacing(3f);

        mRvAnswer.initListLayout(LinearLayout.VERTICAL, false, false);
        mRvAnswer.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // After submission the options are frozen.
                if (isSubmitted()){
                    return;
                }

                boolean isShowSubmitBtn = false;
                if (mQuestionInfo != null){
                    InformationAnswerInfo answerInfo = (InformationAnswerInfo) adapter.getItemObject(position);
                    // Type 1 is single choice; any other type is treated as multiple choice.
                    if (mQuestionInfo.getType() == 1){
                        mRvAnswer.setSingleSelected(answerInfo);
                        // Single choice enables submit as soon as anything is selected, and that
                        // is read through the multiple-selection list.
                        isShowSubmitBtn = !ListUtil.isEmpty(mRvAnswer.getMultipleSelected());
                    }  else {
                        //多选：至少选中2个才可提交
                        mRvAnswer.setMultipleSelected(answerInfo);
                        // Picking one option gives size 1 and submit stays disabled; a second pick
                        // gives size 2 and enables it.
                        isShowSubmitBtn = !ListUtil.isEmpty(mRvAnswer.getMultipleSelected())
                                && mRvAnswer.getMultipleSelected().size() > 1;
                    }
                    // Copied so initData can restore the user's picks when the same view is
                    // rebound to the same question before submitting.
                    mSelectedList.clear();
                    mSelectedList.addAll(mRvAnswer.getMultipleSelected());
                }
                mRvAnswer.notifyDataSetChanged();
                if (isShowSubmitBtn){
                    mTvSubmit.setEnabled(true);
                } else {
                    mTvSubmit.setEnabled(false);
                }
            }
        });

        // Disabled until a click leaves a valid selection.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before submitting.
                VdsAgent.onClick(this, v);
                onSubmit();
            }
        });
    }

    /**
     * Both states hide the correct-answer line and the award line; showCorrect and showError turn
     * on the ones they need.
     */
    private void initVisibility(boolean isSubmitted) {
        if (isSubmitted){
            mTvSubmit.setVisibility(View.GONE);
            mLlAnswerResult.setVisibility(View.VISIBLE);
            mTvCorrectAnswer.setVisibility(View.GONE);
            mTvAnswerResultAward.setVisibility(View.GONE);
        } else {
            mTvSubmit.setVisibility(View.VISIBLE);
            mLlAnswerResult.setVisibility(View.GONE);
            mTvCorrectAnswer.setVisibility(View.GONE);
            mTvAnswerResultAward.setVisibility(View.GONE);
        }
    }

    public void initData(InformationQuestionInfo questionInfo){
        initVisibility(false);

        // Picks survive only a rebind to the same question id; on the first bind the list is still
        // empty.
        if (mQuestionInfo != null && mQuestionInfo.getId() != questionInfo.getId()){
            mSelectedList.clear();
        }
        // Clearing mAnswerInfo reopens the options to taps until a stored answer or a check
        // response sets it again.
        this.mAnswerInfo = null;
        this.mQuestionInfo = questionInfo;
        if (mQuestionInfo.isExpired()){
            //问题已过期
            mTvPromptAward.setVisibility(View.GONE);
        } else {
            mTvPromptAward.setVisibility(View.VISIBLE);
            String sStr = getContext().getString(R.string.information_test_prompt_award,
                    String.valueOf(mQuestionInfo.getSeeding()));
            // The span offsets are fixed at 8 and length - 1, so which characters get the color
            // depends on the wording of the string resource.
            Spannable seStr = StringUtil.setForegroundColorSpan(new SpannableString(sStr),
                    getContext().getResources().getColor(R.color.rgb_0_185_144), 8, sStr.length() - 1);
            mTvPromptAward.setText(seStr);
        }

        String typeTitle;
        if (mQuestionInfo.getType() == 1){
            //单选
            typeTitle = getContext().getString(R.string.information_test_single_select);
        } else {
            //多选
            typeTitle = getContext().getString(R.string.information_test_multi_select);
        }

        mTvQuestion.setText(typeTitle + mQuestionInfo.getTitle());

        mRvAnswer.clearItemViews();
        mRvAnswer.addItemViews(R.layout.item_information_test_option_view, mQuestionInfo.getAnswers());
        mRvAnswer.notifyDataSetChanged();

        // If the deadline fails to parse, only the stack trace is printed and the deadline text
        // keeps its previous value.
        try {
            Calendar mCalendar = CalendarUtil.parse(mQuestionInfo.getDeadline(), "yyyy-MM-dd HH:mm:ss");
            mTvDeadline.setText(getContext().getString(R.string.information_test_deadline,
                    CalendarUtil.format(mCalendar, FORMAT_DATE)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A stored answer takes priority over local picks.
        if (mQuestionInfo.getUserAnswer() != null){
            //如果已经回答过：
            initUserAnswer(mQuestionInfo.getUserAnswer());
        } else if (!ListUtil.isEmpty(mSelectedList)){
            //已选中选项
            List<InformationAnswerInfo> questionOptions = mQuestionInfo.getAnswers();
            // Saved picks A and C reselect the new option objects labeled A and C. Every option's
            // label must be non-null, because equals is called on it.
            mRvAnswer.getMultipleSelected().clear();
            for (InformationAnswerInfo questionOption : questionOptions){
                for (InformationAnswerInfo tempOption : mSelectedList){
                    if (questionOption.getOptions().equals(tempOption.getOptions())){
                        mRvAnswer.setMultipleSelected(questionOption);
                    }
                }
            }
            mRvAnswer.notifyDataSetChanged();
        }
    }

    private void initUserAnswer(InformationAnswerInfo userAnswer) {
        this.mAnswerInfo = userAnswer;
        // With an empty options string nothing is preselected, but onAnswerSuccess still runs to
        // show the result.
        if (!TextUtils.isEmpty(this.mAnswerInfo.getOptions())){
            //先清空，再选中
            List<InformationAnswerInfo> options = mQuestionInfo.getAnswers();
            mRvAnswer.getMultipleSelected().clear();

            for (InformationAnswerInfo option : options){
                // Matching is a substring test on the stored comma-joined string, so "A,C" selects
                // options A and C.
                if (mAnswerInfo.getOptions().contains(option.getOptions())){
                    mRvAnswer.setMultipleSelected(option);
                }
            }
            mRvAnswer.notifyDataSetChanged();
        }
        onAnswerSuccess();
    }

    private void onSubmit(){
        // Nothing is sent unless the user is logged in.
        if (!UtilImplSet.getUserUtils().isLogin(getContext(), true)){
            return;
        }

        List<InformationAnswerInfo> selectedList = mRvAnswer.getMultipleSelected();
        if (ListUtil.isEmpty(selectedList) || mQuestionInfo == null){
            return;
        }

        // Labels are joined with commas in list order, so picks A and C become "A,C", with no
        // trailing comma.
        StringBuffer buffer = new StringBuffer();
        for (InformationAnswerInfo answerInfo : selectedList){
            buffer.append(answerInfo.getOptions());
            if (!ListUtil.isLast(selectedList, answerInfo)){
                buffer.append(",");
            }
        }
        ApiManager.getInitialize(InformationService.class)
                .infoQuestionCheckAnswer(mQuestionInfo.getId(), buffer.toString())
                .enqueue(new CustomCallback<BaseDTO<InformationAnswerInfo>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<InformationAnswerInfo>> response) {
                        // Storing the result marks the view submitted. onFail leaves everything as
                        // it was, so the user can submit again.
                        mAnswerInfo = response.body().getResult();
                        onAnswerSuccess();
                    }

                    @Override
                    public void onFail(String errMsg) {

                    }
                });
    }

    private void onAnswerSuccess() {
        //数据校验
        if (mAnswerInfo == null || TextUtils.isEmpty(mAnswerInfo.getCorrectOptions())){
            // This returns before any result is shown, but mAnswerInfo stays set, so isSubmitted
            // is still true.
            return;
        }

        //获取正确答案
        List<InformationAnswerInfo> options = mQuestionInfo.getAnswers();
        for (InformationAnswerInfo option : options){
            // Every option gets 1 or 0, which replaces any -1 that hides the mark in the option
            // rows.
            if (mAnswerInfo.getCorrectOptions().contains(option.getOptions())){
                option.setIsCorrect(1);
            } else {
                option.setIsCorrect(0);
            }
        }
        mRvAnswer.notifyDataSetChanged();
        // The result panel is shown before the correct and error branches fill it in.
        initVisibility(true);

        if (mAnswerInfo.isCorrect()){
            showCorrect();
        } else {
            showError();
        }
    }

    public void showCorrect(){
        mTvAnswerResult.setText(getContext().getString(R.string.information_test_answer_correct));
        mTvAnswerResult.setTextColor(getContext().getResources().getColor(R.color.rgb_24_126_234));
        // The award line appears only for a positive seeding value.
        if (mAnswerInfo.getSeeding() > 0){
            mTvAnswerResultAward.setVisibility(VISIBLE);
            mTvAnswerResultAward.setText(getContext().getString(R.string.information_test_answer_award,
                    String.valueOf(mAnswerInfo.getSeeding())));
        }
    }

    public void showError(){
        mTvCorrectAnswer.setVisibility(VISIBLE);
        mTvAnswerResult.setText(getContext().getString(
                R.string.information_test_answer_error));
        mTvAnswerResult.setTextColor(getContext().getResources().getColor(
                R.color.rgb_255_88_90));
        if (!TextUtils.isEmpty(mAnswerInfo.getCorrectOptions())){
            // The commas are stripped, so "A,C" is shown as "AC".
            String correctOptions  = mAnswerInfo.getCorrectOptions().replace(",","");
            mTvCorrectAnswer.setText(getContext().getString(R.string.information_test_correct_answer,
                    correctOptions));
        }
    }

    public boolean isSubmitted(){
        // An answer result can come from the server check or from the question's stored user
        // answer.
        return mAnswerInfo != null;
    }

}
