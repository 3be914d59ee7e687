/*
 * Binds one answer option of a quiz question into a row: its letter label, its text, a selection
 * highlight and a correct/wrong mark. The selection state is asked of the owning recycler view.
 * The mark comes from the option's isCorrect value, which InformationTestView sets once an answer
 * has been checked.
 */
package com.syralio.app.common.module.information.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.common.R;
import com.syralio.app.common.module.information.api.bean.InformationAnswerInfo;

public class InformationTestOptionItemView extends CustomRecyclerItemView {

    private RelativeLayout mLlOption;
    private TextView mTvOption;
    private TextView mTvOptionContent;

    private ImageView mIvOptionResult;

    public InformationTestOptionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mLlOption = (RelativeLayout) findViewById(R.id.ll_option);
        mTvOption = (TextView) findViewById(R.id.tv_option);
        mTvOptionContent = (TextView) findViewById(R.id.tv_option_content);
        mIvOptionResult = (ImageView) findViewById(R.id.iv_option_result);
    }

    @Override
    public void onBindViewHolder(Object obj) {
        RecyclerInfo recyclerInfo = (RecyclerInfo) obj;
        InformationAnswerInfo info = (InformationAnswerInfo) recyclerInfo.getObject();
        // An empty label hides the letter view with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(info.getOptions())){
            mTvOption.setVisibility(View.GONE);
        } else {
            mTvOption.setVisibility(View.VISIBLE);
            mTvOption.setText(info.getOptions());
        }
        mTvOptionContent.setText(info.getContent());

        // Selected rows get the rounded background and put both texts in the selected state;
        // unselected rows drop the background entirely.
        if (getRecyclerView().isSelected(info)){
            mLlOption.setBackgroundResource(R.drawable.cylinder_223_228_235);
            mTvOption.setSelected(true);
            mTvOptionContent.setSelected(true);
        } else {
            mLlOption.setBackground(null);
            mTvOption.setSelected(false);
            mTvOptionContent.setSelected(false);
        }

        // -1 hides the mark and 1 shows it as selected. Any other value shows the mark unselected,
        // but only on an option the user picked. Example: if A is correct and the user chose B, A
        // shows the selected mark, B shows the unselected mark, and C shows nothing.
        if (info.getIsCorrect() == -1){
            mIvOptionResult.setVisibility(View.INVISIBLE);
        } else if (info.getIsCorrect() == 1){
            mIvOptionResult.setVisibility(View.VISIBLE);
            mIvOptionResult.setSelected(true);
        } else {
            if (getRecyclerView().isSelected(info)){
                mIvOptionResult.setVisibility(View.VISIBLE);
                mIvOptionResult.setSelected(false);
            } else {
                mIvOptionResult.setVisibility(View.INVISIBLE);
            }
        }
    }

}
