/*
 * A row in the user's own question list. It shows the title and the raw view, follow and answer
 * counts. Then it chooses between the stats block and the review block from the question's review
 * status. The status is turned into a string and compared with the three public constants.
 */
package com.syralio.app.topic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.QuestionInfo;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.topic.R;

public class ItemMyAsksView extends CustomRecyclerItemView {

    private TextView mTvTitle;
    private TextView mTvLookCount;
    private TextView mTvAttentionCount;
    private TextView mTvAnswerCount;
    private TextView mTvCheckFailReason;
    private TextView mTvCheckStatus;
    /**
     * Review status codes as strings; bind compares the status text against them with equals.
     */
    public static final String CHECKING = "0";
    public static final String SUCCESS = "1";
    public static final String FAILURE = "2";
    private TextView mTvTime;
    private LinearLayout  mLlAttentInfo; // 关注数相关
    private RelativeLayout mLlCheckInfo; // 审核数相关
    private Context mContext;

    public ItemMyAsksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvLookCount = (TextView) findViewById(R.id.tv_include_look_count);
        mTvAttentionCount = (TextView)findViewById(R.id.tv_include_attention_count);
        mTvAnswerCount = (TextView) findViewById(R.id.tv_include_answer_count);
        mTvCheckFailReason = (TextView)findViewById(R.id.tv_check_fail_reason);
        mTvCheckStatus = (TextView)findViewById(R.id.tv_check_status);
        mTvAnswerCount = (TextView) findViewById(R.id.tv_include_answer_count);
        mTvTime = (TextView)findViewById(R.id.tv_include_time);
        mLlAttentInfo  = (LinearLayout)findViewById(R.id.ll_attention_info);
        mLlCheckInfo   = (RelativeLayout) findViewById(R.id.ll_check_info);

        mTvTime.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBindViewHolder(Object item) {

        RecyclerInfo<QuestionInfo> recyclerInfo = (RecyclerInfo<QuestionInfo>) item;

        QuestionInfo questionInfo = recyclerInfo.getObject();

        if(questionInfo == null){
            return;
        }

        mTvTitle.setText(questionInfo.getTitle());
        // String.valueOf shows full counts, for example 12345, unlike the rows that abbreviate
        // through getCountCharacter. The answer count also uses topic_answer, not
        // topic_ask_answer.
        mTvLookCount.setText(getResources().getString(R.string.topic_look, String.valueOf(questionInfo.getClickCount())));
        mTvAttentionCount.setText(getResources().getString(R.string.topic_attention, String.valueOf(questionInfo.getAttentionCount())));
        mTvAnswerCount.setText(getResources().getString(R.string.topic_answer, String.valueOf(questionInfo.getAnswerCount())));

        /**
         * 认证状态
         * 0：审核中 1：通过 2：不通过
         */
        String status = questionInfo.getAuthStatus() + "";
        String reason = questionInfo.getAuthContent();

        // The status is built as getAuthStatus() plus an empty string, so 2 becomes "2". All three
        // blocks are hidden first so a reused row drops its old state. Status 1 shows only the
        // stats, 2 shows the review block with any reason, and 0 shows the review block with the
        // in-review text. Any other value leaves all three hidden.
        mTvCheckFailReason.setVisibility(View.GONE);
        mLlCheckInfo.setVisibility(View.GONE);
        mLlAttentInfo.setVisibility(View.GONE);
        if(SUCCESS.equals(status)){
            mLlAttentInfo.setVisibility(View.VISIBLE);
        }else if(FAILURE.equals(status)){
            mLlCheckInfo.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(reason)) {
                mTvCheckFailReason.setText(reason);
                mTvCheckFailReason.setVisibility(View.VISIBLE);
            }else{
                // The old reason text is cleared even though the view stays GONE, so a later bind
                // cannot show it by mistake.
                mTvCheckFailReason.setText("");
            }
            mTvCheckStatus.setText(R.string.topic_my_answer_check_fail);
            mTvCheckStatus.setTextColor(mContext.getResources().getColor(R.color.rgb_255_88_90));
        }else if(CHECKING.equals(status)){
            mLlCheckInfo.setVisibility(View.VISIBLE);
            mTvCheckStatus.setText(R.string.topic_my_answer_checking);
            mTvCheckStatus.setTextColor(mContext.getResources().getColor(R.color.rgb_140_154_170));
        }
        // The time field is shown at setup but hidden on every bind that has a question.
        mTvTime.setVisibility(View.GONE);
    }
}
