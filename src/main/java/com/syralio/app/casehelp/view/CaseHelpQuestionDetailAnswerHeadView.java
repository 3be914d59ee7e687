/*
 * Header above a question's answers that shows how many answers there are and a stack of the
 * answering doctors' avatars. initData reads the answer count and shows the header only when there
 * are at least two. setDoctorsAvatar adds the avatars for a list of answers, and
 * setOneDoctorAvatar adds one new answer and raises the stored count. The count text is rebuilt
 * from a formatted string resource each time it changes.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.AvatarFoldView;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助问题的回答数量和回答医生头像
 *
 */
public class CaseHelpQuestionDetailAnswerHeadView extends LinearLayout {

    //回答医生的头像
    private AvatarFoldView mLlDoctorAvatars;
    //回答多少个了
    private TextView mTvLookPrompt;
    
    private List<AnswerBean> mAnswers;

    private final LayoutInflater mInflater;
    private Context mContext;
    private CaseHelpBean mCaseHelpBean;
    //回答数
    private int mAnswerCount;


    public CaseHelpQuestionDetailAnswerHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Children are looked up later in onFinishInflate, which runs only when this view comes
        // from XML.
        inflate(context, R.layout.case_help_question_detail_answer_head, this);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mLlDoctorAvatars = (AvatarFoldView) findViewById(R.id.ll_doctor_avatars);
        mTvLookPrompt = (TextView) findViewById(R.id.tv_look_prompt);
    }

    public void initData(CaseHelpBean data) {
        if (null == data) {
            return;
        }
        
        mCaseHelpBean = data;
        // The count is kept in a field so that new answers can raise it without a new bean.
        mAnswerCount = mCaseHelpBean.getAnswerCount();
        if (mCaseHelpBean.getAnswerCount() <= 1) {
            //回答数 <= 1 则隐藏
            setVisibility(GONE);
        } else {
            //有两个回答才展示出来
            setVisibility(VISIBLE);
            setAnswerCount();
        }
    }

    private void setAnswerCount() {
        String tip = mContext.getString(R.string.case_help_question_detail_answer_count, mAnswerCount);
        mTvLookPrompt.setText(tip);
    }

    public void setDoctorsAvatar(List<AnswerBean> data) {

        // A null or empty list adds nothing; each answer is expected to carry a user, whose avatar
        // is read.
        if (ListUtil.isNotEmpty(data)) {
            ArrayList<String> avatars = new ArrayList<>();
            for (AnswerBean bean : data) {
                avatars.add(bean.getHospUser().getAvatar());
            }
            mLlDoctorAvatars.addAvatarList(avatars);
        }
    }

    /**
     * 新增回答
     */
    public void setOneDoctorAvatar(AnswerBean bean) {
        // Example: with 1 answer, a new one makes 2, so the hidden header shows "2"; this method
        // never hides it again.
        mAnswerCount++;
        //添加医生头像
        mLlDoctorAvatars.addAvatar(bean.getHospUser().getAvatar());
        if (mAnswerCount >= 2) {
            setVisibility(VISIBLE);
        }
        setAnswerCount();
    }
}
